package com.veltavex.marketpet.ui.comm

import android.text.TextUtils
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.base.util.ErrorUnwrapper
import com.veltavex.marketpet.bean.comm.ComicResponseLb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * description 此类为MVVM数据请求等的基类
 * */
open class BaseViewModeLb : ViewModel(), LifecycleObserver {
    /**
     * ViewModel的错误异常
     */
    val errorLiveData = MutableLiveData<Throwable>()

    /**
     * @param request 要执行的请求
     * @param success 请求成功后才执行的回调
     */
    fun <T> launchRequest(
        request: suspend CoroutineScope.() -> ComicResponseLb<T>,
        success: (ComicResponseLb<T>) -> Unit
    ) {
        // 失败回调: the failure's message goes to errorLiveData, whose observer ends loading and shows it
        val error: (ComicResponseLb<T>) -> Unit = { errorLiveData.value = Throwable(it.msg) }
        //需要catch一下防止request里面没有catch的异常崩溃
        viewModelScope.launch {
            val response = tryCatch(request)
            // Code -1 marks failure, whether from a caught exception or a response carrying -1.
            // Failures go to the error callback, so success runs only for other codes.
            if (response.code == -1) {
                error.invoke(response)
            } else {
                success.invoke(response)
            }
        }
    }

    /**
     * 在CoroutineScope下挂起协程try-catch不影响父协程
     */
    suspend fun <T> tryCatch(
        tryBlock: suspend CoroutineScope.() -> ComicResponseLb<T>
    ): ComicResponseLb<T> {
        // Every Throwable from tryBlock, including cancellation, becomes a response instead of
        // crashing the launched coroutine.
        return coroutineScope {
            try {
                tryBlock()
            } catch (e: Throwable) {
                e.printStackTrace()
                val unwrap = ErrorUnwrapper.unwrap(e)
                val msg = unwrap?.message
                ComicResponseLb<T>().also {
                    // An empty or null unwrapped message falls back to "未知异常", so msg is never
                    // empty.
                    it.msg= if (TextUtils.isEmpty(msg)) "未知异常" else msg
                    it.code=-1
                }
            }
        }
    }
}
