/*
 * Wires the fragment's annotated fields and its back-button handler to views found in the inflated
 * layout, and undoes that wiring on unbind.
 */
package com.calvalin.skyfood.ui.fragments.terms_and_about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;
import com.bhargavms.dotloader.DotLoader;

public class OtherPagesFragment_ViewBinding implements Unbinder {
    private OtherPagesFragment target;

    private View ivBackView;

    public OtherPagesFragment_ViewBinding(final OtherPagesFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout change
        // fails at bind time rather than later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", DotLoader.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // The debouncing listener drops further clicks that arrive in quick succession, so one tap
        // pops the back stack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OtherPagesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind call fail with the exception above.
        this.target = null;

        target.tvTitle = null;
        target.mWebView = null;
        target.loadingView = null;

        // Removing the listener means the view no longer holds a reference back to the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
