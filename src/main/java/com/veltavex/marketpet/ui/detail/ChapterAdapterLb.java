/*
 * Binds chapter rows in a list: each row shows its chapter name, a VIP badge only for VIP
 * chapters, and a different title colour once the chapter has been read. Taps on the title are
 * reported through the adapter's child click listener.
 */
package com.veltavex.marketpet.ui.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltavex.marketpet.bean.detail.ComicDetailResponseLb;
import com.yxxinglin.xzid150461.R;

import java.util.List;

public final class ChapterAdapterLb extends BaseQuickAdapter<ComicDetailResponseLb.DataBean.ListBean, BaseViewHolder> {

    @Override
    public void convert( BaseViewHolder holder, ComicDetailResponseLb.DataBean.ListBean item) {
        // A null item leaves the row as the holder already had it.
        if (item != null) {
            // Only the value 1 marks a VIP chapter; any other value hides the badge.
            if (item.getIsvip() == 1) {
                if (holder != null) {
                    ImageView vipView = holder.getView(R.id.iv_vip_chapter);
                    if (vipView != null) {
                        // VIP chapters show the badge.
                        vipView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder != null) {
                ImageView vipView = holder.getView(R.id.iv_vip_chapter);
                if (vipView != null) {
                    // Non-VIP rows give up the badge space, and recycled rows lose a stale badge.
                    vipView.setVisibility(View.GONE);
                }
            }

            if (holder != null) {
                holder.setText(R.id.tv_title, item.getChaptername());
            }

            if (holder != null) {
                holder.addOnClickListener(R.id.tv_title);
            }

            Context context;
            int colorRes;
            // Read chapters use color_3333_80 and unread ones color_333333; both branches set a
            // colour, so a recycled row never keeps the colour of its previous chapter.
            if (item.isRead()) {
                if (holder == null) {
                    return;
                }

                context = this.mContext;
                colorRes = R.color.color_3333_80;
            } else {
                if (holder == null) {
                    return;
                }

                context = this.mContext;
                colorRes = R.color.color_333333;
            }

            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(context, colorRes));
        }
    }

    // bit 2 of the mask selects the default chapter item layout
    public ChapterAdapterLb(List data, int layoutResId, int defaultsMask) {
        // When the mask has the value-2 bit set, layoutResId is ignored: a mask of 3 gives
        // item_chapter, while a mask of 1 keeps the given layout.
        super((defaultsMask & 2) != 0 ? R.layout.item_chapter : layoutResId, data);
    }
}
