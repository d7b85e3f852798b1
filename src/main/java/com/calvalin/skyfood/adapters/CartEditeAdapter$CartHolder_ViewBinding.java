/*
 * Connects a CartEditeAdapter.CartHolder to the views of one inflated cart-edit row and later
 * releases them. The constructor resolves each holder field from the row by resource id and view
 * class, and unbind sets all of those fields back to null. unbind must come after the constructor
 * and may run only once, because the first call sets the stored target to null.
 */
package com.calvalin.skyfood.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class CartEditeAdapter$CartHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private CartEditeAdapter.CartHolder target;

  public CartEditeAdapter$CartHolder_ViewBinding(CartEditeAdapter.CartHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source and the view to be of the stated class. The
    // quoted field name is only used in the error message when that fails.
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_old_price, "field 'tvProductOldPrice'", TextView.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.etNotes, "field 'etNotes'", TextView.class);
    target.ivIncreaseQuantity = Utils.findRequiredViewAsType(source, R.id.iv_decrease_quantity, "field 'ivIncreaseQuantity'", ImageView.class);
    target.ivDecreaseQuantity = Utils.findRequiredViewAsType(source, R.id.iv_increase_quantity, "field 'ivDecreaseQuantity'", ImageView.class);
    target.tvProductQuantity = Utils.findRequiredViewAsType(source, R.id.tv_product_quantity, "field 'tvProductQuantity'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.unitsSpinner = Utils.findRequiredViewAsType(source, R.id.unitsSpinner, "field 'unitsSpinner'", Spinner.class);
    target.li_parent = Utils.findRequiredViewAsType(source, R.id.li_parent, "field 'li_parent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CartEditeAdapter.CartHolder target = this.target;
    // A second call finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be garbage collected even if the holder
    // object itself stays alive.
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvProductOldPrice = null;
    target.etNotes = null;
    target.ivIncreaseQuantity = null;
    target.ivDecreaseQuantity = null;
    target.tvProductQuantity = null;
    target.tv1 = null;
    target.tvTotal = null;
    target.ivDelete = null;
    target.unitsSpinner = null;
    target.li_parent = null;
  }
}
