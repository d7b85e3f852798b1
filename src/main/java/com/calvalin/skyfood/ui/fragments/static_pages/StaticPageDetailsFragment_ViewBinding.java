/*
 * Binds StaticPageDetailsFragment's title, text and loading views by id and sends back clicks to
 * its onViewClicked. unbind undoes both and may run only once.
 */
package com.calvalin.skyfood.ui.fragments.static_pages;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;
import com.bhargavms.dotloader.DotLoader;

public class StaticPageDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Nulled at the start of unbind, so a second call throws.
     */
    private StaticPageDetailsFragment target;

    private View ivBackView;

    public StaticPageDetailsFragment_ViewBinding(final StaticPageDetailsFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", DotLoader.class);
        View view;
        // The back view is kept so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked is package-private, and it is reachable because this class shares
                // the fragment's package.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StaticPageDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mWebView = null;
        target.loadingView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
