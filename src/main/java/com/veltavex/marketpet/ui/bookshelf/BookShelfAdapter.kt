/*
 * Binds each ComicCollection to a bookshelf item, showing its name and loading its cover image.
 */
package com.veltavex.marketpet.ui.bookshelf

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.veltavex.marketpet.db.ComicCollection
import com.veltavex.marketpet.utils.GlideUtils
import com.yxxinglin.xzid150461.R

class BookShelfAdapter(data: List<ComicCollection>) :
    BaseQuickAdapter<ComicCollection, BaseViewHolder>(R.layout.item_book_shelf_item, data) {
    override fun convert(holder: BaseViewHolder?, item: ComicCollection?) {
        // A null holder or item leaves the view untouched.
        if (holder != null && item != null) {
            holder.setText(R.id.tv_title, item.comicName)
            // Cover taps go to the adapter's child-click listener, not the item click listener.
            holder.addOnClickListener(R.id.iv_cover)
            GlideUtils.loadImage(
                mContext,
                item.coverUrl,
                holder.getView(R.id.iv_cover),
                0f
            )
        }
    }
}
