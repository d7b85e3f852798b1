/*
 * Connects HomeFragment's views and clicks to its inflated layout. The constructor finds each view
 * by id, assigns it to the fragment's field, and wires six clickable views to
 * HomeFragment.onViewClicked through debouncing listeners. It keeps its own references to those
 * views so unbind can detach their listeners. unbind also nulls every field it filled. It must be
 * built after the layout is inflated, and unbind may run only once.
 */
package com.calvalin.skyfood.ui.fragments.home_fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;
import com.smarteist.autoimageslider.SliderView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * This and the five view fields below are kept only so unbind can remove their click listeners.
   */
  private View ivCartView;

  private View ivSearchView;

  private View moreOffersView;

  private View ivMenuView;

  private View mostOrderedView;

  private View recentlyAddedView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    // A required lookup fails when the layout has no view with that id, and the string names the
    // field in that failure message.
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rvCategories'", RecyclerView.class);
    target.rvOffers = Utils.findRequiredViewAsType(source, R.id.rv_offers, "field 'rvOffers'", RecyclerView.class);
    target.rvMostOrdered = Utils.findRequiredViewAsType(source, R.id.rv_most_ordered, "field 'rvMostOrdered'", RecyclerView.class);
    target.rvRecentlyAdded = Utils.findRequiredViewAsType(source, R.id.rv_recently_added, "field 'rvRecentlyAdded'", RecyclerView.class);
    target.sliderViewServiceDetails = Utils.findRequiredViewAsType(source, R.id.sliderView_serviceDetails, "field 'sliderViewServiceDetails'", SliderView.class);
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onViewClicked'");
    // castView checks the view's type against ImageView, and the same view object serves the
    // field, the click and unbind.
    target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    ivCartView = view;
    // DebouncingOnClickListener lets one click through and drops clicks that arrive right after
    // it, so a double tap doesn't open the cart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onViewClicked'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCartBadge = Utils.findRequiredViewAsType(source, R.id.tv_cart_badge, "field 'tvCartBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_more_offers, "field 'moreOffers' and method 'onViewClicked'");
    target.moreOffers = Utils.castView(view, R.id.ll_more_offers, "field 'moreOffers'", LinearLayout.class);
    moreOffersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.offersLayout = Utils.findRequiredViewAsType(source, R.id.offersLayout, "field 'offersLayout'", LinearLayout.class);
    // iv_menu has no field in HomeFragment, so only its click is wired; ll_most_ordered and
    // ll_recently_added below are handled the same way.
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onViewClicked'");
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_most_ordered, "method 'onViewClicked'");
    mostOrderedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recently_added, "method 'onViewClicked'");
    recentlyAddedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a layout that is gone.
    target.rvCategories = null;
    target.rvOffers = null;
    target.rvMostOrdered = null;
    target.rvRecentlyAdded = null;
    target.sliderViewServiceDetails = null;
    target.ivCart = null;
    target.iv_search = null;
    target.tvCartBadge = null;
    target.moreOffers = null;
    target.offersLayout = null;

    // Each listener holds target, so removing it breaks the link from the view back to the
    // fragment.
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    moreOffersView.setOnClickListener(null);
    moreOffersView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    mostOrderedView.setOnClickListener(null);
    mostOrderedView = null;
    recentlyAddedView.setOnClickListener(null);
    recentlyAddedView = null;
  }
}
