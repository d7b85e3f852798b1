/*
 * Connects ProductDetails' sixteen view fields and seven clickable views to the inflated layout
 * when ButterKnife.bind runs. Every click, whether on the cart icon, image, add-to-cart button,
 * favourite, share, rate or back, goes to the one onViewClicked(View) method, which has to tell
 * them apart by id. Views that are both a field and a click target are looked up once, cast,
 * stored and given a listener. unbind clears all the fields and listeners, and it may run only
 * once.
 */
package com.calvalin.skyfood.ui.fragments.product_details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;
import com.bhargavms.dotloader.DotLoader;

public class ProductDetails_ViewBinding implements Unbinder {
  private ProductDetails target;

  /**
   * These references exist only so that unbind can remove each listener; the rate button and the
   * back icon have no field on the fragment.
   */
  private View ivCartView;

  private View itemImageView;

  private View btnAddToCartView;

  private View imgFavouriteView;

  private View imgShareView;

  private View btnRateView;

  private View ivBackView;

  @UiThread
  public ProductDetails_ViewBinding(final ProductDetails target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain view, then castView checks that it is an ImageView before it is
    // stored, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onViewClicked'");
    target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    ivCartView = view;
    // Each listener is a debouncing one, so a quick second tap on any bound view is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The badge is stored as a field only and has no click handler.
    target.tvCartBadge = Utils.findRequiredViewAsType(source, R.id.tv_cart_badge, "field 'tvCartBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemImage, "field 'itemImage' and method 'onViewClicked'");
    target.itemImage = Utils.castView(view, R.id.itemImage, "field 'itemImage'", ImageView.class);
    itemImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvProductOffer = Utils.findRequiredViewAsType(source, R.id.tv_product_offer, "field 'tvProductOffer'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvItemDetails = Utils.findRequiredViewAsType(source, R.id.tvItemDetails, "field 'tvItemDetails'", TextView.class);
    target.rvUnits = Utils.findRequiredViewAsType(source, R.id.rv_units, "field 'rvUnits'", RecyclerView.class);
    target.detailsView = Utils.findRequiredViewAsType(source, R.id.detailsView, "field 'detailsView'", ScrollView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", DotLoader.class);
    // Unlike itemImage, itemImage2 is bound as a field only and does not respond to clicks.
    target.itemImage2 = Utils.findRequiredViewAsType(source, R.id.itemImage2, "field 'itemImage2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnAddToCart, "field 'btnAddToCart' and method 'onViewClicked'");
    // The cast checks that the view really is a Button and fails at bind time if it is not.
    target.btnAddToCart = Utils.castView(view, R.id.btnAddToCart, "field 'btnAddToCart'", Button.class);
    btnAddToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFavourite, "field 'imgFavourite' and method 'onViewClicked'");
    target.imgFavourite = Utils.castView(view, R.id.imgFavourite, "field 'imgFavourite'", ImageView.class);
    imgFavouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.imgShare, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The rate button is bound only to the click method, so its view class is never checked.
    view = Utils.findRequiredView(source, R.id.btnRate, "method 'onViewClicked'");
    btnRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back icon likewise has no field, only the shared click method.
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
    ProductDetails target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no views from a destroyed layout.
    target.ivCart = null;
    target.tvCartBadge = null;
    target.itemImage = null;
    target.tvItemName = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvProductOffer = null;
    target.ratingBar = null;
    target.tvItemDetails = null;
    target.rvUnits = null;
    target.detailsView = null;
    target.loadingView = null;
    target.itemImage2 = null;
    target.btnAddToCart = null;
    target.imgFavourite = null;
    target.imgShare = null;

    // Each listener refers to the fragment through target, so all seven are removed before their
    // references are dropped.
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    itemImageView.setOnClickListener(null);
    itemImageView = null;
    btnAddToCartView.setOnClickListener(null);
    btnAddToCartView = null;
    imgFavouriteView.setOnClickListener(null);
    imgFavouriteView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    btnRateView.setOnClickListener(null);
    btnRateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
