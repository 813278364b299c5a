/*
 * Binds each chapter comment to an item_comment_chapter row through BaseQuickAdapter's convert
 * callback. It puts the nickname and content into text views, sets a time string and loads the
 * avatar with GlideUtils.
 */
package com.veltavex.marketpet.ui.detail

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.veltavex.marketpet.bean.detail.ComicDetailResponseLb
import com.veltavex.marketpet.utils.GlideUtils
import com.veltavex.marketpet.utils.TimeUtils
import com.yxxinglin.xzid150461.R

class ChapterCommentAdapter(
    data: MutableList<ComicDetailResponseLb.CommentBean>,
    layoutResId: Int = R.layout.item_comment_chapter
) : BaseQuickAdapter<ComicDetailResponseLb.CommentBean, BaseViewHolder>(
    layoutResId,
    data
) {
    override fun convert(holder: BaseViewHolder?, item: ComicDetailResponseLb.CommentBean?) {
        // A null item leaves the row's views unchanged.
        item?.let {
            holder?.setText(R.id.tv_title_item_comment,it.nickname)
            holder?.setText(R.id.tv_context_item_comment,it.content)
            holder?.setText(R.id.tv_time_item_comment, TimeUtils.getTimeUtils())
            // The avatar is loaded only when the image view is found.
            holder?.getView<ImageView>(R.id.img_user_item_comment)?.let { view ->
                GlideUtils.loadImage(mContext, it.headimg, view, 5f)
            }

        }
    }
}
