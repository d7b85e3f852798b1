/*
 * Asks for the next page of a RecyclerView list when the user scrolls near its end. Each scroll
 * compares the item count with the last count seen. A shrinking count resets the page, and growth
 * ends the loading state. When the last visible position plus a threshold passes the total,
 * onLoadMore is called with the next page number and loading is set. Subclasses supply onLoadMore
 * and must append the new items for loading to clear.
 */
package com.calvalin.skyfood.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // الحد الأدنى من العناصر المتبقية بعد آخر عنصر ظاهر قبل تحميل المزيد
    private int visibleThreshold = 3;

    // رقم الصفحة الحالية التي تم تحميلها
    private int currentPage = 0;

    // تخزين عدد العناصر في المجموعة
    private int previousTotalItemCount = 0;

    // هل لا تزال في وضع التحميل؟
    private boolean loading = true;

    // مدير التخطيط الخاص بالقائمة
    private RecyclerView.LayoutManager mLayoutManager;

    // بالنسبة إلى GridLayoutManager،
    protected EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        // In a grid, a row holds several items, so the threshold is scaled: 3 rows with 2 spans
        // means 6 items.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    // بالنسبة إلى LinearLayoutManager،
    protected EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    /**
     * Returns the largest position over all spans of a staggered grid; an empty array returns 0.
     */
    private int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = 0;
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }

        // A smaller count means the list was replaced or cleared. The page restarts at 0, and an
        // empty list re-enters loading so the next growth counts as fresh data.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = 0;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // loading starts true, so the first batch of items clears it; later batches clear it after
        // each request.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // Example: 20 items, threshold 3, last visible position 18. Since 18 + 3 = 21 > 20, page 1
        // is requested, and no further request is made until the count grows.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage += 1;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
