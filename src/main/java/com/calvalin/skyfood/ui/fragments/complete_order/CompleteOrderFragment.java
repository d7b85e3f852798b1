/*
 * Collects the customer's contact details and delivery address for the current cart, works out the
 * delivery fee, submits the order and can then take a card payment. onCreateView reads the
 * arguments, passes the start location to the view model, and starts the payment-config and region
 * loads; the view model's location LiveData then fills the address and sets the distance-based
 * fee. Picking a region loads its cities, and picking a city sets a city fee instead. The order
 * button validates the form, builds an OrderDetails from the fields and cart rows, and submits it
 * with newOrder. On success the user goes to MyOrdersFragment, or, when e-payment is enabled,
 * chooses in a dialog between paying on delivery and launching PayTabActivity, whose result comes
 * back to onActivityResult. Shared fields such as lat, lon, fee, cityId, couponId, orderId,
 * products and the merchant credentials are written by asynchronous callbacks and read when the
 * order or payment is sent.
 */
package com.calvalin.skyfood.ui.fragments.complete_order;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.create_order.OrderArray;
import com.calvalin.skyfood.models.create_order.OrderDetails;
import com.calvalin.skyfood.models.regions.RegionCitiesModel;
import com.calvalin.skyfood.models.regions.RegionModel;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.my_orders.MyOrdersFragment;
import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.skyfood.utils.Constants;
import com.calvalin.skyfood.utils.CustomMethods;
import com.google.android.material.button.MaterialButton;
import com.paytabs.paytabs_sdk.payment.ui.activities.PayTabActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Must be hosted by MainActivity, because onCreateView casts the activity to it; the
 * ButterKnife-bound fields are usable only after bind runs in onCreateView.
 */
