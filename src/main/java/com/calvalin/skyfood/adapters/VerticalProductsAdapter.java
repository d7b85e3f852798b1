/*
 * Shows products in a vertical RecyclerView. Each row shows the name, the details, and the first
 * unit's price and unit name, and the product image appears in two image views. The list comes
 * from setLatestItems and the callbacks from setAddToCartInterface, which must be set before any
 * tap. A row tap opens the product by id, and the cart button adds it to the cart. The favourite
 * button adds or removes the product for a logged-in user and asks a logged-out user to log in.
 */
package com.calvalin.skyfood.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class VerticalProductsAdapter extends RecyclerView.Adapter<VerticalProductsAdapter.ViewHolder> {
    /**
     * This context inflates rows, reads colors and drives Glide; it must be an AppCompatActivity
     * for the login dialog cast.
     */
    private Context context;
    private List<ProductModel> latestItems;
    private AddToCartInterface addToCartInterface;

    public void setLatestItems(List<ProductModel> latestItems) {
        this.latestItems = latestItems;
        notifyDataSetChanged();
    }

    public void setAddToCartInterface(AddToCartInterface addToCartInterface) {
        this.addToCartInterface = addToCartInterface;
    }

    public VerticalProductsAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public VerticalProductsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_vertical, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VerticalProductsAdapter.ViewHolder holder, int position) {

        ProductModel productModel = latestItems.get(position);
        // Each product needs at least one unit or get(0) throws; only that first unit's price and
        // name are shown.
        ItemsUnitModel firstUnit = productModel.getNew_arr_units().get(0);
        holder.tvProductName.setText(productModel.getItemName());
        holder.tvProductDetails.setText(productModel.getDetails());
        // Example: a first unit priced "5.00" and named Box shows the srPrice text for 5.00, then
        // a line break, then Box.
        holder.tvProductPrice.setText(CustomMethods.srPrice(context, firstUnit.getNew_price()) + "\n" + firstUnit.getUnit_name());
        Glide.with(context)
                .load(productModel.getImg())
                .placeholder(R.drawable.app_logo)
                .into(holder.ivProductImage);
        Glide.with(context)
                .load(productModel.getImg())
                .placeholder(R.drawable.app_logo)
                .into(holder.ivProductImage2);

        // Unlike the units list, this adapter marks a favourite with colorRed rather than
        // colorPrimary.
        if (productModel.getFav()) {
            holder.ibAddToFavourite.setBackgroundColor(context.getResources().getColor(R.color.colorRed));
        } else {
            holder.ibAddToFavourite.setBackgroundColor(context.getResources().getColor(R.color.colorGrayLight));
        }
        // The spinner is hidden on each bind, so a recycled holder drops the spinner left from an
        // earlier favourite request.
        holder.favProgress.setVisibility(View.GONE);
        holder.ibAddToFavourite.setOnClickListener(v -> {
            if (UserData.isLoggedIn(context)) {
                holder.favProgress.setVisibility(View.VISIBLE);
                // The fav flag is read at tap time to choose between add and remove, and the call
                // passes the position captured at bind along with this adapter.
                if (productModel.getFav()) {
                    addToCartInterface.removeFromFavourites(position, productModel, this);
                } else {
                    addToCartInterface.addToFavourite(position, productModel, this);
                }
            } else {
                CustomMethods.loginDialog((AppCompatActivity) context);
            }
        });

        // Unlike the units list, this adapter makes no quantity check before adding the product to
        // the cart.
        holder.ibAddToCart.setOnClickListener(v -> addToCartInterface.addToCart(holder.ivProductImage, productModel));

        holder.itemView.setOnClickListener(v -> {
            addToCartInterface.showProduct(productModel.getId());
        });
    }

    @Override
    public int getItemCount() {
        return latestItems != null ? latestItems.size() : 0;
    }

    /**
     * This holder is static, so it holds no reference to the adapter; all click handling is set in
     * onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;
        @BindView(R.id.iv_product_image2)
        ImageView ivProductImage2;
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.tv_product_details)
        TextView tvProductDetails;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;
        @BindView(R.id.ib_add_to_cart)
        ImageButton ibAddToCart;
        @BindView(R.id.ib_add_to_favourite)
        ImageButton ibAddToFavourite;
        @BindView(R.id.favProgress)
        ProgressBar favProgress;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
