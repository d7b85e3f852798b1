/*
 * Shows the shopping cart, keeps its totals, fee and VAT in step with the stored products, and
 * starts checkout. A CartViewModel supplies the product list as observable data. Each change
 * re-renders the list and recomputes the order, fee, VAT and bill totals from UserData settings.
 * Adapter events change quantity, unit or notes and write the product back through updateTask,
 * which triggers the observer again. In parallel, the fused location client fills wayLatitude and
 * wayLongitude. The order button reads the bill total back from its text, and when the user is
 * logged in and above the minimum it passes that total, the fee and the coordinates to
 * CompleteOrderFragment.
 */
package com.calvalin.skyfood.ui.fragments.cart_fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.adapters.CartAdapter;
import com.calvalin.skyfood.models.ItemsUnitModel;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.complete_order.CompleteOrderFragment;
import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.skyfood.utils.CustomMethods;
import com.calvalin.skyfood.utils.location.GpsUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CartFragment extends Fragment {

    private static final String TAG = "CartFragment";

    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.tvOrderTotal)
    TextView tvOrderTotal;
    @BindView(R.id.tv_bill_total)
    TextView tvBillTotal;
    @BindView(R.id.btnOrder)
    MaterialButton btnOrder;
    @BindView(R.id.btnDelete)
    MaterialButton btnDelete;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.emptyCartView)
    LinearLayout emptyCartView;
    @BindView(R.id.tv_total_tax)
    TextView tvTotalTax;
    @BindView(R.id.tvTotalFee)
    TextView tvTotalFee;
    @BindView(R.id.ll_fee)
    LinearLayout feeLinear;

    private MainActivity parentActivity;
    private CartAdapter cartAdapter;
    private CartViewModel cartViewModel;

    /**
     * Zero means no order is in progress. It drives the home button's visibility and is handed to
     * CompleteOrderFragment.
     */
    private int orderId = 0;
    /**
     * Fee saved in UserData. It is restored to the view model whenever the items total does not
     * exceed the max charge.
     */
    private String fee = "0";
    private double minOrder;

    private Geocoder geocoder;
    /**
     * Latest device coordinates. They stay 0.0 until a location arrives and are sent on as lat and
     * lon.
     */
    private double wayLatitude, wayLongitude;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        ButterKnife.bind(this, view);

        parentActivity = (MainActivity) getActivity();

        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);

        // Fee and fee type must reach the view model before the observer computes totals. The fee
        // type string is parsed as an int, so a non-numeric value throws NumberFormatException.
        fee = UserData.getFee(requireContext());
        cartViewModel.setFee(fee);
        cartViewModel.setFeeType(Integer.parseInt(UserData.getFeeType(parentActivity)));
        orderId = UserData.getCurrentOrderId(requireContext());

        ImageView btnHome = view.findViewById(R.id.btnHome);
        ((View) btnHome.getParent()).setVisibility(orderId == 0 ? View.GONE : View.VISIBLE);
        btnHome.setOnClickListener(v -> parentActivity.getFragmentsReplacer().clearBackStack());

        int feeType = Integer.parseInt(UserData.getFeeType(Objects.requireNonNull(getContext())));
        // The repository must be initialised before getDataList is observed below.
        cartViewModel.initCartRepo(parentActivity);

        tvTitle.setText(getResources().getString(R.string.cart));

        setCartRecycleView();

        cartViewModel.getDataList().observe(this, productModels -> {
            // Any product flagged is_edite shows the delete button; without one it is hidden.
            btnDelete.setVisibility(View.GONE);
            for (int i = 0 ; i < productModels.size() ; i++) {
                if (productModels.get(i).isIs_edite()) {
                    btnDelete.setVisibility(View.VISIBLE);
                    break;
                }
            }
            cartAdapter.setProductModelsList(productModels);
            cartAdapter.notifyDataSetChanged();

            if (productModels.size() == 0) {
                emptyCartView.setVisibility(View.VISIBLE);
            } else {
                emptyCartView.setVisibility(View.GONE);
            }

            // All totals come back as strings. The sale total feeds the fee, the items total is
            // compared with the max charge, and the VAT total is added into the bill.
            String saleTotal = cartViewModel.totalSalePrices(productModels);
            String total = cartViewModel.totalItemsPrice(productModels);
            String vatTotal = cartViewModel.totalAdds(productModels);

            // Fee types 0 and 1 charge a fee unless the items total is above the max charge. With
            // a max of 100, a total of 150 sets the fee to "0" and shows "00", while a total of 80
            // restores the saved fee and shows totalFees(saleTotal). Any other type hides the fee
            // row.
            if (feeType == 0 || feeType == 1) {
                if (Double.parseDouble(total) > UserData.getMaxCharge(parentActivity)) {
                    cartViewModel.setFee("0");
                    tvTotalFee.setText(CustomMethods.srPrice(parentActivity, "00"));
                } else {
                    cartViewModel.setFee(fee);
                    tvTotalFee.setText(CustomMethods.srPrice(parentActivity, cartViewModel.totalFees(saleTotal)));
                }
            } else {
                feeLinear.setVisibility(View.GONE);
            }

            tvOrderTotal.setText(CustomMethods.srPrice(parentActivity, total));
            tvTotalTax.setText(CustomMethods.srPrice(parentActivity, vatTotal));
            // This text is parsed back as a number when ordering, so the srPrice output must
            // become a plain number once the currency string is removed.
            tvBillTotal.setText(CustomMethods.srPrice(parentActivity, cartViewModel.totalPrice(vatTotal, saleTotal)));

        });

        locationUtils();


        // Emptying the cart also resets the stored order id to 0, which hides the home button the
        // next time the view is built.
        btnDelete.setOnClickListener( v -> {
            cartViewModel.deleteAll();
            UserData.saveCurrentOrderId(requireContext(), 0);
        });

        return view;
    }


    // Method to set up the RecyclerView for displaying cart products
    private void setCartRecycleView() {
        // Initialize the layout manager for the RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        // Create and initialize CartAdapter
        cartAdapter = new CartAdapter(parentActivity);

        // Set event listeners for cart modifications
        cartAdapter.setInCartEvents(new InCartEvents() {
            @Override
            public void removeItem(ProductModel productModel) {

                cartViewModel.deleteModel(productModel);
            }

            @Override
            public void increaseQuantity(ProductModel productModel) {

                // Each product keeps its units as a JSON string. It is parsed on every tap, and
                // the unit at getSelectedUnitPosition supplies stock, price and VAT.
                List<ItemsUnitModel> unitsList = new Gson().fromJson(productModel.getUnitsList(), new TypeToken<List<ItemsUnitModel>>() {
                }.getType());

                ItemsUnitModel model = unitsList.get(productModel.getSelectedUnitPosition());
                // Quantity rises only while it is below that unit's stock; at equal stock the
                // available-quantity message appears instead. For example, a sale price of 12.5
                // and VAT of 1.5 going from quantity 2 to 3 give a total of "37.50" and a VAT of
                // "4.50".
                if (model.getQuantity() > productModel.getCartQuantity()) {
                    productModel.setCartQuantity(productModel.getCartQuantity() + 1);
                    double price = Double.parseDouble(model.getSale_price()) * productModel.getCartQuantity();
                    double vat = Double.parseDouble(model.getVat()) * productModel.getCartQuantity();
                    // Locale.ENGLISH keeps a dot as the decimal separator, so these strings stay
                    // readable by Double.parseDouble.
                    productModel.setTotalPrice(String.format(Locale.ENGLISH, "%.2f", price));
                    productModel.setTotalVat(String.format(Locale.ENGLISH, "%.2f", vat));
                    cartViewModel.updateTask(productModel);
                    cartAdapter.notifyDataSetChanged();
                } else {
                    CustomMethods.messageDialog(parentActivity, "الكمية المتاحة " + unitsList.get(productModel.getSelectedUnitPosition()).getQuantity() + " " + unitsList.get(productModel.getSelectedUnitPosition()).getUnit_name());
                }

            }

            @Override
            public void decreaseQuantity(ProductModel productModel) {

                List<ItemsUnitModel> unitsList = new Gson().fromJson(productModel.getUnitsList(), new TypeToken<List<ItemsUnitModel>>() {
                }.getType());
                ItemsUnitModel model = unitsList.get(productModel.getSelectedUnitPosition());
                // Quantity never drops below 1 here. A product at 1 is left unchanged; removing it
                // goes through removeItem.
                if (productModel.getCartQuantity() > 1) {
                    productModel.setCartQuantity(productModel.getCartQuantity() - 1);
                    double price = Double.parseDouble(model.getSale_price()) * productModel.getCartQuantity();
                    double vat = Double.parseDouble(model.getVat()) * productModel.getCartQuantity();
                    productModel.setTotalPrice(String.format(Locale.ENGLISH, "%.2f", price));
                    productModel.setTotalVat(String.format(Locale.ENGLISH, "%.2f", vat));
                    cartViewModel.updateTask(productModel);
                }

            }

            @Override
            public void changeUnit(ProductModel productModel, int selectedPos) {

                // Stores the chosen unit index, which the quantity handlers then use to pick
                // price, VAT and stock.
                productModel.setSelectedUnitPosition(selectedPos);
                cartViewModel.updateTask(productModel);
            }

            @Override
            public void updateNotes(ProductModel productModel) {
                cartViewModel.updateTask(productModel);
            }
        });


        rvProducts.setLayoutManager(manager);
        rvProducts.setAdapter(cartAdapter);

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_back, R.id.btnOrder, R.id.btnBack2Buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the back icon and the back-to-shopping button fall through to the activity's
            // back handling.
            case R.id.iv_back:
            case R.id.btnBack2Buy:
                parentActivity.onBackPressed();
                break;

            case R.id.btnOrder:
                // Guests get the login dialog instead of any total check.
                if (UserData.isLoggedIn(parentActivity)) {
                    minOrder = Double.parseDouble(UserData.getMinPurchase(parentActivity));
                    String billTotalText = tvBillTotal.getText().toString().trim();
                    // The bill total must be strictly above the minimum purchase. With a minimum
                    // of 100, a bill of 120 opens the order screen, while exactly 100 shows the
                    // minimum-order dialog.
                    if ( Double.parseDouble( billTotalText.replace(UserData.getCurrency(requireContext()), "")) > minOrder) {
                        CompleteOrderFragment completeOrderFragment = new CompleteOrderFragment();

                        Bundle bundle = new Bundle();
                        // The fee sent on is the displayed fee text with the currency removed, so
                        // it matches what the user saw, including "00" when the fee was waived.
                        bundle.putString("fee", tvTotalFee.getText().toString().trim().replace(UserData.getCurrency(requireContext()), "").trim());
                        // The coordinates are whatever has arrived so far, or 0.0 if no location
                        // came in yet.
                        bundle.putDouble("lat", wayLatitude);
                        bundle.putDouble("lon", wayLongitude);
                        bundle.putDouble("totalOrder", Double.parseDouble(tvBillTotal.getText().toString().replace(UserData.getCurrency(requireContext()),"")));
                        // The order id is passed through a setter rather than the bundle.
                        completeOrderFragment.setOrderId(orderId);
                        completeOrderFragment.setArguments(bundle);

                        parentActivity.getFragmentsReplacer().addFragment(completeOrderFragment);
                    } else {
                        CustomMethods.messageDialog(parentActivity, "لابد من الوصول للحد الادنى للطلب " + CustomMethods.srPrice(parentActivity, UserData.getMinPurchase(parentActivity)));
                    }
                } else {
                    CustomMethods.loginDialog(parentActivity);
                }
                break;
        }
    }

    private void locationUtils() {

        geocoder = new Geocoder(getContext());

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(parentActivity);
        // The GPS prompt's result is ignored; the location request below goes ahead either way.
        new GpsUtils(parentActivity).turnGPSOn(b -> {

        });

        // Used only when no last-known location exists: high accuracy, every 10 s, and no more
        // often than every 5 s.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Each non-null fix in a batch overwrites the coordinates, so the last one in the
                // batch wins.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                    }
                }
            }
        };

        // getLocation runs last because it uses the client, geocoder, request and callback set up
        // above.
        getLocation();
    }

    private void getLocation() {
        // Without either fine or coarse permission it returns quietly, and the coordinates stay
        // 0.0. No permission is requested here.
        if (ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The listener is scoped to the activity, so it is dropped when the activity stops.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(parentActivity, location -> {

            if (location != null) {
                wayLatitude = location.getLatitude();
                wayLongitude = location.getLongitude();

                List<Address> addressList = null;
                try {
                    // On IOException, addressList stays null and the address stays empty.
                    addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String address = "";
                if (addressList != null && !addressList.isEmpty() && addressList.get(0) != null) {
                    address = addressList.get(0).getAddressLine(0);
                }

                Location homeLocation = UserData.getHomeLocation(parentActivity);
                double distance = CustomMethods.haversine(wayLatitude, wayLongitude, homeLocation.getLatitude(), homeLocation.getLongitude());

            } else {
                // Periodic updates feed locationCallback. A null Looper delivers them on the
                // calling thread.
                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops updates, so the callback no longer writes coordinates into this fragment once its
        // view is gone.
        mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
