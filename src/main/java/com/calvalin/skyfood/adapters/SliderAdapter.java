/*
 * Feeds an auto image slider with one slide per SliderModel in the list given to the constructor.
 * Each slide inflates item_slider and loads its image with Glide over a placeholder. The list, the
 * context and the click handler are set only in the constructor, and the adapter offers no setter.
 * Taps pass the slide's item id to SliderClick.showProduct.
 */
package com.calvalin.skyfood.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.home.SliderModel;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

/**
 * One slide per slider item, showing its image; a tap reports the product id of that slide.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.Holder> {
    private Context context;
    private List<SliderModel> sliders;
    private SliderClick sliderClick;

    public interface SliderClick {
        void showProduct(int productId);
    }

    public SliderAdapter(Context context, List<SliderModel> sliders, SliderClick sliderClick) {
        this.context = context;
        this.sliders = sliders;
        this.sliderClick = sliderClick;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        // Inflates with the constructor's context rather than the parent's.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SliderModel slider = sliders.get(position);
        Glide.with(context)
                .load(slider.getImage())
                .placeholder(R.drawable.placeholder)
                .into(holder.ivSlider);
        // The listener is replaced on every bind, so a reused slide reports the item it shows now.
        holder.itemView.setOnClickListener(v -> sliderClick.showProduct(slider.getItemId()));
    }

    @Override
    public int getCount() {
        // A null list yields no slides.
        return sliders != null ? sliders.size() : 0;
    }

    /**
     * Finds its image view with findViewById in the constructor, because no ButterKnife binding is
     * used for this holder.
     */
    static class Holder extends SliderViewAdapter.ViewHolder {
        ImageView ivSlider;

        Holder(View itemView) {
            super(itemView);
            ivSlider = itemView.findViewById(R.id.iv_slider);
        }
    }
}
