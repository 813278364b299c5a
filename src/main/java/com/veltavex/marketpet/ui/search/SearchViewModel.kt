/*
 * Holds the search screen's state: history holds the stored search words and comicResults the
 * latest search result. Database reads and writes run on the IO dispatcher inside viewModelScope,
 * and the LiveData is assigned once the coroutine is back in that scope. checkQuery saves the
 * trimmed word and refreshes history, and only then starts the search request.
 */
package com.veltavex.marketpet.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.coroutine.runOnIo
import com.veltavex.marketpet.bean.comm.ComicResponseLb
import com.veltavex.marketpet.bean.search.ComicSearchResponse
import com.veltavex.marketpet.db.BookDao
import com.veltavex.marketpet.db.HistoryRecord
import com.veltavex.marketpet.ui.comm.BaseViewModeLb
import core.net.http.api.ApiManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel : BaseViewModeLb() {

    val history = MutableLiveData<List<HistoryRecord>?>()

    private val mBookDao by lazy { BookDao() }

    /**
     * 加载历史记录
     */
    fun getHistory() {
        viewModelScope.launch {
            history.value = withContext(Dispatchers.IO) {
                mBookDao.findHistoryRecord()
            }

        }
    }

    /**
     * A blank query is refused with an error; otherwise the word goes into the history and is searched.
     */
    fun checkQuery(query:String){
        if (query.isBlank()) {
            errorLiveData.value = Throwable("请输入搜索内容")
            return
        }
        val word = query.trim()
        viewModelScope.launch {
            // Saving before reading means the returned history already includes the new word.
            history.value = withContext(Dispatchers.IO) {
                mBookDao.saveHistory(word)
                mBookDao.findHistoryRecord()
            }
            // The API result is cast to a generic wrapper, and its dataAll is then cast to the
            // search response type and published; the last lambda does nothing.
            @Suppress("UNCHECKED_CAST")
            runOnIo({ ApiManager.apis.search(word) as ComicResponseLb<Any> },
                { comicResults.value = it.dataAll as ComicSearchResponse }, {})
        }
    }

    fun clear(){
        viewModelScope.launch {
            withContext(Dispatchers.IO) { mBookDao.clearHistory() }
            // History is set to an empty list after the delete instead of being read back from the
            // table.
            history.value = emptyList()
        }
    }

    val comicResults=MutableLiveData<ComicSearchResponse>()

}
