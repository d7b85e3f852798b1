/*
 * Connects the eight view fields of a VerticalProductsAdapter row holder to their views and clears
 * them again. The constructor looks each field up by id and type through findRequiredViewAsType,
 * which throws when a view is missing or has another type. unbind nulls the same eight fields and
 * may run only once.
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

public class VerticalProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VerticalProductsAdapter.ViewHolder target;

  public VerticalProductsAdapter$ViewHolder_ViewBinding(VerticalProductsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    // The two image fields come from separate ids, iv_product_image and iv_product_image2, and the
    // adapter loads the same picture into both.
    target.ivProductImage2 = Utils.findRequiredViewAsType(source, R.id.iv_product_image2, "field 'ivProductImage2'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductDetails = Utils.findRequiredViewAsType(source, R.id.tv_product_details, "field 'tvProductDetails'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.ibAddToCart = Utils.findRequiredViewAsType(source, R.id.ib_add_to_cart, "field 'ibAddToCart'", ImageButton.class);
    target.ibAddToFavourite = Utils.findRequiredViewAsType(source, R.id.ib_add_to_favourite, "field 'ibAddToFavourite'", ImageButton.class);
    target.favProgress = Utils.findRequiredViewAsType(source, R.id.favProgress, "field 'favProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalProductsAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a repeated unbind reaches this check and throws rather than
    // nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImage = null;
    target.ivProductImage2 = null;
    target.tvProductName = null;
    target.tvProductDetails = null;
    target.tvProductPrice = null;
    target.ibAddToCart = null;
    target.ibAddToFavourite = null;
    target.favProgress = null;
  }
}
