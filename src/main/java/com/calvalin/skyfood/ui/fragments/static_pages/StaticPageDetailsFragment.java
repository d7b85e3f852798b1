/*
 * Shows a titled static page whose HTML is fetched by id and rendered as styled text. onCreateView
 * reads the id and title arguments, and onViewCreated keeps the activity and starts the request.
 * The answer is rendered on the main thread, and the loading dots are hidden whether the request
 * succeeds or fails.
 */
package com.calvalin.skyfood.ui.fragments.static_pages;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.StaticPageModel;
import com.calvalin.skyfood.network.BaseResponse;
import com.calvalin.skyfood.network.RetrofitClass;
import com.bhargavms.dotloader.DotLoader;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One of the shop's static pages (drawer items added by HomeFragment): the "title" argument as
 * title and the HTML of the page with the "id" argument as text.
 */
public class StaticPageDetailsFragment extends Fragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Holds the page as a Spanned built from its HTML.
     */
    @BindView(R.id.mWebView)
    TextView mWebView;

    @BindView(R.id.loadingView)
    DotLoader loadingView;


    private AppCompatActivity parentActivity;
    /**
     * Taken from the "id" argument. It is 0 when the argument is absent, and that 0 is still sent
     * in the request.
     */
    private int id;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_static_page_details, container, false);
        ButterKnife.bind(this, view);
        id = getArguments().getInt("id", 0);
        tvTitle.setText(getArguments().getString("title", ""));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before getPage; onViewClicked uses it to pop the back stack.
        parentActivity = (AppCompatActivity) getActivity();
        getPage();
    }

    @OnClick(R.id.iv_back)
    void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            // Pops the top entry of the activity's fragment back stack, returning to the screen
            // under this one.
            parentActivity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The request runs on the io scheduler and reports on the main thread, so the callbacks may
     * touch views.
     */
    void getPage() {
        RetrofitClass.getNetworkInstance().staticPage(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse<StaticPageModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseResponse<StaticPageModel> response) {
                loadingView.setVisibility(View.GONE);
                // A false status leaves the text empty, with only the title shown.
                if (response.getStatus()) {
                    // Legacy mode separates block elements such as paragraphs with blank lines.
                    Spanned spanned = HtmlCompat.fromHtml(response.getData().getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY);
                    mWebView.setText(spanned);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure only hides the dots; no message is shown.
                loadingView.setVisibility(View.GONE);
            }
        });
    }
}
