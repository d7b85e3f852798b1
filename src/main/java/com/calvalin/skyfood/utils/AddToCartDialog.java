/*
 * Shows a dialog for adding one product to the cart: the user picks a unit in a spinner, sets a
 * quantity no higher than that unit's stock, may type a note, and then either orders (with a
 * fly-to-cart animation) or orders and opens the cart. Both overloads build the same layout and
 * wire the same listeners. The second also hides frameLayout and fills a missing newOrderID. The
 * static fields price, vatValue and selectedUnitQuantity hold the current unit's values; the
 * spinner listener writes them, and setTotalItem and the quantity checks read them. The model is
 * filled with unit, quantity, totals and notes before it is passed to CartRepo.insertTask.
 */
package com.calvalin.skyfood.utils;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.ItemsUnitModel;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.cart_fragment.CartFragment;
import com.calvalin.skyfood.utils.animation_utils.CircleAnimationUtil;

import java.util.Locale;

public class AddToCartDialog {
    /**
     * Stock limit of the unit now selected. The increase button and both order buttons compare the
     * cart quantity against it.
     */
    private static int selectedUnitQuantity;
    /**
     * price and vatValue are parsed with Double.parseDouble, so they must always hold numeric
     * text, or the total calculations throw.
     */
    private static String price = "0";
    private static String vatValue = "0";


    // دالة لإظهار AlertDialog لإضافة منتج جديد للسلة
    public static void addToCartDialog(ProductModel productModel, ImageView iv_product, MainActivity activity, CartRepo cartRepo, ImageView imageView) {
        // The cart quantity restarts at 1 every time the dialog opens, whatever value the model
        // carried before.
        productModel.setCartQuantity(1);

        // إظهار AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_add_to_cart, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        // A transparent window background means only the inflated layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // التوافق مع مكونات XML
        TextView tv_product_name = dialogView.findViewById(R.id.tv_product_name);
        TextView tv_product_price = dialogView.findViewById(R.id.tv_product_price);
        TextView tvTotalPrice = dialogView.findViewById(R.id.tvTotalPrice);
        TextView tv_product_quantity = dialogView.findViewById(R.id.tv_product_quantity);
        Spinner unitsSpinner = dialogView.findViewById(R.id.unitsSpinner);
        // The first unit is the default, so the unit list must not be empty or get(0) throws.
        ItemsUnitModel itemsUnitModel = productModel.getNew_arr_units().get(0);

        // The first unit's price and VAT are seeded here, so the initial totals below are right
        // before the spinner has reported any selection.
        price = itemsUnitModel.getNew_price();
        vatValue = itemsUnitModel.getVat();
        ArrayAdapter<ItemsUnitModel> arrayAdapter = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item, productModel.getNew_arr_units());
        unitsSpinner.setAdapter(arrayAdapter);

        // تعيين قيمة الكمية
        selectedUnitQuantity = productModel.getQuantity();
        unitsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Changing the unit switches stock limit, price and VAT together but keeps the
                // cart quantity. The quantity can then exceed the new unit's stock, and the order
                // buttons reject it.
                selectedUnitQuantity = productModel.getNew_arr_units().get(position).getQuantity();
                price = productModel.getNew_arr_units().get(position).getNew_price();
                vatValue = productModel.getNew_arr_units().get(position).getVat();
                productModel.setSelectedUnitPosition(position);
                productModel.setSelectedUnitId(productModel.getNew_arr_units().get(position).getUnit_id());
                // Totals are recomputed with the new unit's price. For example, price "4.50" with
                // quantity 3 shows 13.50 plus the currency.
                setTotalItem(productModel);
                tvTotalPrice.setText(CustomMethods.srPrice(activity, String.valueOf(Double.parseDouble(price) * productModel.getCartQuantity())));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ImageView iv_increase_quantity = dialogView.findViewById(R.id.iv_increase_quantity);
        ImageView iv_decrease_quantity = dialogView.findViewById(R.id.iv_decrease_quantity);
        EditText editText = dialogView.findViewById(R.id.editText);

        TextView btn_order = dialogView.findViewById(R.id.btn_order);
        TextView btn_order_and_complete_purchase = dialogView.findViewById(R.id.btn_order_and_complete_purchase);

        // تعيين البيانات للـ views
        tv_product_name.setText(productModel.getItemName());
        tv_product_price.setText(CustomMethods.srPrice(activity, itemsUnitModel.getNew_price()));
        tv_product_quantity.setText(String.valueOf(productModel.getCartQuantity()));
        tvTotalPrice.setText(CustomMethods.srPrice(activity, String.valueOf(Double.parseDouble(price) * productModel.getCartQuantity())));

        productModel.setTotalPrice(productModel.getBasicPrice());
        // Fills totalPrice and totalVat for quantity 1, so the model carries correct totals even
        // if the user orders without touching any control.
        setTotalItem(productModel);


