/*
 * Binds ProductModel entries into item_offer cards and sends every user action on a card to the
 * one AddToCartInterface set through setAddToCartInterface. setProducts stores the caller's list,
 * and clearData empties that same list, so the adapter and the caller both see it shrink. Each
 * bind attaches new listeners that capture that row's product and position. Inflation, Glide,
 * colours, toasts and the login dialog all use the context passed to the constructor.
 */
package com.calvalin.skyfood.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.ItemsUnitModel;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.skyfood.utils.AddToCartInterface;
import com.calvalin.skyfood.utils.CustomMethods;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Product cards (item_offer): image, name, the first unit's price, discount with the struck old
 * price, a favourite heart and an add-to-cart button. A tap on the card opens the product.
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {
    /**
     * The favourite button casts this to AppCompatActivity for the login dialog, so it must be an
     * activity of that kind.
     */
    private Context context;
    private List<ProductModel> productModels;
    /**
     * Receives the favourite, cart and open-product events. It must be set before any card is
     * tapped.
     */
    private AddToCartInterface addToCartInterface;

    public ProductsAdapter(Context context) {
        this.context = context;
    }

    public void setAddToCartInterface(AddToCartInterface addToCartInterface) {
        this.addToCartInterface = addToCartInterface;
    }

    /**
     * No copy is taken, and every row is redrawn.
     */
    public void setProducts(List<ProductModel> productModels) {
        this.productModels = productModels;
        notifyDataSetChanged();
    }

    /**
     * Clears the list in place, which also empties the caller's list that setProducts stored.
     */
    public void clearData() {
        // Before setProducts there is no list, so nothing is cleared and nothing is redrawn.
        if (productModels != null) {
            productModels.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductModel productModel = productModels.get(position);
        // Each product needs at least one unit, because the first unit supplies the card's price.
        ItemsUnitModel firstUnit = productModel.getNew_arr_units().get(0);
        holder.tvProductName.setText(productModel.getItemName());
        holder.tvProductPrice.setText(CustomMethods.srPrice(context, firstUnit.getNew_price()));
        // The same image URL goes into both image views, and each shows the app logo until its
        // image loads.
        Glide.with(context)
                .load(productModel.getImg())
                .placeholder(R.drawable.app_logo)
                .into(holder.ivProductImage);
        Glide.with(context)
                .load(productModel.getImg())
                .placeholder(R.drawable.app_logo)
                .into(holder.ivProductImage2);

        // "0.00" means no discount, as in UnitsAdapter.
        if (productModel.getDiscount() != null && !productModel.getDiscount().equals("0.00")) {
            holder.tvProductOffer.setText(CustomMethods.percentage(productModel.getDiscount()));
            holder.tvOldPrice.setText(CustomMethods.srPrice(context, productModel.getSalePrice()));
            holder.tvProductOffer.setVisibility(View.VISIBLE);
            holder.tvOldPrice.setVisibility(View.VISIBLE);
        } else {
            // Both views are hidden again here because a reused card may still show an earlier
            // product's discount.
            holder.tvProductOffer.setVisibility(View.GONE);
            holder.tvOldPrice.setVisibility(View.GONE);
        }

        // Red marks a favourite and light gray a non-favourite. The Boolean from getFav is unboxed
        // here and in the click listener, so fav must be non-null.
        holder.ibAddToFavourites.setBackgroundColor(context.getResources().getColor(productModel.getFav() ? R.color.colorRed : R.color.colorGrayLight));
        // Guests get the login dialog instead of a favourite change. For signed-in users, the
        // handler receives the position from this bind together with the product and this adapter.
        holder.ibAddToFavourites.setOnClickListener(v -> {
            if (!UserData.isLoggedIn(context)) {
                CustomMethods.loginDialog((AppCompatActivity) context);
            } else if (productModel.getFav()) {
                addToCartInterface.removeFromFavourites(position, productModel, this);
            } else {
                addToCartInterface.addToFavourite(position, productModel, this);
            }
        });

        holder.ibAddToCart.setOnClickListener(v -> {
            // Out-of-stock products (quantity below 1) show a toast instead of reaching addToCart.
            if (productModel.getQuantity() >= 1) {
                // The first image view is passed to addToCart along with the product.
                addToCartInterface.addToCart(holder.ivProductImage, productModel);
            } else {
                Toast.makeText(context, "المنتج غير متوفر الآن.", Toast.LENGTH_SHORT).show();
            }
        });

        // A tap elsewhere on the card opens the product by its API id, not by the cart key newId.
        holder.itemView.setOnClickListener(v -> addToCartInterface.showProduct(productModel.getId()));
    }

    @Override
    public int getItemCount() {
        // A null list, as before setProducts, counts as no rows.
        return productModels != null ? productModels.size() : 0;
    }

    /**
     * Static, since it needs nothing from the adapter. ButterKnife fills all eight fields before
     * the strike-through flag is set.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;
        @BindView(R.id.ivProductImage)
        ImageView ivProductImage2;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;
        @BindView(R.id.tvOldPrice)
        TextView tvOldPrice;
        @BindView(R.id.tv_product_offer)
        TextView tvProductOffer;
        @BindView(R.id.ib_add_to_cart)
        ImageView ibAddToCart;
        @BindView(R.id.ib_add_to_favourites)
        ImageButton ibAddToFavourites;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder; the flag stays on the reused view.
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
