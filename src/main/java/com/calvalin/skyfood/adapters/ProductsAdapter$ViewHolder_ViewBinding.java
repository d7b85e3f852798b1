/*
 * Looks up eight views of a product card by id and assigns them to a ProductsAdapter.ViewHolder,
 * checking each one's type. Two are images under different ids, iv_product_image and
 * ivProductImage, so the row's layout must contain both. A missing or mistyped view fails at once,
 * with a message naming the field. unbind keeps the holder only until its first call, and any
 * later call throws.
 */
package com.calvalin.skyfood.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

/**
 * Fills each bound field of ProductsAdapter.ViewHolder from the item_offer row, and clears them on
 * unbind.
 */
public class ProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductsAdapter.ViewHolder target;

  public ProductsAdapter$ViewHolder_ViewBinding(ProductsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.ivProductImage2 = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage2'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvProductOffer = Utils.findRequiredViewAsType(source, R.id.tv_product_offer, "field 'tvProductOffer'", TextView.class);
    // Checked as ImageView, so an ImageButton in the layout also passes because it is a subclass.
    // The favourite button on the next line is checked as ImageButton itself.
    target.ibAddToCart = Utils.findRequiredViewAsType(source, R.id.ib_add_to_cart, "field 'ibAddToCart'", ImageView.class);
    target.ibAddToFavourites = Utils.findRequiredViewAsType(source, R.id.ib_add_to_favourites, "field 'ibAddToFavourites'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsAdapter.ViewHolder target = this.target;
    // target is set to null before the fields are cleared, so a second unbind reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImage = null;
    target.ivProductImage2 = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvOldPrice = null;
    target.tvProductOffer = null;
    target.ibAddToCart = null;
    target.ibAddToFavourites = null;
  }
}
