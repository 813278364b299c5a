/*
 * Shows one chapter as a vertical list of page images. The activity passes the comic_id and
 * chapter_id extras to ComicPreviewViewModel.loadChapter. Each value posted to pages replaces the
 * PageAdapter list and sets the toolbar title from the first page's chapterName. PageAdapter sizes
 * each row from the page's own width and height before Glide loads the image.
 */
package com.veltavex.marketpet.ui.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutine.runOnIo
import com.ad.Ad
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.veltavex.marketpet.bean.comm.ComicResponseLb
import com.veltavex.marketpet.bean.preview.ComicPreViewResponseLb
import com.veltavex.marketpet.ui.comm.BaseVMActivityLb
import com.veltavex.marketpet.ui.comm.BaseViewModeLb
import com.veltavex.marketpet.utils.DisplayUtils
import com.veltavex.marketpet.utils.GlideUtils
import core.net.http.api.ApiManager
import com.yxxinglin.xzid150461.R
import kotlinx.coroutines.launch

/**
 * The reader: a chapter's pages; leaving it asks the detail to refresh.
 */
class ComicPreviewActivityLb : BaseVMActivityLb() {
    override val layoutId: Int
        get() = R.layout.activity_comic_preview

    val adapter = PageAdapter()

    override fun initData(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, "")
        findViewById<RecyclerView>(R.id.rv_pages).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        val viewModel = createViewModel(ComicPreviewViewModel::class.java)
        viewModel.pages.observe(this) {
            adapter.setNewData(it.data)
            setToolbarTitle(toolbar, it.data?.firstOrNull()?.chapterName)
        }
        // A missing extra reads as 0 and is sent to the server as it is.
        viewModel.loadChapter(intent.getIntExtra("comic_id", 0), intent.getIntExtra("chapter_id", 0))
        // The result is set during setup, before the chapter has loaded, so the caller gets
        // need_update_detail however and whenever the screen closes.
        setResult(Activity.RESULT_OK, Intent().putExtra("need_update_detail", true))
        Ad.showInsertAd(this, 1)
    }
}

class ComicPreviewViewModel : BaseViewModeLb() {
    val pages = MutableLiveData<ComicPreViewResponseLb>()

    /**
     * runOnIo works on ComicResponseLb<Any>, so the typed response is widened here and dataAll is
     * cast back. The empty error lambda leaves pages untouched when the request fails.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadChapter(comicId: Int, chapterId: Int) {
        viewModelScope.launch {
            runOnIo({ ApiManager.apis.getChapter(comicId, chapterId) as ComicResponseLb<Any> },
                { pages.value = it.dataAll as ComicPreViewResponseLb }, {})
        }
    }
}

/**
 * A page fills the width; its height follows the image's width/height where both are set.
 */
class PageAdapter : BaseQuickAdapter<ComicPreViewResponseLb.DataBean, BaseViewHolder>(R.layout.item_preview_page, null) {
    override fun convert(holder: BaseViewHolder, item: ComicPreViewResponseLb.DataBean) {
        val image = holder.getView<ImageView>(R.id.iv_page)
        // Row height is screen width times page height over page width, multiplied first so
        // integer division keeps precision: on a 1080-px screen an 800×1200 page gets 1080 * 1200
        // / 800 = 1620 px. With either size at 0 the row keeps the height its layout params
        // already hold.
        if (item.width > 0 && item.height > 0) {
            image.layoutParams.height = DisplayUtils.getScreenWidth() * item.height / item.width
        }
        GlideUtils.loadImage(mContext, item.imageurl, image, 0f)
    }
}
