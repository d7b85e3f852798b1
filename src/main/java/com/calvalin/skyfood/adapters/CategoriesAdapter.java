/*
 * Displays categories as RecyclerView rows, each with a name and an image loaded by Glide, showing
 * the app logo while the image loads. setCategories replaces the list and redraws all rows.
 * Tapping a row passes that category's id, position, name and image to the CategoryClick set
 * through setCategoryClick.
 */
package com.calvalin.skyfood.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.home.CategoriesModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until setCategories runs; getItemCount reports that as zero rows.
     */
    private List<CategoriesModel> categories;
    private CategoryClick categoryClick;

    public CategoriesAdapter(Context context) {
        this.context = context;
    }

    public void setCategoryClick(CategoryClick categoryClick) {
        this.categoryClick = categoryClick;
    }

    public void setCategories(List<CategoriesModel> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoriesModel category = categories.get(position);
        holder.tvCategoryName.setText(category.getName());
        Glide.with(context).load(category.getImage()).placeholder(R.drawable.app_logo).into(holder.ivCategoryImage);
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    /**
     * An inner class rather than a static one, so the click handler can read the adapter's current
     * categories and categoryClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_category_image)
        ImageView ivCategoryImage;
        @BindView(R.id.tv_category_name)
        TextView tvCategoryName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder and looks up its row with
            // getAdapterPosition at click time, so it follows whatever row the recycled holder
            // shows. categoryClick has to be set before any row is tapped.
            itemView.setOnClickListener(view -> {
                categoryClick.showSubCats(categories.get(getAdapterPosition()).getId(), getAdapterPosition(), categories.get(getAdapterPosition()).getName(), categories.get(getAdapterPosition()).getImage());
            });
        }
    }

    public interface CategoryClick {
        void showSubCats(int id, int position, String name, String image);
    }
}
