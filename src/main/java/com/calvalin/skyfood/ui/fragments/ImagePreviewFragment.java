/*
 * Shows one image from a URL full-screen in a zoomable view, with a close control whose frame
 * fades in and out when the image is tapped. The image address comes from the fragment arguments.
 * Glide decodes it to a Bitmap off the view, and the bitmap is handed to the zoomable view. The
 * view fields and the close-click handler are filled by the binding class through ButterKnife,
 * which must run before the Glide callback touches imageView. The binding is released again in
 * onDestroyView.
 */
package com.calvalin.skyfood.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calvalin.skyfood.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImagePreviewFragment extends Fragment {
    private static final String TAG = "ImagePreviewFragment";

    private String image = "";
    private Unbinder unbinder;

    @BindView(R.id.imageView)
    SubsamplingScaleImageView imageView;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);

        // getArguments() must be set before the view is created. Without an "imageUrl" entry, the
        // empty default is what Glide receives.
        image = getArguments().getString("imageUrl", "");

        // Binding fills imageView and ivClose and wires onViewClicked. It has to come before the
        // Glide request, because the load callback uses imageView.
        unbinder = ButterKnife.bind(this, view);

        // Glide.with(this) ties the request to this fragment's lifecycle. asBitmap is needed
        // because the zoomable view takes an ImageSource built from a Bitmap, not a Drawable.
        Glide.with(this)
                .asBitmap()
                .load(image)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImage(ImageSource.bitmap(resource));

                        // The tap listener is attached only when the bitmap arrives, so taps
                        // before loading finishes do not toggle the close frame.
                        imageView.setOnClickListener(view -> {
                            // The close button's frame holds the button and its word. A GONE frame
                            // matches neither branch and is left as it is.
                            View close = (View) ivClose.getParent();
                            if (close.getVisibility() == View.INVISIBLE) {
                                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_back_button);
                                close.startAnimation(anim);
                                // Visibility is switched right after the fade starts, so the next
                                // tap reads the new state and takes the other branch.
                                close.setVisibility(View.VISIBLE);
                            } else if (close.getVisibility() == View.VISIBLE) {
                                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_back_button);
                                close.startAnimation(anim);
                                close.setVisibility(View.INVISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and the close listener. A second unbind on the same binding
        // throws.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // Closing goes through the host activity's back handling rather than removing this
        // fragment directly.
        getActivity().onBackPressed();
    }
}
