/*
 * Connects the ten view fields of a UnitsAdapter row holder to their views in the item layout and
 * clears them again. The constructor fetches each field by id with findRequiredViewAsType, which
 * throws if the id is missing or the view has another type. unbind nulls the same ten fields.
 */
package com.calvalin.skyfood.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class UnitsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnitsAdapter.ViewHolder target;

  public UnitsAdapter$ViewHolder_ViewBinding(UnitsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvProductOffer = Utils.findRequiredViewAsType(source, R.id.tv_product_offer, "field 'tvProductOffer'", TextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    // ibAddToCart is looked up as an ImageView, matching the holder's field type, so the layout
    // may declare it as an ImageView or any subclass such as ImageButton.
    target.ibAddToCart = Utils.findRequiredViewAsType(source, R.id.ib_add_to_cart, "field 'ibAddToCart'", ImageView.class);
    target.ibAddToFavourites = Utils.findRequiredViewAsType(source, R.id.ib_add_to_favourites, "field 'ibAddToFavourites'", ImageButton.class);
    target.favProgress = Utils.findRequiredViewAsType(source, R.id.favProgress, "field 'favProgress'", ProgressBar.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.tv_product_price_unit = Utils.findRequiredViewAsType(source, R.id.tv_product_price_unit, "field 'tv_product_price_unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitsAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of doing nothing, so each binding
    // object is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductOffer = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.ibAddToCart = null;
    target.ibAddToFavourites = null;
    target.favProgress = null;
    target.tvOldPrice = null;
    target.tv_top = null;
    target.tv_product_price_unit = null;
  }
}
