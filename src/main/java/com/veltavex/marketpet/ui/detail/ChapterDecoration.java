/*
 * Spaces a two-column chapter grid: each outer edge gets the full spacing, while the inner side of
 * each column and the top and bottom of every row get half.
 */
package com.veltavex.marketpet.ui.detail;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltavex.marketpet.utils.DecorationUtils;
import com.veltavex.marketpet.utils.DisplayUtils;

public final class ChapterDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    @Override
    public void getItemOffsets( Rect outRect, View view,  RecyclerView parent,  RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = 2;
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (layoutManager != null) {
            if (DecorationUtils.INSTANCE.isFirstColumn(spanCount, childAdapterPosition)) {
                // With a spacing of 45 px, left becomes 45 and right 22, since integer division
                // drops the remainder, so the gap between the columns is 44.
                outRect.right = (outRect.left = this.spacing) / 2;
            } else if (DecorationUtils.INSTANCE.isLastColumn(parent, childAdapterPosition, spanCount)) {
                outRect.left = (outRect.right = this.spacing) / 2;
            }
        }

        // Half on top and half on bottom, so stacked rows end up about one spacing apart, for
        // example 22 + 22 = 44 for 45 px.
        outRect.top = this.spacing / 2;
        outRect.bottom = this.spacing / 2;
    }

    public ChapterDecoration() {
        this.spacing = DisplayUtils.dp2px(15.0F);
    }
}
