/*
 * Shows the cart's products as item_product_in_cart rows and routes every user edit to an
 * InCartEvents listener. onBindViewHolder parses each product's unit list from JSON and prices the
 * row from the chosen unit. It then attaches fresh listeners for notes, delete, quantity and unit
 * that capture that row's ProductModel. Notes and unit changes are written into the model before
 * the listener is called. setInCartEvents must be called before any row is touched, since every
 * listener calls inCartEvents.
 */
package com.calvalin.skyfood.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.ItemsUnitModel;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.ui.fragments.cart_fragment.InCartEvents;
import com.calvalin.skyfood.utils.CustomMethods;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartHolder> {
    private static final String TAG = "CartAdapter";
    private Context context;
    private List<ProductModel> productModelsList;
    private InCartEvents inCartEvents;

    /**
     * The context is used for strings, drawables, toasts and Glide; the list starts null, so the
     * adapter shows no rows until setProductModelsList is called.
     */
    public CartAdapter(Context context) {
        this.context = context;
    }

    public void setInCartEvents(InCartEvents inCartEvents) {
        this.inCartEvents = inCartEvents;
    }

    /**
     * The list is kept by reference and every row is redrawn; a null list is allowed and yields
     * zero rows.
     */
    public void setProductModelsList(List<ProductModel> productModelsList) {
        this.productModelsList = productModelsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_in_cart, parent, false);
        return new CartHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartHolder holder, int position) {
        ProductModel productModel = productModelsList.get(position);
        double cost;
        // The unit list is parsed anew from the product's JSON string on each bind;
        // getSelectedUnitPosition must be a valid index into it, or the price lookups below throw.
        List<ItemsUnitModel> itemsUnitModels = new Gson().fromJson(productModel.getUnitsList(), new TypeToken<List<ItemsUnitModel>>() {
        }.getType());
        // Rows in edit mode are read-only. The buttons' frames (button and word) go INVISIBLE,
        // which keeps their space, so the layout does not shift, and the quantity gets a text
        // label.
        if (productModel.isIs_edite()) {
            holder.etNotes.setEnabled(false);
            ((View) holder.ivDelete.getParent()).setVisibility(View.INVISIBLE);
            ((View) holder.ivIncreaseQuantity.getParent()).setVisibility(View.INVISIBLE);
            ((View) holder.ivDecreaseQuantity.getParent()).setVisibility(View.INVISIBLE);
            holder.tvProductQuantity.setText(context.getString(R.string.quantity) + ": " + productModel.getCartQuantity());
        } else {
            // a holder that showed an edit-mode row gets its notes and buttons back
            holder.etNotes.setEnabled(true);
            ((View) holder.ivDelete.getParent()).setVisibility(View.VISIBLE);
            ((View) holder.ivIncreaseQuantity.getParent()).setVisibility(View.VISIBLE);
            ((View) holder.ivDecreaseQuantity.getParent()).setVisibility(View.VISIBLE);
            holder.tvProductQuantity.setText(String.valueOf(productModel.getCartQuantity()));
        }
        holder.tvProductName.setText(productModel.getItemName() + "\n" + productModel.getNameEn());
        holder.etNotes.setText(productModel.getNotes());
        // A discount counts when present and not the exact string "0.00", so "0" or "0.0" still
        // shows the struck old price. Either way the row is priced at new_price, while the old
        // price shows sale_price.
        if (itemsUnitModels.get(productModel.getSelectedUnitPosition()).getDiscount() != null && !itemsUnitModels.get(productModel.getSelectedUnitPosition()).getDiscount().equals("0.00")) {
            holder.tvProductOldPrice.setVisibility(View.VISIBLE);
            holder.tvProductOldPrice.setText(CustomMethods.srPrice(context,itemsUnitModels.get(productModel.getSelectedUnitPosition()).getSale_price()));
            holder.tvProductPrice.setText(CustomMethods.srPrice(context,String.valueOf(itemsUnitModels.get(productModel.getSelectedUnitPosition()).getNew_price())));
            cost = Double.parseDouble(itemsUnitModels.get(productModel.getSelectedUnitPosition()).getNew_price());
        } else {
            holder.tvProductOldPrice.setVisibility(View.GONE);
            holder.tvProductPrice.setText(CustomMethods.srPrice(context,String.valueOf(itemsUnitModels.get(productModel.getSelectedUnitPosition()).getNew_price())));
            cost = Double.parseDouble(itemsUnitModels.get(productModel.getSelectedUnitPosition()).getNew_price());
        }
        // Save the notes once the field loses focus
        holder.etNotes.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!holder.etNotes.getText().toString().trim().isEmpty()) {
                    productModel.setNotes(holder.etNotes.getText().toString().trim());
                } else {
                    productModel.setNotes(null);
                }
                inCartEvents.updateNotes(productModel);
            }
        });
        // The total is the unit cost times the cart quantity: new_price "12.50" with quantity 3
        // gives "37.5" before srPrice formats it.
        holder.tvTotal.setText(CustomMethods.srPrice(context,String.valueOf(cost * productModel.getCartQuantity())));
        Glide.with(context).load(productModel.getImg()).placeholder(R.drawable.app_logo).into(holder.ivProductImage);
        holder.ivDelete.setOnClickListener(v -> {
            inCartEvents.removeItem(productModel);
        });
        holder.ivIncreaseQuantity.setOnClickListener(v -> {
            // Stock is read from the unit the spinner shows, not from getSelectedUnitPosition, and
            // an increase is sent only while stock is strictly above the cart quantity. With 5 in
            // stock and 5 in the cart, the toast shows the available amount and unit name instead.
            if (itemsUnitModels.get(holder.unitsSpinner.getSelectedItemPosition()).getQuantity() > productModel.getCartQuantity()) {
                inCartEvents.increaseQuantity(productModel);
            } else {
                Toast.makeText(context, "الكمية المتاحة "+itemsUnitModels.get(holder.unitsSpinner.getSelectedItemPosition()).getQuantity() + " " +itemsUnitModels.get(holder.unitsSpinner.getSelectedItemPosition()).getUnit_name(), Toast.LENGTH_SHORT).show();
            }
        });
        holder.ivDecreaseQuantity.setOnClickListener(v -> {
            inCartEvents.decreaseQuantity(productModel);
        });

        // ArrayAdapter shows each unit through its toString, using the custom_spinner_text layout.
        ArrayAdapter<ItemsUnitModel> adapter = new ArrayAdapter<>(context, R.layout.custom_spinner_text, itemsUnitModels);
        holder.unitsSpinner.setAdapter(adapter);
        // A callback for this restored selection matches getSelectedUnitPosition, so the guard in
        // onItemSelected skips it.
        holder.unitsSpinner.setSelection(productModel.getSelectedUnitPosition());

        holder.unitsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != productModel.getSelectedUnitPosition()) {
                    // Cap the cart quantity at what the new unit has available
                    if (productModel.getCartQuantity() > itemsUnitModels.get(position).getQuantity()) {
                        // With 8 in the cart and 5 of the new unit in stock, the quantity becomes
                        // 5.
                        productModel.setCartQuantity(itemsUnitModels.get(position).getQuantity());
                    }
                    productModel.setSelectedUnitId(itemsUnitModels.get(position).getUnit_id());
                    // The stored unit price and total use sale_price: "10.00" with quantity 3
                    // gives a total of "30.0".
                    productModel.setSelectedUnitPrice(Double.parseDouble(itemsUnitModels.get(position).getSale_price()));
                    productModel.setTotalPrice(String.valueOf(Double.parseDouble(itemsUnitModels.get(position).getSale_price()) * productModel.getCartQuantity()));
                    // The model is fully updated before the listener receives it, along with the
                    // new index.
                    inCartEvents.changeUnit(productModel, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Rows whose product has quantity get the red stroke and the others get the gray one; this
        // is set on every bind, so reused holders don't keep the last row's border.
        if (!productModel.isHasQuantity()) {
            holder.li_parent.setBackground(context.getDrawable(R.drawable.bg_strock_gray));
        } else {
            holder.li_parent.setBackground(context.getDrawable(R.drawable.bg_strock_red));
        }
    }

    @Override
    public int getItemCount() {
        return productModelsList != null ? productModelsList.size() : 0;
    }

    static class CartHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;
        @BindView(R.id.tv_product_old_price)
        TextView tvProductOldPrice;
        @BindView(R.id.etNotes)
        EditText etNotes;
        @BindView(R.id.iv_increase_quantity)
        ImageView ivDecreaseQuantity;
        @BindView(R.id.iv_decrease_quantity)
        ImageView ivIncreaseQuantity;
        @BindView(R.id.tv_product_quantity)
        TextView tvProductQuantity;
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.tv_total)
        TextView tvTotal;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.unitsSpinner)
        Spinner unitsSpinner;
        @BindView(R.id.li_parent)
        ConstraintLayout li_parent;

        public CartHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The strike-through is set once per holder because the old-price view always needs
            // it; OR keeps the paint flags it already has.
            tvProductOldPrice.setPaintFlags(tvProductOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
