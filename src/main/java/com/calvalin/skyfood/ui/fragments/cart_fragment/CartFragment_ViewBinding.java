/*
 * Connects CartFragment to its inflated cart layout. The constructor finds the list, the total
 * labels, the order and delete buttons, the title, the empty view and the fee row, and stores them
 * in the fragment's fields. Clicks on the order button, the back icon and the back-to-shopping
 * button all go to the single onViewClicked(View) method, which switches on the view id. unbind
 * clears the fields and listeners, and it may run only once.
 */
package com.calvalin.skyfood.ui.fragments.cart_fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;
import com.google.android.material.button.MaterialButton;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  private View btnOrderView;

  private View ivBackView;

  private View btnBack2BuyView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tvOrderTotal, "field 'tvOrderTotal'", TextView.class);
    target.tvBillTotal = Utils.findRequiredViewAsType(source, R.id.tv_bill_total, "field 'tvBillTotal'", TextView.class);
    // btnOrder is both a field and a click target. Its view is kept separately so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.btnOrder, "field 'btnOrder' and method 'onViewClicked'");
    target.btnOrder = Utils.castView(view, R.id.btnOrder, "field 'btnOrder'", MaterialButton.class);
    btnOrderView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled. It passes the clicked view on so the switch in onViewClicked can tell the buttons
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", MaterialButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.emptyCartView = Utils.findRequiredViewAsType(source, R.id.emptyCartView, "field 'emptyCartView'", LinearLayout.class);
    target.tvTotalTax = Utils.findRequiredViewAsType(source, R.id.tv_total_tax, "field 'tvTotalTax'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tvTotalFee, "field 'tvTotalFee'", TextView.class);
    target.feeLinear = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'feeLinear'", LinearLayout.class);
    // The back icon and the back-to-shopping button are click targets only. No fragment field
    // holds them, so only this class keeps their views.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack2Buy, "method 'onViewClicked'");
    btnBack2BuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProducts = null;
    target.tvOrderTotal = null;
    target.tvBillTotal = null;
    target.btnOrder = null;
    target.btnDelete = null;
    target.tvTitle = null;
    target.emptyCartView = null;
    target.tvTotalTax = null;
    target.tvTotalFee = null;
    target.feeLinear = null;

    // Removing the listeners ends their reference to the fragment before the kept views are
    // released.
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnBack2BuyView.setOnClickListener(null);
    btnBack2BuyView = null;
  }
}
