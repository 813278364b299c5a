/*
 * Connects the search screen to SearchViewModel. The keyboard's search action shows the loading
 * indicator and hands the typed text to checkQuery, and each comicResults value hides the
 * indicator and replaces the list. History records show as their words joined by two spaces. The
 * clear control calls clear, and getHistory runs once at setup.
 */
package com.veltavex.marketpet.ui.search

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veltavex.marketpet.ui.comm.BaseVMActivityLb
import com.veltavex.marketpet.ui.detail.ComicDetailActivityLb
import com.yxxinglin.xzid150461.R

/**
 * Search: the field, the history words with a clear control, and the results.
 */
class SearchActivity : BaseVMActivityLb() {
    override val layoutId: Int
        get() = R.layout.activity_search

    lateinit var viewModel: SearchViewModel
    val adapter = SearchAdapter(mutableListOf())

    override fun initData(savedInstanceState: Bundle?) {
        setupToolbar(findViewById(R.id.toolbar), "搜索")
        viewModel = createViewModel(SearchViewModel::class.java)
        findViewById<RecyclerView>(R.id.rv_search).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // Fires for child views the adapter marks clickable, not for taps on the whole row; a
        // position with no item opens nothing.
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.getItem(position)?.let { ComicDetailActivityLb.start(this, it.comic_id) }
        }
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the comicResults observer dismisses the indicator, so checkQuery has to end
                // by posting there.
                showLoading()
                viewModel.checkQuery(view.text.toString())
            }
            // Returning true only for the search action consumes it; other editor actions keep
            // their default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        findViewById<TextView>(R.id.tv_clear).setOnClickListener { viewModel.clear() }
        val historyView = findViewById<TextView>(R.id.tv_history)
        viewModel.history.observe(this) { records -> historyView.text = records?.joinToString("  ") { it.word } }
        viewModel.comicResults.observe(this) {
            dismissLoading()
            adapter.setNewData(it.comics)
        }
        viewModel.getHistory()
    }
}
