/*
 * Sets the four TextView fields of an OrderDetailsAdapter.ProductHolder from its item view and
 * clears them later. The constructor looks each view up by id and checks its type. A layout that
 * lacks tvProductName, tvUnitName, tvQuantity or tvPrice, or holds one as another class, fails as
 * soon as the holder is created. unbind drops the holder reference before nulling its fields.
 */
package com.calvalin.skyfood.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class OrderDetailsAdapter$ProductHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.ProductHolder target;

  @UiThread
  public OrderDetailsAdapter$ProductHolder_ViewBinding(OrderDetailsAdapter.ProductHolder target, View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tvUnitName, "field 'tvUnitName'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsAdapter.ProductHolder target = this.target;
    // A target that is already null means the binding was cleared before, so a repeat unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvUnitName = null;
    target.tvQuantity = null;
    target.tvPrice = null;
  }
}