public class CompleteOrderFragment extends Fragment {
    private static final String TAG = "CompleteOrderFragment";
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_email)
    EditText etEmail;

    @BindView(R.id.etAddress)
    EditText etAddress;

    @BindView(R.id.btnOrder)
    MaterialButton btnOrder;
    @BindView(R.id.tvTotalFee)
    TextView tvTotalFee;
    @BindView(R.id.tvTotalOrder)
    TextView tvTotalOrder;
    private CompleteOrderViewModel orderViewModel;
    /**
     * Stays 0 until a coupon check succeeds and is sent with the order as is; a later failed check
     * does not reset it.
     */
    private int couponId = 0;
    MainActivity parentActivity;
    @BindView(R.id.checkCouponBtn)
    Button checkCouponBtn;
    @BindView(R.id.etCoupon)
    EditText etCoupon;
    @BindView(R.id.tvInvalidCoupon)
    TextView tvInvalidCoupon;
    @BindView(R.id.feeProgress)
    ProgressBar feeProgress;

    /**
     * Coordinates are kept as text because OrderDetails takes strings; calculateDistance shows the
     * fee progress bar only when lat is not exactly "0".
     */
    private String lat = "0", lon = "0";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.regionsLayout)
    LinearLayout regionsLayout;

    @BindView(R.id.regionSpinner)
    Spinner regionSpinner;

    @BindView(R.id.citiesSpinner)
    Spinner citiesSpinner;
    /**
     * Fee of the selected city, set by the cities spinner listener and added to totalOrder for the
     * displayed total.
     */
    double cityFee;
    /**
     * Id of the selected region, set by the regions spinner and read by getRegionCities to request
     * that region's cities.
     */
    int regionId;
    @BindView(R.id.totalLinear)
    LinearLayout totalLinear;

    /**
     * Must be called before the view is created so the title shows the edit text for a non-zero
     * id; the value is also passed to newOrder and is replaced by the server's id after a
     * successful submit.
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    private int orderId;
    /**
     * Coupon type value whose amount is shown as a percentage; any other type is shown as a price
     * through srPrice.
     */
    private static final int PERCENT_COUPON = 0;
    /**
     * Names of the cart items joined with " , ", for example "A , B , C" for three items; the text
     * is sent as the product name in the payment intent.
     */
    private StringBuilder products;

    /**
     * Filled by paymentData; until that response arrives ePay is false and the credentials stay
     * empty, so a successful order then finishes without the payment dialog.
     */
    private boolean ePay;
    private String merchantEmail = "";
    private String secretKey = "";
    private OrderDetails orderDetails;
    /**
     * Net amount from the last successful newOrder, kept so the payment dialog can be reopened
     * after a failed payment.
     */
    private double order_amount;
    /**
     * Cart total before delivery, taken from the arguments; each fee update adds it to the fee for
     * the displayed total.
     */
    double totalOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_complete_order, container, false);
        // Binding must happen before any bound view is touched below.
        ButterKnife.bind(this, view);
        parentActivity = (MainActivity) getActivity();
        orderViewModel =
                new ViewModelProvider(this).get(CompleteOrderViewModel.class);
        // The cart repository is set up with the activity before getDataList or deleteAll is used.
        orderViewModel.initCartRepo(parentActivity);
        tvTitle.setText(orderId == 0 ? getResources().getString(R.string.completeOrder) :
                getResources().getString(R.string.editOrder));
        // The stored fee type is parsed as an int, so a non-numeric value throws here; 0 or 1
        // hides both the totals and the region picker, 3 shows totals without regions, and any
        // other value shows both.
        int feeType = Integer.parseInt(UserData.getFeeType(Objects.requireNonNull(getContext())));
        // getDouble returns 0.0 for missing keys; the start location is passed to the view model
        // with an empty provider string.
        if (getArguments() != null) {
            fee = getArguments().getString("fee");
            totalOrder = getArguments().getDouble("totalOrder");
            lat = String.valueOf(getArguments().getDouble("lat"));
            lon = String.valueOf(getArguments().getDouble("lon"));
            Location loc = new Location("");
            loc.setLatitude(getArguments().getDouble("lat"));
            loc.setLongitude(getArguments().getDouble("lon"));
            orderViewModel.getLocation(loc);
        }
        etUsername.setText(UserData.getUserName(parentActivity));
        etPhoneNumber.setText(UserData.getUserPhone(parentActivity));
        etEmail.setText(UserData.getUserEmail(parentActivity));
        Location userLocation = UserData.getHomeLocation(parentActivity);
        // Observed with the fragment as owner. Each published location replaces lat and lon, puts
        // its provider text into the address field, and computes the haversine distance to the
        // saved home location, which drives the distance fee.
        orderViewModel.getLocationMutableLiveData().observe(this, location -> {
            if (location != null) {
                etAddress.setText(location.getProvider());
                lat = String.valueOf(location.getLatitude());
                lon = String.valueOf(location.getLongitude());
                double distance = CustomMethods.haversine(Double.parseDouble(lat),
                        Double.parseDouble(lon),
                        userLocation.getLatitude(),
                        userLocation.getLongitude());
                calculateDistance(distance);
            }
        });
        orderViewModel.setUserToken(UserData.getUserToken(parentActivity));
        // Payment settings and regions load asynchronously; their callbacks fill fields and
        // spinners later.
        paymentData();
        getRegions();
        // For example, feeType 2 leaves totals and regions visible, while feeType 3 hides only the
        // regions.
        if (feeType == 0 || feeType==1) {
            totalLinear.setVisibility(View.GONE);
            regionsLayout.setVisibility(View.GONE);
        } else {
            if (UserData.getFeeType(Objects.requireNonNull(getContext())).equals("3")) {
                regionsLayout.setVisibility(View.GONE);
            } else {
                regionsLayout.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @OnClick({R.id.iv_back, R.id.btnOrder, R.id.checkCouponBtn,R.id.locationBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                parentActivity.onBackPressed();
                break;
            case R.id.btnOrder:
                validate();
                break;
            case R.id.checkCouponBtn:
                // An empty coupon only shows an error; no request is made.
                if (etCoupon.getText().toString().trim().isEmpty()) {
                    CustomMethods.setError(etCoupon, getResources().getString(R.string.insertCoupon));
                    return;
                } else {
                    // The check button is hidden while the request is in flight and shown again
                    // when any response arrives. Each click registers a new observer.
                    checkCouponBtn.setVisibility(View.INVISIBLE);
                    tvInvalidCoupon.setText("");
                    CustomMethods.hideSoftKeyboard(parentActivity);
                    orderViewModel.checkCoupon(
                            etCoupon.getText().toString().trim()).observe(this, response -> {
                        checkCouponBtn.setVisibility(View.VISIBLE);
                        // A response with a throwable only brings the button back; no message is
                        // shown.
                        if (response.getThrowable() == null) {
                            if (response.getStatus()) {
                                // The value is parsed as a number for percent display, while the
                                // fixed-amount branch formats the raw string. For example, type 0
                                // with value "10" shows the accepted text followed by
                                // twoDicPercent(10.0).
                                double percent = Double.parseDouble(response.getValue());
                                couponId = response.getCouponId();
                                if (response.getType() == PERCENT_COUPON) {
                                    tvInvalidCoupon.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                    tvInvalidCoupon.setText(getResources().getString(R.string.couponAccepted) +
                                            CustomMethods.twoDicPercent(percent));
                                } else {
                                    tvInvalidCoupon.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                    tvInvalidCoupon.setText(getResources().getString(R.string.couponAccepted) +
                                            CustomMethods.srPrice(parentActivity, response.getValue()));
                                }
                            } else {
                                // Only the failure path makes the label visible; the success path
                                // changes just its color and text.
                                tvInvalidCoupon.setVisibility(View.VISIBLE);
                                tvInvalidCoupon.setText(response.getMessage());
                            }
                        }
                    });
                }
                break;
            case R.id.locationBtn:
                CustomMethods.hideSoftKeyboard(requireActivity());
                // The picker opens when either fine or coarse location is granted; only when both
                // are denied are both permissions requested with LOCATION_REQUEST.
                if (ActivityCompat.checkSelfPermission(parentActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(parentActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    // ask for permission
                    ActivityCompat.requestPermissions(parentActivity, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, Constants.LOCATION_REQUEST);
                } else {
                    LocationFragment locationFragment = new LocationFragment();
                    // The picker is given a reference to this fragment before it is added through
                    // the activity's fragment replacer.
                    locationFragment.setOrderFragment(this);
                    parentActivity.getFragmentsReplacer().addFragment(locationFragment);
                }
                break;
        }
    }

    /**
     * Fields are checked top to bottom, and only the first failing field gets an error. The phone
     * rule fails only when the number both lacks the "05" prefix and is shorter than 10
     * characters: "0123" fails, while "0512" and "1234567890" pass.
     */
    private void validate() {
        if (etUsername.getText().toString().trim().isEmpty()) {
            CustomMethods.setError(etUsername, getResources().getString(R.string.userNameRequired));
        } else if (etPhoneNumber.getText().toString().trim().isEmpty()) {
            CustomMethods.setError(etPhoneNumber, getResources().getString(R.string.insetPhoneNo));
        } else if (!etPhoneNumber.getText().toString().trim().startsWith("05") && etPhoneNumber.getText().toString().trim().length() < 10) {
            CustomMethods.setError(etPhoneNumber, getResources().getString(R.string.validPhone));
        } else if (etEmail.getText().toString().trim().isEmpty()) {
            CustomMethods.setError(etEmail, getResources().getString(R.string.insertValidEmail));
        } else if (!CustomMethods.isEmailValid(etEmail.getText().toString().trim())) {
            CustomMethods.setError(etEmail, getResources().getString(R.string.insertValidEmail));
        } else if (etAddress.getText().toString().trim().isEmpty()) {
            CustomMethods.setError(etAddress, getResources().getString(R.string.addressRequired));
        } else {
            // All checks passed. The order is built with a fixed shop id and payment type "0"; the
            // city id stays "" unless a city was picked.
            orderDetails = new OrderDetails();
            orderDetails.setClientId(String.valueOf(UserData.getUserId(parentActivity)));
            orderDetails.setLat(lat);
            orderDetails.setLon(lon);
            orderDetails.setShopId(String.valueOf(29985));
            orderDetails.setPayment_type("0");
            orderDetails.setEmail(etEmail.getText().toString().trim());
            orderDetails.setClient_name(etUsername.getText().toString().trim());
            orderDetails.setMobile(etPhoneNumber.getText().toString().trim());
            orderDetails.setCity_id(cityId);
            orderDetails.setCouponId(couponId);
            orderDetails.setAddress(etAddress.getText().toString().trim());
            orderViewModel.setUserToken(UserData.getUserToken(parentActivity));
            // The fee sent is read back from the displayed fee text with the literal in the
            // replace call removed, so it matches whatever the city or distance callback last
            // rendered.
            fee = tvTotalFee.getText().toString().trim().replace("ر.س", "");
            orderDetails.setFee(fee);
            // This list is filled by the cart observer below and then attached to orderDetails.
            List<OrderArray> list = new ArrayList<>();
            CustomMethods.hideSoftKeyboard(parentActivity);
            orderViewModel.getDataList().
                    observe(this, carts -> {
                        // products is rebuilt on every cart emission, with the separator added
                        // between names but not after the last one.
                        products = new StringBuilder();
                        for (int i = 0; i < carts.size(); i++) {
                            OrderArray arrayBean = new OrderArray();
                            arrayBean.setItem_id(carts.get(i).getNewOrderID());
                            arrayBean.setQuantity(String.valueOf(carts.get(i).getCartQuantity()));
                            arrayBean.setUnit_id(carts.get(i).getSelectedUnitId());
                            arrayBean.setItem_notes(carts.get(i).getNotes());
                            list.add(arrayBean);
                            products.append(carts.get(i).getItemName());
                            if (i < carts.size() - 1) {
                                products.append(" , ");
                            }
                        }
                        orderDetails.setOrderDetails(list);
                    });
            // requestNewOrder runs right after the observer is registered and sends the same
            // orderDetails object whose item list that observer fills.
            requestNewOrder();
        }
    }

    /**
     * payTabs
     * get client payment data
     */
    private void paymentData() {
        // The two requests are independent; a failure in either leaves that part at its default,
        // so ePay stays false or the credentials stay empty.
        orderViewModel.clientPaymentData().
                observe(getViewLifecycleOwner(), response -> {
                    if (response.getThrowable() == null) {
                        ePay = response.getEpay();
                    }
                });
        orderViewModel.paymentData().
                observe(getViewLifecycleOwner(), response -> {
                    if (response.getThrowable() == null) {
                        merchantEmail = response.getEmail();
                        secretKey = response.getPaytabs_secret();
                    }
                });
    }


    private void requestNewOrder() {
        // Hidden to block double submission; every response path shows it again at the end.
        btnOrder.setVisibility(View.GONE);
        orderViewModel.setOrderDetails(orderDetails);
        orderViewModel.newOrder(orderId).
                observe(CompleteOrderFragment.this, response -> {
                    if (response.getThrowable() == null) {
                        if (response.isStatus()) {
                            // The server's id replaces orderId and is used for saveBill and for
                            // reopening the dialog; the saved current-order id is reset to 0.
                            orderId = response.getOrder_id_imge();
                            order_amount = Double.parseDouble(response.getFinal_net());
                            UserData.saveCurrentOrderId(requireContext(), 0);
                            // Without e-payment the local cart is cleared and the user lands on
                            // MyOrdersFragment with an empty back stack; otherwise the payment
                            // dialog opens after a 500 ms delay.
                            if (!ePay) {
                                CustomMethods.messageDialog(parentActivity,
                                        response.getMsg());
                                orderViewModel.deleteAll();
                                parentActivity.getFragmentsReplacer().clearBackStack();
                                parentActivity.getFragmentsReplacer().addFragment(new MyOrdersFragment());
                            } else {
                                double amount = Double.parseDouble(response.getFinal_net());
                                new Handler().postDelayed(
                                        () -> paymentDialog(String.valueOf(response.getOrder_id_imge()),
                                                amount), 500);
                            }
                        } else {
                            // A rejected order that lists items updates the local cart: each row
                            // is flagged as available when getItems() contains its id as text,
                            // otherwise as unavailable, then the user is sent back. For example,
                            // with items containing "12", cart ids 12 and 15 become true and
                            // false.
                            if (response.getItems() != null && !response.getItems().isEmpty()) {
                                orderViewModel.getDataList().
                                        observe(CompleteOrderFragment.this, carts -> {
                                            for (int i = 0; i < carts.size(); i++) {
                                                if (response.getItems().
                                                        contains("" + carts.get(i).getNewOrderID())) {
                                                    carts.get(i).setHasQuantity(true);
                                                    orderViewModel.updateData(carts.get(i));
                                                } else {
                                                    carts.get(i).setHasQuantity(false);
                                                    orderViewModel.updateData(carts.get(i));
                                                }
                                            }
                                            parentActivity.onBackPressed();
                                        });
                            }
                            if (response.getMsg() != null)
                                Toast.makeText(parentActivity, response.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Transport errors show the throwable's text in a dialog.
                        CustomMethods.messageDialog(parentActivity, response.getThrowable().toString());
                    }
                    btnOrder.setVisibility(View.VISIBLE);
                });

    }

    /**
     * PayTabs
     * e- payment
     */
    private void ePayment(String orderNumber, double amount) {
        // The merchant credentials come from paymentData and the contact details from the current
        // fields. products must already be built by validate. Request code 1000 matches the check
        // in onActivityResult.
        Intent in = new Intent(getContext(), PayTabActivity.class);
        in.putExtra("pt_merchant_email", merchantEmail);
        in.putExtra("pt_secret_key", secretKey);
        in.putExtra("language", "ar");// payment page language
        in.putExtra("pt_transaction_title", "Cedar Market Android Application");// transaction title
        in.putExtra("pt_amount", amount);//transction amount
        in.putExtra("pt_currency_code", "SAR");// currency of the amount ex :USD
        in.putExtra("pt_customer_phone_number", etPhoneNumber.getText().toString().trim());//customer phone number
        in.putExtra("pt_customer_email", etEmail.getText().toString().trim());//customer email
        in.putExtra("pt_order_id", orderNumber);// order id
        in.putExtra("pt_product_name", products.toString()); // comma separated products
        in.putExtra("pt_address_billing", "Saudi");
        in.putExtra("pt_city_billing", "KSA");
        in.putExtra("pt_state_billing", "KSA");
        in.putExtra("pt_country_billing", "SAU");// use ISO 3166
        in.putExtra("pt_postal_code_billing", "00966");

        in.putExtra("pt_address_shipping", "\u064dSaudi");
        in.putExtra("pt_city_shipping", "SAU");
        in.putExtra("pt_state_shipping", "SAU");
        in.putExtra("pt_country_shipping", "SAU");//use ISO 3166
        in.putExtra("pt_postal_code_shipping", "00966");
        in.putExtra("pay_button_color", "#856432");
        // Tokenization is requested; the returned token is checked in onActivityResult.
        in.putExtra("pt_is_tokenization", true);// to allow or denied tokinization true or false
        startActivityForResult(in, 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1000 is handled here. A response code of "100" counts as
        // paid and saves the bill with the transaction id; any other code reopens the payment
        // dialog with the stored orderId and order_amount and shows pt_result.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            String transResponse = data.getStringExtra("pt_transaction_id");
            String response_code = data.getStringExtra("pt_response_code");
            if (response_code.equals("100")) {
                CustomMethods.messageDialog(parentActivity, getString(R.string.paymentSuccess));
                saveBill(transResponse);
            } else {
                paymentDialog(String.valueOf(orderId), order_amount);
                CustomMethods.messageDialog(parentActivity, "" + data.getStringExtra("pt_result"));
                Toast.makeText(parentActivity, "" + data.getStringExtra("pt_result"),
                        Toast.LENGTH_SHORT).show();
            }
            if (data.hasExtra("pt_token")) {
                // true when tokenization is enabled; the token itself is not used
                data.getStringExtra("pt_token").isEmpty();
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 1000) {
            // A cancelled payment still keeps the placed order: the cart is cleared and the user
            // goes to MyOrdersFragment with the "saved without payment" message.
            orderViewModel.deleteAll();
            CustomMethods.messageDialog(parentActivity, getString(R.string.billSavedWithoutPayment));
            parentActivity.getFragmentsReplacer().clearBackStack();
            parentActivity.getFragmentsReplacer().addFragment(new MyOrdersFragment());
        }
    }

    /**
     * The dialog cannot be dismissed without a choice. Paying on delivery clears the cart and goes
     * to MyOrdersFragment; e-payment closes the dialog and starts the payment activity with the
     * same order number and amount.
     */
    private void paymentDialog(String orderNumber, double amount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
        View view = parentActivity.getLayoutInflater().inflate(R.layout.dialog_choose_payment,
                null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        view.findViewById(R.id.onDeliverPayment).
                setOnClickListener(view1 -> {
                    orderViewModel.deleteAll();
                    parentActivity.getFragmentsReplacer().clearBackStack();
                    parentActivity.getFragmentsReplacer().addFragment(new MyOrdersFragment());
                    dialog.cancel();
                });
        view.findViewById(R.id.ePayment).
                setOnClickListener(view12 -> {
                    dialog.cancel(); //cancel dialog
                    ePayment(orderNumber, amount);
                });
        dialog.show();
    }

    /**
     * save bill
     *
     * @param transResponse payment transaction id
     */
    private void saveBill(String transResponse) {
        // Links the transaction id to orderId on the server; only a response without a throwable
        // clears the cart and navigates, so an error leaves the user on this screen.
        orderViewModel.saveBillRequest(transResponse, orderId).
                observe(getViewLifecycleOwner(), response -> {
                    if (response.getThrowable() == null) {
                        orderViewModel.deleteAll();
                        CustomMethods.messageDialog(parentActivity, getString(R.string.billSaved));
                        parentActivity.getFragmentsReplacer().clearBackStack();
                        parentActivity.getFragmentsReplacer().addFragment(new MyOrdersFragment());
                    }
                });
    }

    /**
     * get shop Regions
     * these will be selected to fill
     * city deliver fee
     */
    private void getRegions() {
        // Fills the region spinner when the response has a true status and data; selecting a
        // region stores its id and loads that region's cities.
        orderViewModel.getRegions().observe(getViewLifecycleOwner(),
                response -> {
                    if (response.getThrowable() == null) {
                        if (response.getStatus() && response.getData() != null) {
                            ArrayAdapter<RegionModel> spinnerRegionsAdapter =
                                    new ArrayAdapter<>(Objects.requireNonNull(getContext()),
                                            R.layout.custom_spinner_text, response.getData());
                            regionSpinner.setAdapter(spinnerRegionsAdapter);
                            regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    regionId = response.getData().get(position).getId();
                                    getRegionCities();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Holds the latest delivery fee as text, from either the city or the distance calculation;
     * validate overwrites it from the displayed fee before sending.
     */
    String fee = "";
    /**
     * Stays "" until a city is selected in the cities spinner.
     */
    String cityId = "";

    /**
     * get region cities deliver fee
     */
    final void getRegionCities() {
        // The progress bar is hidden only when a non-empty city list arrives; an error or an empty
        // list leaves it showing.
        feeProgress.setVisibility(View.VISIBLE);
        orderViewModel.getCities(regionId).observe(getViewLifecycleOwner(),
                response -> {
                    if (response.getThrowable() == null) {
                        if (response.getData() != null && response.getData().size() != 0) {
                            ArrayAdapter<RegionCitiesModel> spinnerCitiesAdapter =
                                    new ArrayAdapter<>(Objects.requireNonNull(getContext()),
                                            R.layout.custom_spinner_text, response.getData());
                            citiesSpinner.setAdapter(spinnerCitiesAdapter);
                            feeProgress.setVisibility(View.GONE);
                            citiesSpinner.
                                    setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view,
                                                                   int position, long id) {
                                            // The city fee replaces the fee, and the total is the
                                            // fee plus totalOrder. For example, fee "15" with
                                            // totalOrder 100 gives fee "15.0" and total "115.0",
                                            // both formatted by srPrice.
                                            cityFee = Double.parseDouble(response.getData().get(position).getFee());
                                            cityId = String.valueOf(response.getData().get(position).getId());
                                            fee = String.valueOf(cityFee);
                                            tvTotalFee.setText(CustomMethods.srPrice(Objects.requireNonNull(getContext()), fee));
                                            tvTotalOrder.setText(CustomMethods.srPrice(parentActivity,
                                                    String.valueOf(cityFee + totalOrder)));
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {
                                        }
                                    });
                        }
                    }
                });
    }

    private void calculateDistance(double distance) {
        // Progress shows only when a location is known; any response hides it again.
        if (!lat.equals("0"))
            feeProgress.setVisibility(View.VISIBLE);
        orderViewModel.calculateDistanceFee(distance).observe(getViewLifecycleOwner(), response -> {
            feeProgress.setVisibility(View.GONE);
            if (response.getThrowable() != null) {
                // On error only the total is set to "0"; the fee text keeps its previous value.
                tvTotalOrder.setText("0");
            } else {
                // The distance price becomes the fee, and the total is totalOrder plus that fee;
                // for example, 12.5 with totalOrder 80 displays 92.5.
                fee = String.valueOf(response.getDistance_price());
                tvTotalFee.setText(CustomMethods.srPrice(Objects.requireNonNull(getContext()),
                        fee));
                tvTotalOrder.setText(CustomMethods.srPrice(getContext(),
                        String.valueOf(totalOrder + Double.parseDouble(fee))));
            }
        });
    }

}
