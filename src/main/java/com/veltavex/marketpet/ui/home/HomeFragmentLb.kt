/*
 * Home tab: a list of home rows from HomeViewModelLb shown by HomeAdapter, plus a search entry
 * that opens SearchActivity. Tapping a row's comic title opens that comic's detail.
 */
package com.veltavex.marketpet.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.veltavex.marketpet.bean.home.HomeTypeInfoLb
import com.veltavex.marketpet.ui.comm.BaseVMFragmentLb
import com.veltavex.marketpet.ui.comm.SpaceItemDecoration
import com.veltavex.marketpet.ui.detail.ComicDetailActivityLb
import com.veltavex.marketpet.ui.search.SearchActivity
import com.veltavex.marketpet.utils.DisplayUtils
import com.yxxinglin.xzid150461.R

/**
 * The Home tab: the moving header over the recommend rows.
 */
class HomeFragmentLb : BaseVMFragmentLb() {
    override val layoutId: Int
        get() = R.layout.fragment_home

    lateinit var viewModel: HomeViewModelLb
    val adapter = HomeAdapter()

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = createViewModel(HomeViewModelLb::class.java)
        val root = requireView()
        root.findViewById<RecyclerView>(R.id.rv_home).also {
            it.layoutManager = LinearLayoutManager(context)
            it.addItemDecoration(SpaceItemDecoration().apply { spacing = DisplayUtils.dp2px(4f) })
            it.adapter = adapter
        }
        root.findViewById<View>(R.id.tv_search).setOnClickListener {
            startActivity(Intent(context, SearchActivity::class.java))
        }
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.getItem(position)?.comic?.let { ComicDetailActivityLb.start(requireContext(), it.id) }
        }
        viewModel.homeTypeList.observe(this) { adapter.setNewData(it) }
        viewModel.getRecommend()
    }
}

/**
 * One plain row per HomeTypeInfoLb: a section's title, a comic's title, or a type-5 row's titles.
 */
class HomeAdapter : BaseQuickAdapter<HomeTypeInfoLb, BaseViewHolder>(R.layout.item_home, null) {
    override fun convert(holder: BaseViewHolder, item: HomeTypeInfoLb) {
        // A type-2 row shows the section's title, type 5 joins its comics' titles (for example "A
        // / B"), and other types show the single comic's title; a missing value gives null text.
        holder.setText(R.id.tv_title, when (item.type) {
            2 -> item.titleInfo?.itemTitle
            5 -> item.comicList?.joinToString(" / ") { it.title }
            else -> item.comic?.title
        })
        if (item.comic != null) {
            // Registering tv_title with addOnClickListener is what makes the fragment's item-child
            // click listener fire for it, so rows without a comic get no click.
            holder.addOnClickListener(R.id.tv_title)
        }
    }
}
