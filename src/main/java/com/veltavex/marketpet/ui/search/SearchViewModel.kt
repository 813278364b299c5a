package com.veltavex.marketpet.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.veltavex.marketpet.bean.search.ComicSearchResponse
import com.veltavex.marketpet.db.BookDao
import com.veltavex.marketpet.db.HistoryRecord
import com.veltavex.marketpet.ui.comm.BaseViewModeLb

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
            // The DAO query runs on the IO dispatcher, and the result is assigned after resuming
            // on viewModelScope's main thread, where setting a LiveData value is required.
            history.value = withContext(Dispatchers.IO) {
                mBookDao.findHistoryRecord()
            }

        }
    }

    fun checkQuery(query:String){

    }

    fun clear(){

    }

    val comicResults=MutableLiveData<ComicSearchResponse>()

}
