/*
 * Bookshelf tab: a 3-column grid of the collected comics from BookShelfViewModel; tapping an
 * item's child view opens that comic's detail. The list loads when the view is set up and again in
 * onVisible, so comics collected elsewhere appear on return.
 */
package com.veltavex.marketpet.ui.bookshelf

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veltavex.marketpet.ui.comm.BaseVMFragmentLb
import com.veltavex.marketpet.ui.detail.ComicDetailActivityLb
import com.yxxinglin.xzid150461.R

/**
 * The Bookshelf tab: the collected comics in a 3-column grid, reloaded each time the tab is shown.
 */
class BookShelfFragment : BaseVMFragmentLb() {
    override val layoutId: Int
        get() = R.layout.fragment_bookshelf

    lateinit var viewModel: BookShelfViewModel
    val adapter = BookShelfAdapter(mutableListOf())

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = createViewModel(BookShelfViewModel::class.java)
        requireView().findViewById<RecyclerView>(R.id.rv_bookshelf).also {
            it.layoutManager = GridLayoutManager(context, 3)
            it.addItemDecoration(BookShelfDecoration())
            it.adapter = adapter
        }
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.getItem(position)?.let { ComicDetailActivityLb.start(requireContext(), it.comicId) }
        }
        viewModel.collections.observe(this) { adapter.setNewData(it) }
        viewModel.getAllCollection()
    }

    override fun onVisible() {
        viewModel.getAllCollection()
    }
}
