/*
 * Binds SearchFragment's search field, grid, no-data text and cart icon by id, and routes back and
 * cart clicks to onViewClicked. unbind clears those fields and both click listeners so the views
 * no longer reach the fragment. It may be called only once.
 */
package com.calvalin.skyfood.ui.fragments.search_fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

/**
 * ButterKnife binding for SearchFragment. Ids, field names and the click method must match its
 * annotations.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, which is how a second call is detected.
   */
  private SearchFragment target;

  private View backView;

  private View cartView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // Throws if iv_back is missing from the inflated layout, naming the method that needs it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // Looked up once, then used both as the ivCart field and as the cart click source.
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
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvProducts = null;
    target.tvNoData = null;
    target.ivCart = null;

    // Removing the listeners drops the views' references back to the fragment.
    backView.setOnClickListener(null);
    backView = null;
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
