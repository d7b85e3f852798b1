/*
 * Connects AuthActivity's annotated fields to the views of its layout and routes login button
 * clicks to onViewClicked; unbind reverses this and can run only once.
 */
package com.calvalin.skyfood.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalin.skyfood.R;
import com.bhargavms.dotloader.DotLoader;

public class AuthActivity_ViewBinding implements Unbinder {
    private AuthActivity target;

    private View btnLoginView;

    public AuthActivity_ViewBinding(final AuthActivity target, View source) {
        this.target = target;

        // Throws if a view is missing or is of another type; the text names the field in that
        // error.
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", DotLoader.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        btnLoginView = view;
        // Drops further clicks until the main thread has run a step posted after the current
        // click, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AuthActivity target = this.target;
        // Nulling target first makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhoneNumber = null;
        target.etPassword = null;
        target.loadingView = null;

        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
