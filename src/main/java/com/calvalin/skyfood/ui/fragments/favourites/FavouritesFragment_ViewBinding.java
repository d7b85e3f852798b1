/*
 * Connects FavouritesFragment's annotated view fields and back-icon click handler to the inflated
 * layout when ButterKnife.bind runs, and detaches them again in unbind. Each lookup in the
 * constructor throws if its view is missing or of the wrong type, so a layout change shows up when
 * the view is created.
 */
package com.calvalin.skyfood.ui.fragments.favourites;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;
import com.bhargavms.dotloader.DotLoader;

public class FavouritesFragment_ViewBinding implements Unbinder {
  private FavouritesFragment target;

  /**
   * This reference is kept so that unbind can remove the listener from the same view.
   */
  private View ivBackView;

  @UiThread
  public FavouritesFragment_ViewBinding(final FavouritesFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvFavourites = Utils.findRequiredViewAsType(source, R.id.rv_favourites, "field 'rvFavourites'", RecyclerView.class);
    target.tvNoFavourites = Utils.findRequiredViewAsType(source, R.id.tv_no_favourites, "field 'tvNoFavourites'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", DotLoader.class);
    // The back icon is only looked up, not stored on the fragment, because it is bound to a click
    // method and not to a field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the first one is
    // handled, so a double tap does not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FavouritesFragment target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvFavourites = null;
    target.tvNoFavourites = null;
    target.loadingView = null;

    // The listener holds the fragment through target, so removing it releases the fragment from
    // the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
