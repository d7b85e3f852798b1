/*
 * Attaches the category row's image view and name view to a CategoriesAdapter.ViewHolder and
 * clears them again. unbind throws if it is called a second time.
 */
package com.calvalin.skyfood.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class CategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoriesAdapter.ViewHolder target;

  public CategoriesAdapter$ViewHolder_ViewBinding(CategoriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both views must exist in source with these ids and view classes, or the lookup fails with an
    // error that names the field.
    target.ivCategoryImage = Utils.findRequiredViewAsType(source, R.id.iv_category_image, "field 'ivCategoryImage'", ImageView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoriesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCategoryImage = null;
    target.tvCategoryName = null;
  }
}
