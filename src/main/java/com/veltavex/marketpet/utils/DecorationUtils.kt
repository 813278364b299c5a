/*
 * Columns come from position modulo spanCount, counting every item as one span wide: with 3 spans,
 * positions 0, 3 and 6 are first and 2, 5 and 8 are last.
 */
package com.veltavex.marketpet.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * Column checks for grid item decorations.
 */
object DecorationUtils {
    fun isFirstColumn(spanCount: Int, position: Int): Boolean = position % spanCount == 0

    fun isLastColumn(parent: RecyclerView, position: Int, spanCount: Int): Boolean =
        (position + 1) % spanCount == 0
}