        // التعامل مع أحداث الأزرار
        iv_increase_quantity.setOnClickListener(view -> {
            int quantity = productModel.getCartQuantity();

            // An increase is allowed only while the quantity is below stock. With stock 5 the
            // quantity can reach 5; the next tap shows a message instead.
            if (selectedUnitQuantity > quantity) {
                quantity++;
                productModel.setCartQuantity(quantity);
                tv_product_quantity.setText(String.valueOf(quantity));
                setTotalItem(productModel);
                tvTotalPrice.setText(CustomMethods.srPrice(activity, productModel.getTotalPrice()));
            } else {
                // The message reads "available quantity N units".
                CustomMethods.messageDialog(activity, "الكمية المتاحة " + selectedUnitQuantity + " وحدات");
            }
        });

        iv_decrease_quantity.setOnClickListener(view -> {
            int quantity = productModel.getCartQuantity();
            // The quantity never goes below 1. At 1 the tap changes nothing, but the total label
            // is still refreshed.
            if (quantity > 1) {
                quantity--;
                productModel.setCartQuantity(quantity);
                tv_product_quantity.setText(String.valueOf(quantity));
                setTotalItem(productModel);
            }
            tvTotalPrice.setText(CustomMethods.srPrice(activity, productModel.getTotalPrice()));
        });


        btn_order.setOnClickListener(v -> {
            // Stock is checked again here, because a unit change may have left the quantity above
            // the new unit's limit.
            if (productModel.getCartQuantity() <= selectedUnitQuantity) {
                // The unit id and position are read from the spinner at the moment of ordering, so
                // the model matches what is shown on screen.
                productModel.setSelectedUnitId(productModel.getNew_arr_units().get(unitsSpinner.getSelectedItemPosition()).getUnit_id());
                productModel.setSelectedUnitPosition(unitsSpinner.getSelectedItemPosition());
                // The dialog closes first; then the product image flies to the cart view and the
                // insert runs.
                dialog.cancel();
                makeFlyAnimation(iv_product, imageView, activity);
                // A note is stored only when the trimmed text is non-empty. A blank field leaves
                // the model's existing notes unchanged.
                if (!editText.getText().toString().trim().isEmpty()) {
                    productModel.setNotes(editText.getText().toString().trim());
                }
                // The same model instance is inserted, now carrying quantity, unit, totals and
                // notes.
                cartRepo.insertTask(productModel);
            } else {
                // The toast says the quantity is not enough.
                Toast.makeText(activity, "الكمية لا تكفي", Toast.LENGTH_SHORT).show();
            }
        });

