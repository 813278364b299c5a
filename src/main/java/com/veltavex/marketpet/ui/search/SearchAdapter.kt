/*
 * Binds each comic search result to a row of the search list. For each entry, the base adapter
 * inflates item_search_list and calls convert, which loads the cover through GlideUtils and fills
 * the chapter count, author, description and title.
 */
package com.veltavex.marketpet.ui.search

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.veltavex.marketpet.bean.search.ComicSearchResponse
import com.veltavex.marketpet.utils.GlideUtils
import com.yxxinglin.xzid150461.R

class SearchAdapter(dataList: List<ComicSearchResponse.ComicsBean>) :
    BaseQuickAdapter<ComicSearchResponse.ComicsBean, BaseViewHolder>(
        R.layout.item_search_list,
        dataList
    ) {
    override fun convert(holder: BaseViewHolder?, item: ComicSearchResponse.ComicsBean?) {
        // Null holders or items are skipped, leaving the row unbound.
        if (holder != null && item != null) {
            GlideUtils.loadImage(mContext, item.cover, holder.getView<ImageView>(R.id.iv_cover), 0f)
            // Registering cl_layout sends its taps to the adapter's child-click listener.
            holder
                .setText(R.id.tv_chapter, "共:" + item.passChapterNum)
                .setText(R.id.tv_author, item.author)
                .setText(R.id.tv_des_content, item.description)
                .setText(R.id.tv_title, item.name)
                .addOnClickListener(R.id.cl_layout)
        }
    }
}
