/*
 * Lists the signed-in user's orders in a vertical list and opens an order's details when one is
 * tapped. onCreateView sets up the adapter and its click callback before attaching it, then asks
 * MyOrdersViewModel for the orders with the token read from UserData and observes one result. A
 * successful, non-empty list fills the adapter, and any other outcome shows the empty message.
 */
package com.calvalin.skyfood.ui.fragments.my_orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.calvalin.skyfood.adapters.MyOrdersAdapter;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.order_details.OrderDetailsFragment;
import com.calvalin.skyfood.user_data.UserData;
import com.bhargavms.dotloader.DotLoader;

/**
 * The client's orders; a tap on one opens OrderDetailsFragment with its "orderId".
 */
public class MyOrdersFragment extends Fragment {
    private static final String TAG = "MyOrdersFragment";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.tv_no_orders)
    TextView tvNoOrders;
    @BindView(R.id.loadingView)
    DotLoader loadingView;

    private MainActivity parentActivity;
    private MyOrdersAdapter ordersAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_orders, container, false);
        ButterKnife.bind(this, view);
        parentActivity = (MainActivity) getActivity();
        tvTitle.setText(getString(R.string.my_orders_title));

        // The click callback is set before the adapter is attached, so every bound row can report
        // taps.
        ordersAdapter = new MyOrdersAdapter(parentActivity);
        ordersAdapter.setOrderClicks(orderModel -> {
            OrderDetailsFragment detailsFragment = new OrderDetailsFragment();
            Bundle bundle = new Bundle();
            // The order id is passed as an int argument under "orderId", and the details screen is
            // added through MainActivity's fragment replacer.
            bundle.putInt("orderId", orderModel.getId());
            detailsFragment.setArguments(bundle);
            parentActivity.getFragmentsReplacer().addFragment(detailsFragment);
        });
        rvOrders.setLayoutManager(new LinearLayoutManager(parentActivity));
        rvOrders.setAdapter(ordersAdapter);

        // The ViewModel is scoped to this fragment, but a new request is still made each time the
        // view is created.
        MyOrdersViewModel viewModel = new ViewModelProvider(this).get(MyOrdersViewModel.class);
        // The token is read once, when the view is created, and the observer is tied to the view
        // lifecycle, so a late reply after the view is destroyed is dropped.
        viewModel.myOrders(UserData.getUserToken(parentActivity)).observe(getViewLifecycleOwner(), response -> {
            loadingView.setVisibility(View.GONE);
            // An error, a false status, a null list and an empty list all lead to the "no orders"
            // message; for example, a successful [] hides the loader and shows only that message.
            if (response.getThrowable() == null && response.getStatus()
                    && response.getData() != null && !response.getData().isEmpty()) {
                ordersAdapter.setOrderModels(response.getData());
            } else {
                tvNoOrders.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            parentActivity.onBackPressed();
        }
    }
}
