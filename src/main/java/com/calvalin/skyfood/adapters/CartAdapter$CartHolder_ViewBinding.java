/*
 * Fills the view fields of a CartHolder from its inflated row, and can clear them again. The
 * constructor looks up each view by id in source and casts it to the field's type. unbind nulls
 * the same fields, and it can run only once per binding because it drops its target first.
 */
package com.calvalin.skyfood.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class CartAdapter$CartHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that is already
   * cleared.
   */
  private CartAdapter.CartHolder target;

  /**
   * Each lookup fails at once if the id is absent from source or the view has another type; the
   * string names the field in that error.
   */
  public CartAdapter$CartHolder_ViewBinding(CartAdapter.CartHolder target, View source) {
    this.target = target;

    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_old_price, "field 'tvProductOldPrice'", TextView.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.etNotes, "field 'etNotes'", EditText.class);
    // The field ivIncreaseQuantity takes the view with id iv_decrease_quantity, and the next line
    // does the reverse, matching the @BindView ids declared on CartHolder.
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
    CartAdapter.CartHolder target = this.target;
    // target is dropped before the fields are cleared, so a second unbind finds it null and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