        btn_order_and_complete_purchase.setOnClickListener(v -> {
            if (productModel.getCartQuantity() <= selectedUnitQuantity) {
                if (!editText.getText().toString().trim().isEmpty()) {
                    productModel.setNotes(editText.getText().toString().trim());
                }
                dialog.cancel();
                cartRepo.insertTask(productModel);
                // After the insert, the cart screen is added through the activity's fragment
                // replacer; no animation runs on this path.
                activity.getFragmentsReplacer().addFragment(new CartFragment());
            } else {
                Toast.makeText(activity, "الكمية لا تكفي", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    // دالة لإظهار AlertDialog لإضافة منتج جديد للسلة
    public static void addToCartDialog(ProductModel productModel, ImageView iv_product, MainActivity activity, CartRepo cartRepo, ImageView imageView, boolean check) {
        productModel.setCartQuantity(1);
        // A product from a list screen has no newOrderID (only the details and edit rows set it),
        // and the order sends newOrderID as the product id.
        if (productModel.getNewOrderID() == 0) productModel.setNewOrderID(productModel.getId());

        // إظهار AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_add_to_cart, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // التوافق مع مكونات XML
        TextView tv_product_name = dialogView.findViewById(R.id.tv_product_name);
        TextView tv_product_price = dialogView.findViewById(R.id.tv_product_price);
        TextView tvTotalPrice = dialogView.findViewById(R.id.tvTotalPrice);
        TextView tv_product_quantity = dialogView.findViewById(R.id.tv_product_quantity);
        Spinner unitsSpinner = dialogView.findViewById(R.id.unitsSpinner);

        FrameLayout frameLayout = dialogView.findViewById(R.id.frameLayout);
        // In this overload frameLayout is hidden. Apart from that and the newOrderID fill above,
        // the flow matches the first overload step for step.
        frameLayout.setVisibility(View.GONE);

        ItemsUnitModel itemsUnitModel = productModel.getNew_arr_units().get(0);

        price = itemsUnitModel.getNew_price();
        vatValue = itemsUnitModel.getVat();
        ArrayAdapter<ItemsUnitModel> arrayAdapter = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item, productModel.getNew_arr_units());
        unitsSpinner.setAdapter(arrayAdapter);

        // تعيين قيمة الكمية
        selectedUnitQuantity = productModel.getQuantity();
        unitsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // As in the first overload, the unit choice replaces stock limit, price and VAT
                // but keeps the cart quantity.
                selectedUnitQuantity = productModel.getNew_arr_units().get(position).getQuantity();
                price = productModel.getNew_arr_units().get(position).getNew_price();
                vatValue = productModel.getNew_arr_units().get(position).getVat();
                productModel.setSelectedUnitPosition(position);
                productModel.setSelectedUnitId(productModel.getNew_arr_units().get(position).getUnit_id());
                setTotalItem(productModel);
                tvTotalPrice.setText(CustomMethods.srPrice(activity, String.valueOf(Double.parseDouble(price) * productModel.getCartQuantity())));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ImageView iv_increase_quantity = dialogView.findViewById(R.id.iv_increase_quantity);
        ImageView iv_decrease_quantity = dialogView.findViewById(R.id.iv_decrease_quantity);
        EditText editText = dialogView.findViewById(R.id.editText);

        TextView btn_order = dialogView.findViewById(R.id.btn_order);
        TextView btn_order_and_complete_purchase = dialogView.findViewById(R.id.btn_order_and_complete_purchase);

        // تعيين البيانات للـ views
        tv_product_name.setText(productModel.getItemName());
        tv_product_price.setText(CustomMethods.srPrice(activity, itemsUnitModel.getNew_price()));
        tv_product_quantity.setText(String.valueOf(productModel.getCartQuantity()));
        tvTotalPrice.setText(CustomMethods.srPrice(activity, String.valueOf(Double.parseDouble(price) * productModel.getCartQuantity())));

        productModel.setTotalPrice(productModel.getBasicPrice());
        setTotalItem(productModel);


        // التعامل مع أحداث الأزرار
        iv_increase_quantity.setOnClickListener(view -> {
            int quantity = productModel.getCartQuantity();

            if (selectedUnitQuantity > quantity) {
                quantity++;
                productModel.setCartQuantity(quantity);
                tv_product_quantity.setText(String.valueOf(quantity));
                setTotalItem(productModel);
                tvTotalPrice.setText(CustomMethods.srPrice(activity, productModel.getTotalPrice()));
            } else {
                CustomMethods.messageDialog(activity, "الكمية المتاحة " + selectedUnitQuantity + " وحدات");
            }
        });

        iv_decrease_quantity.setOnClickListener(view -> {
            int quantity = productModel.getCartQuantity();
            if (quantity > 1) {
                quantity--;
                productModel.setCartQuantity(quantity);
                tv_product_quantity.setText(String.valueOf(quantity));
                setTotalItem(productModel);
            }
            tvTotalPrice.setText(CustomMethods.srPrice(activity, productModel.getTotalPrice()));
        });


        btn_order.setOnClickListener(v -> {
            // The same stock check is repeated at order time, because the spinner may have lowered
            // the limit.
            if (productModel.getCartQuantity() <= selectedUnitQuantity) {
                productModel.setSelectedUnitId(productModel.getNew_arr_units().get(unitsSpinner.getSelectedItemPosition()).getUnit_id());
                productModel.setSelectedUnitPosition(unitsSpinner.getSelectedItemPosition());
                dialog.cancel();
                makeFlyAnimation(iv_product, imageView, activity);
                if (!editText.getText().toString().trim().isEmpty()) {
                    productModel.setNotes(editText.getText().toString().trim());
                }
                cartRepo.insertTask(productModel);
            } else {
                Toast.makeText(activity, "الكمية لا تكفي", Toast.LENGTH_SHORT).show();
            }
        });

        btn_order_and_complete_purchase.setOnClickListener(v -> {
            // This path, like its twin above, stores notes, inserts and then opens the cart
            // fragment.
            if (productModel.getCartQuantity() <= selectedUnitQuantity) {
                if (!editText.getText().toString().trim().isEmpty()) {
                    productModel.setNotes(editText.getText().toString().trim());
                }
                dialog.cancel();
                cartRepo.insertTask(productModel);
                activity.getFragmentsReplacer().addFragment(new CartFragment());
            } else {
                Toast.makeText(activity, "الكمية لا تكفي", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    /**
     * Animates iv_product toward the cart view over 500 ms. The context must be an
     * AppCompatActivity or the cast throws; every listener callback is empty, so nothing waits for
     * the animation to end.
     */
    private static void makeFlyAnimation(ImageView iv_product, ImageView cart, Context context) {
        new CircleAnimationUtil()
                .attachActivity((AppCompatActivity) context)
                .setTargetView(iv_product)
                .setMoveDuration(500)
                .setDestView(cart)
                .setAnimationListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .startAnimation();
    }

    /**
     * Multiplies the selected unit's price and VAT by the cart quantity and stores both as
     * two-decimal English-digit strings. Example: price "4.50", VAT "0.60", quantity 3 gives
     * totalPrice "13.50" and totalVat "1.80".
     */
    private static void setTotalItem(ProductModel productModel) {
        double totalItem = Double.parseDouble(price) * productModel.getCartQuantity();
        double totalVat = Double.parseDouble(vatValue) * productModel.getCartQuantity();

        productModel.setTotalVat(String.format(Locale.ENGLISH, "%.2f", totalVat));

        productModel.setTotalPrice(String.format(Locale.ENGLISH, "%.2f", totalItem));
    }
}
