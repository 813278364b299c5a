/*
 * Adds spacing around the cells of a three-column bookshelf grid: outer columns get an extra side
 * inset, every row gets a bottom gap, and only the first row gets a top gap.
 */
package com.veltavex.marketpet.ui.bookshelf;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltavex.marketpet.utils.DecorationUtils;
import com.veltavex.marketpet.utils.DisplayUtils;

public final class BookShelfDecoration extends RecyclerView.ItemDecoration {
    public int spacing = DisplayUtils.dp2px(15.0F);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The parent must use a GridLayoutManager or none; with none, the side insets are skipped
        // but vertical spacing still applies.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = 3;

        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (layoutManager != null) {
            if (DecorationUtils.INSTANCE.isFirstColumn(spanCount, childAdapterPosition)) {
                outRect.left = DisplayUtils.dp2px(10.0F);
            } else if (DecorationUtils.INSTANCE.isLastColumn(parent, childAdapterPosition, spanCount)) {
                outRect.right = DisplayUtils.dp2px(10.0F);
            }
        }

        // With three columns only positions 0 to 2 form the first row, so position 3 gets no top
        // offset and later rows are separated by bottom spacing alone.
        if (childAdapterPosition <= spanCount - 1) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
