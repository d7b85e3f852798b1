/*
 * Inflates the layout id it was built with for every row and reports the fixed count from its
 * constructor, so a list shows that many rows without any data. Neither value can change after
 * construction; another layout or count needs a new adapter.
 */
package com.calvalin.skyfood.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Placeholder rows shown while a list loads: count rows of the given layout, with nothing bound.
 */
public class ShimmerAdapter extends RecyclerView.Adapter<ShimmerAdapter.ViewHolder> {
    private int layoutRes;
    private int count;

    public ShimmerAdapter(int layoutRes, int count) {
        this.layoutRes = layoutRes;
        this.count = count;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
