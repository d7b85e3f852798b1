/*
 * Lists a product's units in a RecyclerView. Row 0 shows the item name above its first-unit price.
 * Each later row shows the unit name, the product's own price and a per-unit price labelled with
 * row 0's item name. Products come in through setProducts. The constructor's context inflates
 * rows, loads images with Glide and is cast to AppCompatActivity for the login dialog. Cart and
 * favourite taps go to an AddToCartInterface, and the favourite calls also receive the row
 * position and this adapter.
 */
package com.calvalin.skyfood.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.skyfood.utils.AddToCartInterface;
import com.calvalin.skyfood.utils.CustomMethods;
import com.bumptech.glide.Glide;

import java.util.List;

public class UnitsAdapter extends RecyclerView.Adapter<UnitsAdapter.ViewHolder> {
    private static final String TAG = "ProductsAdapter";
    /**
     * This context must be an AppCompatActivity whenever a logged-out user taps the favourite
     * button, because the click handler casts it.
     */
    private Context context;
    private List<ProductModel> productModels;
    private AddToCartInterface addToCartInterface;
    private boolean isBind;

    public void setAddToCartInterface(AddToCartInterface addToCartInterface) {
        this.addToCartInterface = addToCartInterface;
    }

    /**
     * The list is kept by reference, so clearData later empties the caller's own list object as
     * well.
     */
    public void setProducts(List<ProductModel> productModels) {
        this.productModels = productModels;
        notifyDataSetChanged();
    }

    public UnitsAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public UnitsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_units, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull UnitsAdapter.ViewHolder holder, int position) {
        ProductModel productModel = productModels.get(position);
        // Row 0's item name labels the per-unit price on every other row; the list is never empty
        // while a row is being bound.
        String firstItemName = productModels.get(0).getItemName();
        // Every product needs at least one entry in new_arr_units, or get(0) fails.
        holder.tvProductPrice.setText(CustomMethods.srPrice(context, productModel.getNew_arr_units().get(0).getNew_price()));
        holder.tv_top.setVisibility(View.VISIBLE);
        holder.tv_top.setText(productModel.getItemName());
        // Rows after the first show the unit name and the price of a single unit
        if(position != 0) {
            double unitValue = productModel.getNew_arr_units().get(0).getUnit_value();
            String unitName = productModel.getNew_arr_units().get(0).getUnit_name();
            // Example: a new_price of "12.00" with a unit_value of 6 gives 2.0. new_price must
            // parse as a double, and a unit_value of 0 yields Infinity or NaN rather than an
            // exception.
            double newPriceUnit = Double.parseDouble(productModel.getNew_arr_units().get(0).getNew_price()) / unitValue;
            // String concatenation uses Double.toString, so 2.0 becomes "2.0" and 1/3 becomes
            // "0.3333333333333333" before srPrice receives it.
            String unitPrice = newPriceUnit + "";
            String unitPriceText = CustomMethods.srPrice(context, unitPrice);

            holder.tv_product_price_unit.setVisibility(View.VISIBLE);
            holder.tv_product_price_unit.setText("سعر " + firstItemName + " : " + unitPriceText);
            holder.tv_top.setVisibility(View.VISIBLE);
            holder.tv_top.setText(unitName);
            // Later rows replace the first-unit price set above with the product's newPrice.
            holder.tvProductPrice.setText(CustomMethods.srPrice(context, productModel.getNewPrice()));
            holder.tvProductName.setText(productModel.getItemName());
        } else {
            // the first row's layout: no per-unit price and no name under the top line
            holder.tv_product_price_unit.setVisibility(View.GONE);
            holder.tvProductName.setText("");
        }
        Glide.with(context)
                .load(productModel.getImg())
                .placeholder(R.drawable.app_logo)
                .into(holder.ivProductImage);

        // The background is reset from the fav flag on every bind, so a recycled holder never
        // keeps an earlier row's color.
        if (productModel.getFav()) {
            holder.ibAddToFavourites.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.ibAddToFavourites.setBackgroundColor(context.getResources().getColor(R.color.colorGrayLight));
        }
        isBind = true;
        // Only a non-null discount other than the exact string "0.00" shows the percentage badge
        // and the struck-through sale price.
        if (productModel.getDiscount() != null && !productModel.getDiscount().equals("0.00")) {
            holder.tvProductOffer.setText(CustomMethods.percentage(productModel.getDiscount()));
            holder.tvOldPrice.setText(CustomMethods.srPrice(context, productModel.getSalePrice()));
            holder.tvOldPrice.setVisibility(View.VISIBLE);
            holder.tvProductOffer.setVisibility(View.VISIBLE);
        } else {
            holder.tvProductOffer.setVisibility(View.GONE);
            holder.tvOldPrice.setVisibility(View.GONE);
        }
        isBind = false;

        holder.ibAddToCart.setOnClickListener(v -> {
            // A quantity of 0 or below shows a short toast instead of calling the cart interface.
            if (productModel.getQuantity() >= 1) {
                addToCartInterface.addToCart(holder.ivProductImage, productModel);
            } else {
                Toast.makeText(context, "المنتج غير متوفر الآن.", Toast.LENGTH_SHORT).show();
            }
        });
        // The spinner is hidden on every bind, so a recycled row does not keep the spinner from an
        // earlier favourite request.
        holder.favProgress.setVisibility(View.GONE);
        holder.ibAddToFavourites.setOnClickListener(v -> {
            // position and productModel are captured at bind time, and the listener is replaced on
            // each bind, so they always match the data last bound to this holder.
            if (UserData.isLoggedIn(context)) {
                holder.favProgress.setVisibility(View.VISIBLE);
                if (productModel.getFav()) {
                    addToCartInterface.removeFromFavourites(position, productModel, this);
                } else {
                    addToCartInterface.addToFavourite(position, productModel, this);
                }
            } else {
                CustomMethods.loginDialog((AppCompatActivity) context);
            }
        });

    }

    @Override
    public int getItemCount() {
        return productModels != null ? productModels.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_product_offer)
        TextView tvProductOffer;
        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;
        @BindView(R.id.ib_add_to_cart)
        ImageView ibAddToCart;
        @BindView(R.id.ib_add_to_favourites)
        ImageButton ibAddToFavourites;
        @BindView(R.id.favProgress)
        ProgressBar favProgress;
        @BindView(R.id.tvOldPrice)
        TextView tvOldPrice;
        @BindView(R.id.tv_top)
        TextView tv_top;
        @BindView(R.id.tv_product_price_unit)
        TextView tv_product_price_unit;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Strike-through is set once per holder because the paint flag stays through every
            // rebind.
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemView.setOnClickListener(v -> {

            });
        }
    }

    /**
     * Does nothing when no list has been set; otherwise it empties the list given to setProducts
     * and redraws.
     */
    public void clearData() {
        if (productModels != null) {
            productModels.clear();
            notifyDataSetChanged();
        }
    }
}
