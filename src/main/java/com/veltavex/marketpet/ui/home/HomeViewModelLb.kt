/*
 * Loads recommendation data and turns it into rows for the home screen. getRecommend sends the
 * request through the base class's launchRequest, stores the raw response in recommendResult, then
 * passes it to handlerHomeInfo. That method flattens each section into typed HomeTypeInfoLb rows
 * on a background dispatcher and publishes the finished list to homeTypeList.
 */
package com.veltavex.marketpet.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import core.net.http.api.ApiManager

import com.veltavex.marketpet.bean.home.HomeTypeInfoLb
import com.veltavex.marketpet.bean.home.RecommendResponseLb
import com.veltavex.marketpet.ui.comm.BaseViewModeLb

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModelLb:BaseViewModeLb() {

    var recommendResult = MutableLiveData<RecommendResponseLb>()

    val homeTypeList = MutableLiveData<MutableList<HomeTypeInfoLb>>()

    // Builds the home list: a title row per section, then rows laid out by the section's comic count
    fun handlerHomeInfo(info: RecommendResponseLb) {
        val list = mutableListOf<HomeTypeInfoLb>()
        // The coroutine starts on Main so that setting homeTypeList.value, which must happen on
        // the main thread, is allowed. The loop itself runs on Default.
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.Default) {
                // If info.data is null, no rows are added, but the empty list is still published.
                info.data?.forEach {
                    list.add(HomeTypeInfoLb(2).also {item->
                        item.titleInfo=it
                    })
                    // Only sizes 1, 4, 6 and above 6 add content rows. Any other size, such as 0,
                    // 2 or 5, leaves the title row alone. For example, a section of 6 comics gives
                    // one title row plus six type-3 rows with listIndex 0 to 5.
                    when {
                        // Sections with more than six comics become a single type-5 row that holds
                        // the whole list.
                        it.data_comics.size > 6 -> {
                            list.add(HomeTypeInfoLb(5).also { item->
                                item.comicList=it.data_comics
                            })
                        }
                        it.data_comics.size == 6 -> {
                            for (index in it.data_comics.indices){
                                list.add(HomeTypeInfoLb(3).also { item ->
                                    item.listIndex=index
                                    item.comic= it.data_comics[index]
                                })
                            }
                        }
                        it.data_comics.size==1 -> {
                            list.add(HomeTypeInfoLb(1).also { item->
                                item.comic= it.data_comics[0]
                            })
                        }
                        it.data_comics.size == 4 -> {
                            for (index in it.data_comics.indices){
                                list.add(HomeTypeInfoLb(4).also { item ->
                                    item.listIndex=index
                                    item.comic= it.data_comics[index]
                                })
                            }
                        }
                    }
                }
                list
            }
            homeTypeList.value=result
        }
    }

    fun getRecommend(){
        launchRequest(
            { ApiManager.apis.getRecommend() },
            {
                // This is set before handlerHomeInfo runs, so observers see the raw response
                // before the row list arrives.
                recommendResult.value=it.dataAll
                handlerHomeInfo(it.dataAll)
            }
        )
    }


}
