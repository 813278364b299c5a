/*
 * Adapter that shows one tag per row by writing each item's title into the row's text view.
 */
package com.veltavex.marketpet.ui.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltavex.marketpet.bean.detail.ComicDetailResponseLb;
import com.yxxinglin.xzid150461.R;

public final class TagAdapter extends BaseQuickAdapter<ComicDetailResponseLb.ComicBean, BaseViewHolder> {
    @Override
    public void convert( BaseViewHolder holder, ComicDetailResponseLb.ComicBean item) {
        // A null holder or item leaves the row unbound.
        if (holder != null && item != null) {
            holder.setText(R.id.tv_title, item.getTitle());
        }

    }

    protected TagAdapter() {
        // Built with the tag item layout and no initial data.
        super(R.layout.item_tag, null);
    }
}
