/*
 * Shows one order's details, lets the user pay for it on an external payment screen, and lets them
 * reload its items into the cart for editing. onCreateView starts three chains at once: order
 * details fill the views and build the product-name string, payment data fills merchantEmail and
 * secretKey, and, for orders in an editable status, the editable items and the cart count are
 * loaded too. Clicks read that shared state later. Paying calls ePayment, whose result returns
 * through onActivityResult and saveBill. Editing calls editOrder and then prepareCart, which
 * rebuild the local cart from editableProducts.
 */
package com.calvalin.skyfood.ui.fragments.order_details;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.adapters.OrderDetailsAdapter;
import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.ItemsUnitModel;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.cart_fragment.CartFragment;
import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.skyfood.utils.CustomMethods;
import com.google.gson.Gson;
import com.paytabs.paytabs_sdk.payment.ui.activities.PayTabActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsFragment extends Fragment {

    private static final String TAG = "OrderDetailsFragment";
    /**
     * Only TYPE_EPAY is compared below; any other payment type, including TYPE_BANK and
     * TYPE_DELIVERY, is shown with the cash-on-delivery label.
     */
    private static final String TYPE_EPAY = "1";
    private static final String TYPE_BANK = "2";
    private static final String TYPE_DELIVERY = "0";
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvOrderDate)
    TextView tvOrderDate;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvOrderTotal)
    TextView tvOrderTotal;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.rvDetails)
    RecyclerView rvDetails;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.noDataView)
    LinearLayout noDataView;
    @BindView(R.id.linearProgress)
    LinearLayout linearProgress;
    @BindView(R.id.tvTotalDiscount)
    TextView tvTotalDiscount;
    @BindView(R.id.tvBillTotal)
    TextView tvBillTotal;
    @BindView(R.id.tvTotalAdds)
    TextView tvTotalAdds;
    @BindView(R.id.tvPaymentType)
    TextView tvPaymentType;
    @BindView(R.id.ePayment)
    LinearLayout ePayment;
    @BindView(R.id.btnEdit)
    LinearLayout btnEdit;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private OrderDetailsAdapter detailsAdapter;
    private OrderDetailsViewModel viewModel;
    private MainActivity parentActivity;
    private int orderId;
    /**
     * Filled by paymentData's response; until it arrives, ePayment sends these empty defaults.
     */
    private String merchantEmail = "";
    private String secretKey = "";
    /**
     * Comma-joined order product names, set only by a successful getData response and read by
     * ePayment.
     */
    private StringBuilder products;
    private List<ProductModel> editableProducts;
    /**
     * Stays false until the first non-null cart count arrives, so editOrder asks for confirmation
     * before that.
     */
    private boolean isCartEmpty;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_details, container, false);
        ButterKnife.bind(this, rootView);
        parentActivity = (MainActivity) getActivity();
        // The fragment must be created with an arguments bundle; getInt returns 0 when "orderId"
        // is absent.
        orderId = getArguments().getInt("orderId");
        viewModel = new ViewModelProvider(this).get(OrderDetailsViewModel.class);
        setRecyclerView();
        getData();
        paymentData();
        tvTitle.setText(getResources().getString(R.string.order_details));
        return rootView;
    }

    private void setRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(parentActivity);
        detailsAdapter = new OrderDetailsAdapter();
        rvDetails.setLayoutManager(manager);
        rvDetails.setAdapter(detailsAdapter);
    }

    private void getData() {
        // Observed with the fragment itself as owner, not the view lifecycle. Any failure or false
        // status shows only the no-data view and leaves the other fields unset.
        viewModel.orderDetails(orderId).observe(this, response -> {

            linearProgress.setVisibility(View.GONE);
            if (response.getThrowable() != null || !response.getStatus()) {
                noDataView.setVisibility(View.VISIBLE);
                return;
            }

            // Editing is offered only for status codes 4, 1 and 6; every other status hides
            // btnEdit.
            boolean isEditable = (response.getRequest().getStatus() == 4 ||
                    response.getRequest().getStatus() == 1 ||
                    response.getRequest().getStatus() == 6);
            noDataView.setVisibility(View.GONE);
            tvFee.setText(CustomMethods.srPrice(parentActivity, response.getRequest().getFee()));
            tvOrderDate.setText(response.getRequest().getCreatedAt());
            tvOrderNo.setText(String.valueOf(response.getRequest().getOrderNo()));
            tvOrderStatus.setText(response.getRequest().getStatusDisplay());
            tvOrderTotal.setText(CustomMethods.srPrice(parentActivity, response.getRequest().getTotal()));
            tvTotalDiscount.setText(CustomMethods.srPrice(parentActivity, response.getRequest().getDiscount()));
            tvBillTotal.setText(CustomMethods.srPrice(parentActivity, response.getRequest().getNet()));
            // The ViewModel's total text has the fixed suffix removed so srPrice can format it
            // again.
            tvTotalAdds.setText(CustomMethods.srPrice(parentActivity, viewModel.totalAdds(response.getAdds()).replace("ر.س", "")));
            tvPaymentType.setText(getString(response.getRequest().getPaymentType().equals(TYPE_EPAY)
                    ? R.string.ePayment : R.string.cashOnDelivery));
            detailsAdapter.setProductsModels(response.getOrderProducts());

            // Example: products "Tea" and "Rice" give "Tea , Rice"; the separator is skipped after
            // the last name, and an empty list gives "".
            products = new StringBuilder();
            for (int i = 0; i < response.getOrderProducts().size(); i++) {

                products.append(response.getOrderProducts().get(i).getName());
                if (i < response.getOrderProducts().size() - 1) {
                    products.append(" , ");
                }
            }

            btnEdit.setVisibility(isEditable ? View.VISIBLE : View.GONE);
            // Both calls run only for editable orders, so editableProducts and isCartEmpty get
            // values only then.
            if (isEditable) {

                getCartItems();
                observeCartStatus();
            }
        });
    }

    private void ePayment(String orderId) {

        // The amount is read back from the displayed bill total with the user's currency text
        // removed. What is left must be a plain number, or parseDouble throws
        // NumberFormatException.
        double total = Double.parseDouble(tvBillTotal.getText()
                .toString().trim().replace(UserData.getCurrency(requireContext()), ""));

        Intent in = new Intent(getContext(), PayTabActivity.class);
        in.putExtra("pt_merchant_email", merchantEmail);
        in.putExtra("pt_secret_key", secretKey);
        in.putExtra("language", "ar");
        in.putExtra("pt_transaction_title", "Example Shop Android Application");
        in.putExtra("pt_amount", total);
        in.putExtra("pt_currency_code", "SAR");
        in.putExtra("pt_customer_phone_number", UserData.getUserPhone(parentActivity));
        in.putExtra("pt_customer_email", UserData.getUserEmail(parentActivity));
        in.putExtra("pt_order_id", orderId);
        in.putExtra("pt_product_name", products.toString());

        //Billing Address
        in.putExtra("pt_address_billing", "Saudi");
        in.putExtra("pt_city_billing", "KSA");
        in.putExtra("pt_state_billing", "KSA");
        in.putExtra("pt_country_billing", "SAU");
        in.putExtra("pt_postal_code_billing", "00966");

        //Shipping Address
        in.putExtra("pt_address_shipping", "\u064dSaudi");
        in.putExtra("pt_city_shipping", "SAU");
        in.putExtra("pt_state_shipping", "SAU");
        in.putExtra("pt_country_shipping", "SAU");
        in.putExtra("pt_postal_code_shipping", "00966");

        //Payment Page Style
        in.putExtra("pay_button_color", "#856432");

        //Tokenization
        in.putExtra("pt_is_tokenization", true);

        // Request code 1000 is the only one onActivityResult handles.
        startActivityForResult(in, 1000);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Response code "100" counts as success and triggers saveBill with the transaction id. Any
        // other code shows pt_result in a dialog and a toast; appending "" turns a null result
        // into "null".
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            String pt_payment_reference = data.getStringExtra("pt_transaction_id");

            if (data.getStringExtra("pt_response_code").equals("100")) {
                CustomMethods.messageDialog(parentActivity, getString(R.string.paymentSuccess));
                saveBill(pt_payment_reference);
            } else {
                CustomMethods.messageDialog(parentActivity, data.getStringExtra("pt_result") + "");
                Toast.makeText(parentActivity, data.getStringExtra("pt_result") + "",
                        Toast.LENGTH_SHORT).show();
            }

            if (data.hasExtra("pt_token") && !data.getStringExtra("pt_token").isEmpty()) {
            }


        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 1000) {
            // A cancelled payment screen only shows a message; nothing is sent to the server.
            CustomMethods.messageDialog(parentActivity, getString(R.string.billSavedWithoutPayment));
        }
    }

    /**
     * Sends the payment reference for the order. On success it reloads the details through
     * getData, which adds another observer to a fresh request.
     */
    private void saveBill(String pt_payment_reference) {
        viewModel.saveBillRequest(pt_payment_reference, orderId).observe(getViewLifecycleOwner(),
                baseResponse -> {
                    // A failed save returns silently, without any message.
                    if (baseResponse.getThrowable() != null || !baseResponse.getStatus()) return;
                    CustomMethods.messageDialog(parentActivity, getString(R.string.billSaved));
                    getData();
                });
    }

    private void paymentData() {

        viewModel.clientPaymentData(UserData.getUserToken(parentActivity))
                .observe(getViewLifecycleOwner(), clientPaymentDataModelBaseResponse -> {

                    if (clientPaymentDataModelBaseResponse.getThrowable() != null) return;


                });

        // Fills the merchant credentials that ePayment puts into the payment intent; a throwable
        // leaves the previous values.
        viewModel.paymentData(UserData.getUserToken(parentActivity)).observe(getViewLifecycleOwner(),
                paymentDataResponseBaseResponse -> {

                    if (paymentDataResponseBaseResponse.getThrowable() != null) return;

                    merchantEmail = paymentDataResponseBaseResponse.getEmail();
                    secretKey = paymentDataResponseBaseResponse.getPaytabs_secret();
                });
    }

    @OnClick({R.id.btnEdit, R.id.ePayment, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                parentActivity.onBackPressed();
                break;
            case R.id.ePayment:
                ePayment(String.valueOf(orderId));
                break;
            case R.id.btnEdit:
                editOrder();
                break;
        }
    }

    /**
     * A cart that already has items needs the user's confirmation first, because prepareCart
     * clears it.
     */
    private void editOrder() {

        if (!isCartEmpty) {

            showAlertDialogButtonClicked();
            return;
        }

        prepareCart();
    }

    public void showAlertDialogButtonClicked() {

        // Create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getString(R.string.editOrder));
        builder.setMessage(getString(R.string.cartNotEmpty));

        // add the buttons
        builder.setPositiveButton(getString(R.string.continueString), (dialog, which) -> {

            prepareCart();
        });

        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.cancel();
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
        // The dialog buttons exist only after show(), so their colours are set after it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(requireContext().getColor(R.color.colorAccent));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(requireContext().getColor(R.color.colorGrayDark));
    }

    private void observeCartStatus() {
        CartRepo.initCartRepo(requireContext()).cartItemsCount().observe(getViewLifecycleOwner(), integer -> {

            // A null count is ignored, so isCartEmpty keeps its previous value.
            if (integer == null) return;
            isCartEmpty = integer == 0;
        });
    }

    private void getCartItems() {

        viewModel.getEditOrder(orderId).observe(getViewLifecycleOwner(), editOrderItemsBaseResponse -> {

            if (editOrderItemsBaseResponse.getThrowable() != null) return;

            if (!editOrderItemsBaseResponse.getStatus()) {
            }

            // A failed or empty response leaves editableProducts as it was (null at first), which
            // makes prepareCart return early.
            if (editOrderItemsBaseResponse.getData().isEmpty()) return;

            editableProducts = editOrderItemsBaseResponse.getData();


        });
    }

    /**
     * The cart is cleared, then each unit of each editable product becomes its own cart row
     * carrying a one-unit list. A product with two units gives two rows sharing the product id.
     * The order id is then saved and the screen is swapped to CartFragment.
     */
    private void prepareCart() {

        CartRepo repo = CartRepo.initCartRepo(requireContext());

        // nothing to edit before the order's items have come: the cart stays as it is
        if (editableProducts == null) return;

        viewModel.clearCart(requireContext());

        List<ProductModel> products = new ArrayList<>();

        for (int i = 0; i < editableProducts.size(); i++) {

            List<ItemsUnitModel> modelList = editableProducts.get(i).getNew_arr_units();

            for (int j = 0; j < modelList.size(); j++) {

                ProductModel prod = new ProductModel();

                ItemsUnitModel model = modelList.get(j);
                String price = model.getPrice();
                String name = model.getUnit_name();
                String quantity = model.getMain_quantity();
                String vat = model.getVat_name();
                int unitId = model.getUnit_id();



                // The quantity text is parsed as a double and cut toward zero: "2.0" gives 2 and
                // "2.7" gives 2. Non-numeric text throws.
                prod.setCartQuantity((int) Double.parseDouble(quantity));
                prod.setSelectedUnitId(unitId);
                // Position 0 matches the one-unit list set on this row below.
                prod.setSelectedUnitPosition(0);
                prod.setBasicPrice(price);
                prod.setItemName(name);
                prod.setNameEn(editableProducts.get(i).getItemName());
                prod.setNewOrderID(editableProducts.get(i).getId());

                prod.setId(editableProducts.get(i).getId());
                prod.setDiscount("0.00");
                prod.setNewPrice(price);
                prod.setSalePrice(price);
                prod.setUnitId(String.valueOf(unitId));
                prod.setQuantity(model.getQuantity());
                prod.setVat(vat);
                prod.setImg(editableProducts.get(i).getImg());
                prod.setVatState(editableProducts.get(i).getVatState());
                prod.setFav(false);

                List<ItemsUnitModel> list = new ArrayList<>();


                // Sets the discount to "0.00" on every unit of the product in the shared list, not
                // only unit j; new_price is written back unchanged. Later passes for other j
                // change nothing more.
                for (int k = 0; k < modelList.size(); k++) {
                    modelList.get(k).setNew_price(modelList.get(k).getNew_price());
                    modelList.get(k).setDiscount("0.00");
                }

                list.add(modelList.get(j));
                prod.setNew_arr_units(list);
                Gson gson = new Gson();
                // The row carries its single unit both as a list and as JSON text.
                prod.setUnitsList(gson.toJson(list));
                prod.setIs_edite(true);
                products.add(prod);
                // Each row is inserted as soon as it is built, so a parse failure partway leaves
                // the rows already inserted.
                repo.insertTask(prod);

            }
        }

        CartFragment cartFragment = new CartFragment();
        // The order id is stored before the swap to CartFragment.
        UserData.saveCurrentOrderId(requireContext(), orderId);

        parentActivity.getFragmentsReplacer().replaceFragment(cartFragment);

    }
}
