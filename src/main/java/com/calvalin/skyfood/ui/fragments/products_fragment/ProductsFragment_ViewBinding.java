/*
 * Binds ProductsFragment's views and click handlers by id. The constructor looks up each required
 * view, stores the title, badge, grid and cart icon into the fragment's fields, and routes back
 * and cart clicks to onViewClicked. unbind reverses this by clearing the fields and both click
 * listeners, and it can run only once.
 */
package com.calvalin.skyfood.ui.fragments.products_fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

/**
 * ButterKnife binding for ProductsFragment. Ids, field names and the click method must match its
 * annotations.
 */
public class ProductsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; being null afterward marks the binding as released, so a second unbind
   * throws.
   */
  private ProductsFragment target;

  private View backView;

  private View cartView;

  public ProductsFragment_ViewBinding(final ProductsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the text names what
    // needed that view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has moved past
    // the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCartBadge = Utils.findRequiredViewAsType(source, R.id.tv_cart_badge, "field 'tvCartBadge'", TextView.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    // iv_cart is both a field and a click source, so it is found once, cast for the field and
    // reused for the listener.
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
    ProductsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCartBadge = null;
    target.rvProducts = null;
    target.ivCart = null;

    backView.setOnClickListener(null);
    backView = null;
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
