/*
 * Wires ChatFragment's title, web view and progress container from the inflated view, and sends
 * back-button clicks to onViewClicked. The constructor does all lookups, and unbind clears them
 * and detaches the listener. unbind can be called only once.
 */
package com.calvalin.skyfood.ui.fragments.chat;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;

public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    /**
     * Kept so unbind can remove the click listener from the back view.
     */
    private View view7f0a012b;

    public ChatFragment_ViewBinding(final ChatFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has another type; the quoted text names the field
        // in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0a012b = view;
        // Rapid repeat clicks are dropped rather than each calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChatFragment target = this.target;
        // The first call nulls target, so a second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mWebView = null;
        target.progressBar = null;

        view7f0a012b.setOnClickListener(null);
        view7f0a012b = null;
    }
}
