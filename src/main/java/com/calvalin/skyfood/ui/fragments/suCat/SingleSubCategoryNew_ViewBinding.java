/*
 * Connects SingleSubCategoryNew's annotated view fields to views of the inflated layout and routes
 * clicks on the filter button to onViewClicked. Each lookup throws if the id is missing or the
 * view has the wrong type, and the message names the field. unbind clears the fields and the
 * listener and may run only once.
 */
package com.calvalin.skyfood.ui.fragments.suCat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class SingleSubCategoryNew_ViewBinding implements Unbinder {
  private SingleSubCategoryNew target;

  private View btnFilterView;

  public SingleSubCategoryNew_ViewBinding(SingleSubCategoryNew target, View source) {
    this.target = target;

    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", LinearLayout.class);
    target.tvPriceFrom = Utils.findRequiredViewAsType(source, R.id.tvPriceFrom, "field 'tvPriceFrom'", TextView.class);
    target.tvPriceTo = Utils.findRequiredViewAsType(source, R.id.tvPriceTo, "field 'tvPriceTo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnFilter, "method 'onViewClicked'");
    btnFilterView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SingleSubCategoryNew target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;
    target.noDataView = null;
    target.tvPriceFrom = null;
    target.tvPriceTo = null;

    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
  }
}
