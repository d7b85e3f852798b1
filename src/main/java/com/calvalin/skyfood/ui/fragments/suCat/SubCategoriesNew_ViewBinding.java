/*
 * Connects SubCategoriesNew's annotated views to the inflated layout and sends clicks on both the
 * back icon and the cart icon to its single onViewClicked(View) handler. Each lookup throws if the
 * id is missing or the view has the wrong type. unbind nulls every bound field, detaches both
 * listeners and throws if it is called twice.
 */
package com.calvalin.skyfood.ui.fragments.suCat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class SubCategoriesNew_ViewBinding implements Unbinder {
  private SubCategoriesNew target;

  private View backView;

  private View cartView;

  public SubCategoriesNew_ViewBinding(final SubCategoriesNew target, View source) {
    this.target = target;

    View view;
    // The back and cart views are found once and then cast, so the same view serves as both the
    // field and the click source kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the handler can switch on its id; the debouncing listener
        // drops rapid repeat taps.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCartBadge = Utils.findRequiredViewAsType(source, R.id.tv_cart_badge, "field 'tvCartBadge'", TextView.class);
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rvCategories'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onViewClicked'");
    target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubCategoriesNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvCartBadge = null;
    target.rvCategories = null;
    target.ivCart = null;

    // The listeners are removed through the saved views because the target's fields were just
    // nulled.
    backView.setOnClickListener(null);
    backView = null;
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
