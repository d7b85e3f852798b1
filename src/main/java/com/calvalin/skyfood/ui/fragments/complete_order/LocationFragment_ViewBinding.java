/*
 * Wires a LocationFragment to its layout: tvAddress goes into tvCurrentLocation, and btnSave gets
 * a debounced listener that calls the fragment's no-argument onViewClicked. unbind clears the
 * field and the listener; a second unbind throws because target is already null.
 */
package com.calvalin.skyfood.ui.fragments.complete_order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  private View view7f0a006a;

  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    target.tvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvCurrentLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    view7f0a006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentLocation = null;

    view7f0a006a.setOnClickListener(null);
    view7f0a006a = null;
  }
}
