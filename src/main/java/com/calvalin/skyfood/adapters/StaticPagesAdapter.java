/*
 * Shows a numbered list of static pages in a RecyclerView and reports taps back to a listener. The
 * owner passes the list to setStaticPageModels, which redraws every row, and sets a
 * StaticPagesClicks listener. Each row shows its 1-based index and the page title, and a tap hands
 * that row's StaticPageModel to the listener.
 */
package com.calvalin.skyfood.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.StaticPageModel;

import java.util.List;

public class StaticPagesAdapter extends RecyclerView.Adapter<StaticPagesAdapter.StaticPagesHolder> {

    private List<StaticPageModel> staticPageModels;
    private StaticPagesClicks pagesClicks;

    public void setPagesClicks(StaticPagesClicks pagesClicks) {
        this.pagesClicks = pagesClicks;
    }

    /**
     * The list is kept by reference, so later changes to it appear only after another notify call.
     */
    public void setStaticPageModels(List<StaticPageModel> staticPageModels) {
        this.staticPageModels = staticPageModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StaticPagesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_static_pages, parent, false);
        return new StaticPagesHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull StaticPagesHolder holder, int position) {
        StaticPageModel staticPageModel = staticPageModels.get(position);
        // Example: position 0 with the title "Terms" shows "1 Terms".
        holder.tvPageName.setText((position + 1) + " " + staticPageModel.getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list, before setStaticPageModels is first called, counts as empty instead of
        // crashing.
        return staticPageModels != null ? staticPageModels.size() : 0;
    }

    class StaticPagesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPageName)
        TextView tvPageName;

        StaticPagesHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // pagesClicks must be set before any row is tapped; the model is looked up by the
                // holder's adapter position at tap time.
                pagesClicks.showPage(staticPageModels.get(getAdapterPosition()));
            });
        }
    }

    public interface StaticPagesClicks {
        void showPage(StaticPageModel pageModel);
    }
}
