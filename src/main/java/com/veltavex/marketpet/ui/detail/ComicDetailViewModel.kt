/*
 * Loads a comic's detail through ApiManager with runOnIo and publishes the payload in detail. The
 * failure block is empty, so a failed load leaves detail unchanged.
 */
package com.veltavex.marketpet.ui.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutine.runOnIo
import com.veltavex.marketpet.bean.comm.ComicResponseLb
import com.veltavex.marketpet.bean.detail.ComicDetailResponseLb
import com.veltavex.marketpet.ui.comm.BaseViewModeLb
import core.net.http.api.ApiManager
import kotlinx.coroutines.launch

class ComicDetailViewModel : BaseViewModeLb() {
    val detail = MutableLiveData<ComicDetailResponseLb>()

    @Suppress("UNCHECKED_CAST")
    fun loadDetail(comicId: Int) {
        viewModelScope.launch {
            // The unchecked casts assume the API returns a ComicResponseLb whose dataAll is a
            // ComicDetailResponseLb.
            runOnIo({ ApiManager.apis.getDetail(comicId) as ComicResponseLb<Any> },
                { detail.value = it.dataAll as ComicDetailResponseLb }, {})
        }
    }
}
