/*
 * Binds a list of OrderModel into item_my_order rows through OrderHolder, whose four text fields
 * ButterKnife fills when the holder is built. The list arrives only through setOrderModels, which
 * redraws every row; until then the adapter reports zero rows. The click listener is attached once
 * per holder, not per bind. It looks the order up at tap time from the holder's current adapter
 * position, so it reads whatever list is stored then. setOrderClicks must be called before the
 * first tap.
 */
package com.calvalin.skyfood.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.orders.OrderModel;
import com.calvalin.skyfood.utils.CustomMethods;

import java.util.List;

/**
 * Shows the client's orders: number, date, status and total. A tap hands the order to
 * orderClicks.
 */
public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.OrderHolder> {
    private Context context;
    private List<OrderModel> orderModels;
    private OrderClicks orderClicks;

    public MyOrdersAdapter(Context context) {
        this.context = context;
    }

    public void setOrderClicks(OrderClicks orderClicks) {
        this.orderClicks = orderClicks;
    }

    /**
     * Keeps the caller's list object, not a copy, and redraws every row. Later changes made
     * directly to that list show only after another notify.
     */
    public void setOrderModels(List<OrderModel> orderModels) {
        this.orderModels = orderModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        OrderModel orderModel = orderModels.get(position);
        holder.tvOrderNo.setText(String.valueOf(orderModel.getOrderNo()));
        holder.tvOrderDate.setText(CustomMethods.date(orderModel.getCreatedAt()));
        holder.tvOrderStatus.setText(orderModel.getStatusDisplay());
        // The price is formatted with the context given to the constructor, while the date needs
        // none.
        holder.tvOrderTotal.setText(CustomMethods.srPrice(context, orderModel.getNet()));
    }

    @Override
    public int getItemCount() {
        // A null list, as before setOrderModels, counts as empty, so the RecyclerView can be
        // attached before the data arrives.
        return orderModels != null ? orderModels.size() : 0;
    }

    /**
     * Not static, because its click listener reads orderClicks and orderModels from the enclosing
     * adapter.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOrderNo)
        TextView tvOrderNo;
        @BindView(R.id.tvOrderDate)
        TextView tvOrderDate;
        @BindView(R.id.tvOrderStatus)
        TextView tvOrderStatus;
        @BindView(R.id.tvOrderTotal)
        TextView tvOrderTotal;

        OrderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The position is read when the tap happens, not when the holder is bound, so a reused
            // holder reports the order it shows now.
            itemView.setOnClickListener(v -> orderClicks.showOrder(orderModels.get(getAdapterPosition())));
        }
    }

    public interface OrderClicks {
        void showOrder(OrderModel orderModel);
    }
}
