/*
 * Binds the order-details layout's views to OrderDetailsFragment's fields by resource id, and
 * routes clicks on ePayment, btnEdit and iv_back to its onViewClicked. The constructor does all
 * lookups and listener setup in one pass. unbind reverses it: it nulls every field and removes the
 * three click listeners.
 */
package com.calvalin.skyfood.ui.fragments.order_details;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  private OrderDetailsFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View ePaymentView;

  private View btnEditView;

  private View ivBackView;

  @UiThread
  public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tvOrderTotal, "field 'tvOrderTotal'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rvDetails, "field 'rvDetails'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", LinearLayout.class);
    target.linearProgress = Utils.findRequiredViewAsType(source, R.id.linearProgress, "field 'linearProgress'", LinearLayout.class);
    target.tvTotalDiscount = Utils.findRequiredViewAsType(source, R.id.tvTotalDiscount, "field 'tvTotalDiscount'", TextView.class);
    target.tvBillTotal = Utils.findRequiredViewAsType(source, R.id.tvBillTotal, "field 'tvBillTotal'", TextView.class);
    target.tvTotalAdds = Utils.findRequiredViewAsType(source, R.id.tvTotalAdds, "field 'tvTotalAdds'", TextView.class);
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tvPaymentType, "field 'tvPaymentType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ePayment, "field 'ePayment' and method 'onViewClicked'");
    target.ePayment = Utils.castView(view, R.id.ePayment, "field 'ePayment'", LinearLayout.class);
    ePaymentView = view;
    // ButterKnife's debouncing listener ignores a click that comes while an earlier debounced
    // click is still being reset, so fast repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", LinearLayout.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_back has no field on the fragment; only its listener is set, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind throws IllegalStateException instead of running
    // twice.
    OrderDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvOrderNo = null;
    target.tvOrderDate = null;
    target.tvOrderStatus = null;
    target.tvOrderTotal = null;
    target.tvFee = null;
    target.rvDetails = null;
    target.tvNoData = null;
    target.noDataView = null;
    target.linearProgress = null;
    target.tvTotalDiscount = null;
    target.tvBillTotal = null;
    target.tvTotalAdds = null;
    target.tvPaymentType = null;
    target.ePayment = null;
    target.btnEdit = null;

    ePaymentView.setOnClickListener(null);
    ePaymentView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
