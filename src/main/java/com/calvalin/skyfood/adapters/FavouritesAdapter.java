/*
 * Lists favourites in RecyclerView rows that reuse the offer layout and hands row actions back to
 * the FavouritesFragment given at construction. Binding loads one image into two image views and
 * shows the name and price. A tap on the favourite button, recoloured and turned into a delete
 * icon, goes to removeFromFav, and a tap on the row goes to showItemDetails. removeItems then
 * drops a row and tells the caller whether the list has become empty.
 */
package com.calvalin.skyfood.adapters;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.favourites.FavouritesModel;
import com.calvalin.skyfood.ui.fragments.favourites.FavouritesFragment;
import com.calvalin.skyfood.utils.CustomMethods;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Objects;

public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.FavouritesHolder> {
    private List<FavouritesModel> favouritesModels;
    /**
     * Used as the Glide lifecycle owner, as the Context for price formatting and tinting, and as
     * the receiver of row actions.
     */
    private FavouritesFragment fragment;

    public void setFavouritesModels(List<FavouritesModel> favouritesModels) {
        this.favouritesModels = favouritesModels;
        notifyDataSetChanged();
    }

    public FavouritesAdapter(FavouritesFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public FavouritesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavouritesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FavouritesHolder holder, int position) {
        FavouritesModel favouritesModel = favouritesModels.get(position);
        // Glide.with(fragment) ties both image loads to the fragment's lifecycle, so they stop
        // when the fragment is destroyed.
        Glide.with(fragment).load(favouritesModel.getImage()).into(holder.ivProductImage);
        Glide.with(fragment).load(favouritesModel.getImage()).into(holder.ivProductImage2);
        holder.tvProductName.setText(favouritesModel.getItemName());
        holder.tvProductPrice.setText(CustomMethods.srPrice(Objects.requireNonNull(fragment.getContext()), favouritesModel.getPrice()));
        // SRC_IN paints the icon's visible pixels with colorRed and keeps its shape.
        holder.ibAddToFavourites.setColorFilter(ContextCompat.getColor(fragment.getContext(), R.color.colorRed), PorterDuff.Mode.SRC_IN);
        // The position captured at bind time is passed to removeFromFav together with the model.
        holder.ibAddToFavourites.setOnClickListener(view -> fragment.removeFromFav(favouritesModel, position));
        holder.itemView.setOnClickListener(view -> fragment.showItemDetails(favouritesModel.getItemId()));

    }

    @Override
    public int getItemCount() {
        return favouritesModels != null ? favouritesModels.size() : 0;
    }

    /**
     * Removes the entry at position and animates only that row out. It returns true only when this
     * empties the list, and false when no list has been set. For example, a one-item list with
     * position 0 returns true.
     */
    public boolean removeItems(int position) {
        boolean isEmpty = false;
        if (favouritesModels != null) {
            favouritesModels.remove(position);
            notifyItemRemoved(position);

            if (favouritesModels.size() == 0)
                isEmpty = true;
        }

        return isEmpty;
    }

    static class FavouritesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;
        @BindView(R.id.ivProductImage)
        ImageView ivProductImage2;
        @BindView(R.id.tv_product_offer)
        TextView tvProductOffer;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;
        @BindView(R.id.ib_add_to_cart)
        ImageView ibAddToCart;
        @BindView(R.id.ib_add_to_favourites)
        ImageButton ibAddToFavourites;

        /**
         * Adapts the offer row: the offer label is hidden, the favourite icon becomes a delete
         * icon with the word for delete, and add-to-cart's frame (button and word) is hidden with
         * INVISIBLE so it keeps its layout space.
         */
        FavouritesHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvProductOffer.setVisibility(View.GONE);
            ibAddToFavourites.setImageResource(R.drawable.ic_delete);
            TextView word = itemView.findViewById(R.id.tv_favourite_word);
            word.setText(R.string.word_delete);
            word.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            ((View) ibAddToCart.getParent()).setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.iv_product_image)
    public void onViewClicked() {
    }
}
