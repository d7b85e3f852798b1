/*
 * Wires a debounced click on the row's iv_product_image view to FavouritesAdapter.onViewClicked
 * and removes that listener on unbind.
 */
package com.calvalin.skyfood.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class FavouritesAdapter_ViewBinding implements Unbinder {
  private FavouritesAdapter target;

  /**
   * Kept so that unbind can detach the listener from the same view.
   */
  private View ivProductImageView;

  public FavouritesAdapter_ViewBinding(final FavouritesAdapter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_product_image, "method 'onViewClicked'");
    ivProductImageView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivProductImageView.setOnClickListener(null);
    ivProductImageView = null;
  }
}
