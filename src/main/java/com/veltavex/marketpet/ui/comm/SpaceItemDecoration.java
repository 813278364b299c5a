/*
 * Gives every item the same offset on all four sides, so neighbouring items end up twice the
 * spacing apart.
 */
package com.veltavex.marketpet.ui.comm;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Stays 0, adding no space, until a caller sets it.
     */
    public int spacing; // spacing between items in grid

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
