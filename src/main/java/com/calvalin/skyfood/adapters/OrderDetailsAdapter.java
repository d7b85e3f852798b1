/*
 * Holds the list of OrderProductModel given through setProductsModels and binds each entry into an
 * item_order_details_product row. ProductHolder's views are filled by ButterKnife when the holder
 * is created. Rows have no click handling. The adapter keeps no context of its own; it takes one
 * from each row's view when it formats the price.
 */
package com.calvalin.skyfood.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.order_details_response.OrderProductModel;
import com.calvalin.skyfood.utils.CustomMethods;

import java.util.List;

/**
 * Lists the products of one order: name, unit, quantity and price.
 */
public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.ProductHolder> {
    private List<OrderProductModel> productsModels;

    /**
     * Stores the caller's list without copying it and redraws every row.
     */
    public void setProductsModels(List<OrderProductModel> productsModels) {
        this.productsModels = productsModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_details_product, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        OrderProductModel productModel = productsModels.get(position);
        holder.tvProductName.setText(productModel.getName());
        holder.tvUnitName.setText(productModel.getUnitName());
        holder.tvQuantity.setText(productModel.getQuantity());
        // The context comes from the row's own view, since this adapter holds none.
        holder.tvPrice.setText(CustomMethods.srPrice(holder.itemView.getContext(), productModel.getPrice()));
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setProductsModels supplies a non-null list.
        return productsModels != null ? productsModels.size() : 0;
    }

    /**
     * Static, because it needs nothing from the adapter. ButterKnife fills its four fields inside
     * the constructor.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.tvUnitName)
        TextView tvUnitName;
        @BindView(R.id.tvQuantity)
        TextView tvQuantity;
        @BindView(R.id.tvPrice)
        TextView tvPrice;

        ProductHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
