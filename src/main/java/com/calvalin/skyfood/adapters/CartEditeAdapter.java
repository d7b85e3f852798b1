/*
 * Shows the products of an editable cart in a RecyclerView, one row per ProductModel, and reports
 * user edits through an InCartEvents callback rather than changing the list itself.
 * setProductModelsList supplies the data and redraws. setInCartEvents must be called before the
 * user touches a row. onBindViewHolder parses the unit list from JSON and shows prices for the
 * stored unit. It also wires the notes field, the delete and quantity buttons and the unit spinner
 * to the callback. Notes and unit changes are written into the ProductModel before the callback
 * runs, so the callee receives the already updated model.
 */
package com.calvalin.skyfood.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class CartEditeAdapter extends RecyclerView.Adapter<CartEditeAdapter.CartHolder> {
    private static final String TAG = "CartAdapter";
    private List<ProductModel> productModelsList;
    /**
     * Receives removal, quantity, notes and unit events. The handlers call it without a null
     * check.
     */
    private InCartEvents inCartEvents;
    private Context context;

    public CartEditeAdapter(Context context) {
        this.context = context;
    }

    public void setInCartEvents(InCartEvents inCartEvents) {
        this.inCartEvents = inCartEvents;
    }

    /**
     * Stores the given list reference and redraws all rows. Later changes made to that same list
     * only show after another notify call.
     */
    public void setProductModelsList(List<ProductModel> productModelsList) {
        this.productModelsList = productModelsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CartHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_in_cart_edite, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CartHolder holder, int position) {
        ProductModel productModel = productModelsList.get(position);

        // getUnitsList holds a JSON array that Gson turns into a new ItemsUnitModel list on every
        // bind. The spinner and all click handlers below share this list, and
        // getSelectedUnitPosition is used as an index into it.
        List<ItemsUnitModel> itemUnits = new Gson().fromJson(productModel.getUnitsList(), new TypeToken<List<ItemsUnitModel>>() {
        }.getType());
        holder.tvProductName.setText(productModel.getItemName() + "\n" + productModel.getNameEn());
        holder.tvProductQuantity.setText(String.valueOf(productModel.getCartQuantity()));

        double tempPrice;

        holder.etNotes.setText(productModel.getNotes());



        // A discount that is non-null and not the literal "0.00" shows sale_price as a
        // struck-through old price beside new_price; any other discount hides the old price. Both
        // branches take tempPrice from new_price. For example, discount "5.00", sale "20.00" and
        // new "15.00" show 20.00 crossed out and 15.00 as the price.
        if (itemUnits.get(productModel.getSelectedUnitPosition()).getDiscount() != null && !itemUnits.get(productModel.getSelectedUnitPosition()).getDiscount().equals("0.00")) {
            holder.tvProductOldPrice.setVisibility(View.VISIBLE);
            holder.tvProductOldPrice.setText(CustomMethods.srPrice(context, itemUnits.get(productModel.getSelectedUnitPosition()).getSale_price()));
            holder.tvProductPrice.setText(CustomMethods.srPrice(context, String.valueOf(itemUnits.get(productModel.getSelectedUnitPosition()).getNew_price())));
            tempPrice = Double.parseDouble(itemUnits.get(productModel.getSelectedUnitPosition()).getNew_price());
        } else {
            holder.tvProductOldPrice.setVisibility(View.GONE);
            holder.tvProductPrice.setText(CustomMethods.srPrice(context, String.valueOf(itemUnits.get(productModel.getSelectedUnitPosition()).getNew_price())));
            tempPrice = Double.parseDouble(itemUnits.get(productModel.getSelectedUnitPosition()).getNew_price());
        }


        // Notes are saved when the field loses focus, not on each keystroke. Trimmed text is
        // stored, blank or whitespace-only text becomes null, and the model is then passed to
        // updateNotes.
        holder.etNotes.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                if (!holder.etNotes.getText().toString().trim().isEmpty())
                    productModel.setNotes(holder.etNotes.getText().toString().trim());
                else productModel.setNotes(null);
                inCartEvents.updateNotes(productModel);
            }
        });

        // The row total is new_price times the cart quantity; for example, 15.0 × 3 gives "45.0"
        // before srPrice formats it.
        holder.tvTotal.setText(CustomMethods.srPrice(context, String.valueOf(tempPrice * productModel.getCartQuantity())));

        Glide.with(context).load(productModel.getImg()).placeholder(R.drawable.app_logo).into(holder.ivProductImage);

        // Listeners are replaced on every bind, so a recycled holder acts on the ProductModel of
        // the row it now shows.
        holder.ivDelete.setOnClickListener(view -> {
            inCartEvents.removeItem(productModel);
        });


        holder.ivIncreaseQuantity.setOnClickListener(view -> {
            // An increase is forwarded only while the stock of the spinner's current unit is
            // greater than the cart quantity. Otherwise a short toast shows that unit's available
            // quantity and unit name.
            if (itemUnits.get(holder.unitsSpinner.getSelectedItemPosition()).getQuantity() > productModel.getCartQuantity()) {
                inCartEvents.increaseQuantity(productModel);
            } else {
                Toast.makeText(context, "الكمية المتاحة " + itemUnits.get(holder.unitsSpinner.getSelectedItemPosition()).getQuantity() + " " + itemUnits.get(holder.unitsSpinner.getSelectedItemPosition()).getUnit_name(), Toast.LENGTH_SHORT).show();
            }

        });


        holder.ivDecreaseQuantity.setOnClickListener(view -> {
            inCartEvents.decreaseQuantity(productModel);
        });

        // The spinner lists the ItemsUnitModel objects themselves, so each entry's label comes
        // from that class's toString.
        ArrayAdapter adapter = new
                ArrayAdapter<>(context, R.layout.custom_spinner_text, itemUnits);
        holder.unitsSpinner.setAdapter(adapter);
        // The listener below skips an index equal to the stored position, so restoring this
        // selection is not reported as a unit change.
        holder.unitsSpinner.setSelection(productModel.getSelectedUnitPosition());

        holder.unitsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int value, long l) {
                // Worked example: cart quantity 10, new unit stock 4 and sale price "2.50" leave
                // quantity 4, unit price 2.5 and total "10.0". changeUnit then receives the model
                // and the new index.
                if (value != productModel.getSelectedUnitPosition()) {
                    // Clamp the cart quantity to the stock of the newly chosen unit
                    if (productModel.getCartQuantity() > itemUnits.get(value).getQuantity()){
                        productModel.setCartQuantity(itemUnits.get(value).getQuantity());
                    }
                    productModel.setSelectedUnitId(itemUnits.get(value).getUnit_id());
                    productModel.setSelectedUnitPrice(Double.parseDouble(itemUnits.get(value).getSale_price()));
                    productModel.setTotalPrice(String.valueOf(Double.parseDouble(itemUnits.get(value).getSale_price()) * productModel.getCartQuantity()));
                    inCartEvents.changeUnit(productModel, value);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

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

    /**
     * Static, so the holder keeps no reference to the adapter. Its view fields are filled by
     * ButterKnife.bind in the constructor.
     */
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
        TextView etNotes;
        @BindView(R.id.iv_decrease_quantity)
        ImageView ivIncreaseQuantity;
        @BindView(R.id.iv_increase_quantity)
        ImageView ivDecreaseQuantity;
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
            // The strike-through flag is set once per holder because it persists across binds, and
            // this view is only ever used for the crossed-out old price.
            tvProductOldPrice.setPaintFlags(tvProductOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }
    }
}
