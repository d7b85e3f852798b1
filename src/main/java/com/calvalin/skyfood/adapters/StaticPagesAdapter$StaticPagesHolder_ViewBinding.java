/*
 * Wires the holder's tvPageName field to the view with id tvPageName in the row layout and later
 * releases it. The constructor throws if that view is missing or is not a TextView, and unbind may
 * run only once.
 */
package com.calvalin.skyfood.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class StaticPagesAdapter$StaticPagesHolder_ViewBinding implements Unbinder {
  private StaticPagesAdapter.StaticPagesHolder target;

  public StaticPagesAdapter$StaticPagesHolder_ViewBinding(StaticPagesAdapter.StaticPagesHolder target,
      View source) {
    this.target = target;

    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tvPageName, "field 'tvPageName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticPagesAdapter.StaticPagesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
  }
}
