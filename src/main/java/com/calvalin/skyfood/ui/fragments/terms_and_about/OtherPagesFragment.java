/*
 * Shows one static text page, either about-us or terms of use, chosen by the integer "pageType"
 * argument. onCreateView binds the views and reads the type, then onViewCreated sets the title and
 * starts the matching request. Each request runs on an IO thread, delivers its result on the main
 * thread, and renders the returned HTML into a text view, or shows a fallback message on failure.
 * Subscriptions are collected in one CompositeDisposable that is cleared when the view is
 * destroyed.
 */
package com.calvalin.skyfood.ui.fragments.terms_and_about;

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
import com.calvalin.skyfood.models.SingleStaticPageModel;
import com.calvalin.skyfood.network.BaseResponse;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.utils.Constants;
import com.bhargavms.dotloader.DotLoader;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OtherPagesFragment extends Fragment {
    private static final String TAG = "OtherPagesFragment";

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.mWebView)
    TextView mWebView;

    @BindView(R.id.loadingView)
    DotLoader loadingView;


    private AppCompatActivity parentActivity;
    private int type;
    /**
     * Holds every request subscription so that onDestroyView can cancel them all at once.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_pages, container, false);
        ButterKnife.bind(this, view);
        // Whoever creates the fragment must set its arguments, because a missing bundle throws
        // here. A missing key yields 0.
        type = getArguments().getInt("pageType", 0);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parentActivity = (AppCompatActivity) getActivity();
        // A type that matches neither constant sets no title and starts no request.
        switch (type) {
            case Constants.ABOUT_US:
                tvTitle.setText(R.string.about_us);
                getAbout();
                break;
            case Constants.TERMS:
                tvTitle.setText(R.string.terms_of_use);
                getTerms();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calling clear rather than dispose keeps the container usable, so a recreated view can
        // add new subscriptions. It also stops pending callbacks from touching views that no
        // longer exist.
        disposable.clear();
    }

    @OnClick(R.id.iv_back)
    void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            // Pops the top back-stack entry, which returns to whatever screen added this fragment.
            parentActivity.getSupportFragmentManager().popBackStack();
        }
    }

    void getAbout() {
        // The request is subscribed on the IO scheduler and observed on the main thread, because
        // the callbacks below change views.
        RetrofitClass.getNetworkInstance().getAbout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse<SingleStaticPageModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onSuccess(BaseResponse<SingleStaticPageModel> response) {
                loadingView.setVisibility(View.GONE);
                // Here we use HtmlCompat.FROM_HTML_MODE_LEGACY
                Spanned spanned = HtmlCompat.fromHtml(response.getData().getAbout(), HtmlCompat.FROM_HTML_MODE_LEGACY);
                // The HTML has been turned into styled spans, so the TextView renders the markup
                // instead of showing raw tags.
                mWebView.setText(spanned);
            }

            @Override
            public void onError(Throwable e) {
                loadingView.setVisibility(View.GONE);
                // Any failure in the request ends here: the loader is hidden and a fixed message
                // takes the place of the page.
                mWebView.setText(R.string.page_not_loaded);
            }
        });


    }

    void getTerms() {
        // Follows the same flow as getAbout, but reads the shop-terms field of the same response
        // model.
        RetrofitClass.getNetworkInstance().getTerms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse<SingleStaticPageModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onSuccess(BaseResponse<SingleStaticPageModel> response) {
                loadingView.setVisibility(View.GONE);
                // Here we use HtmlCompat.FROM_HTML_MODE_LEGACY
                Spanned spanned = HtmlCompat.fromHtml(response.getData().getShop_terms(), HtmlCompat.FROM_HTML_MODE_LEGACY);
                mWebView.setText(spanned);
            }

            @Override
            public void onError(Throwable e) {
                loadingView.setVisibility(View.GONE);
                mWebView.setText(R.string.page_not_loaded);
            }
        });

    }
}
