/*
 * Loads the chat page into a WebView by appending "chat" to the API base URL, with JavaScript on
 * and a loading overlay that is hidden once a page finishes; the back icon hands control to the
 * host activity.
 */
package com.calvalin.skyfood.ui.fragments.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.ui.MainActivity;

/**
 * The shop's chat page, served by the API server, in a WebView.
 */
public class ChatFragment extends Fragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    LinearLayout progressBar;

    private MainActivity parentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);
        // The cast assumes the host is MainActivity; the reference is kept only for the back-icon
        // handler.
        parentActivity = (MainActivity) getActivity();
        tvTitle.setText(R.string.nav_chat);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished load, including links followed inside the
                // WebView, and nothing here shows the overlay again.
                progressBar.setVisibility(View.GONE);
            }
        });
        // The two parts are joined as plain strings with no slash added, so a base URL ending in
        // "/" gives that URL followed directly by "chat".
        mWebView.loadUrl(RetrofitClass.getBaseUrl() + "chat");
        return view;
    }

    @OnClick(R.id.iv_back)
    void onViewClicked() {
        parentActivity.onBackPressed();
    }
}
