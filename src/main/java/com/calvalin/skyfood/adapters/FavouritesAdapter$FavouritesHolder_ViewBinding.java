/*
 * Fills the seven view fields of a FavouritesAdapter.FavouritesHolder from an inflated offer row
 * and releases them on unbind, which may run only once.
 */
package com.calvalin.skyfood.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class FavouritesAdapter$FavouritesHolder_ViewBinding implements Unbinder {
  private FavouritesAdapter.FavouritesHolder target;

  public FavouritesAdapter$FavouritesHolder_ViewBinding(FavouritesAdapter.FavouritesHolder target,
      View source) {
    this.target = target;

    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    // The two image fields come from different ids, iv_product_image and ivProductImage, and the
    // row must contain both.
    target.ivProductImage2 = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage2'", ImageView.class);
    target.tvProductOffer = Utils.findRequiredViewAsType(source, R.id.tv_product_offer, "field 'tvProductOffer'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    // ibAddToCart is typed as a plain ImageView while ibAddToFavourites must be an ImageButton. A
    // view of an incompatible class makes the lookup fail.
    target.ibAddToCart = Utils.findRequiredViewAsType(source, R.id.ib_add_to_cart, "field 'ibAddToCart'", ImageView.class);
    target.ibAddToFavourites = Utils.findRequiredViewAsType(source, R.id.ib_add_to_favourites, "field 'ibAddToFavourites'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FavouritesAdapter.FavouritesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the row's views be released even if the holder object is kept.
    target.ivProductImage = null;
    target.ivProductImage2 = null;
    target.tvProductOffer = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.ibAddToCart = null;
    target.ibAddToFavourites = null;
  }
}
