/*
 * Reads every saved collection from BookDao off the main thread and publishes the list through
 * collections.
 */
package com.veltavex.marketpet.ui.bookshelf

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veltavex.marketpet.db.BookDao
import com.veltavex.marketpet.db.ComicCollection
import com.veltavex.marketpet.ui.comm.BaseViewModeLb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 书架列表
 */
class BookShelfViewModel : BaseViewModeLb(){
    /**
     * Built on first use, so the DAO exists only once a load runs.
     */
    private val mBookDao by lazy { BookDao() }

    val collections = MutableLiveData<List<ComicCollection>>()

    /**
     * 查找所有收藏
     */
    fun getAllCollection(){
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
               mBookDao.finAllCollection()
            }
            // Runs back in viewModelScope's main context, so setting value directly is allowed.
            collections.value=response
        }
    }
}
