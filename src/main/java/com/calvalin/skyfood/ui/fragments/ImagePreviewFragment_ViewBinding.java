/*
 * Connects ImagePreviewFragment to its inflated layout. The constructor looks up the zoomable
 * image view and the close icon by id, stores them in the fragment's fields, and routes clicks on
 * the icon to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.calvalin.skyfood.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImagePreviewFragment_ViewBinding implements Unbinder {
  private ImagePreviewFragment target;

  private View ivCloseView;

  @UiThread
  public ImagePreviewFragment_ViewBinding(final ImagePreviewFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent or the view has another type, naming the
    // field in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SubsamplingScaleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // The close view is kept here so unbind can detach its listener after the fragment's field is
    // cleared.
    ivCloseView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewFragment target = this.target;
    // target is nulled on the first call, so calling unbind twice fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.ivClose = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
