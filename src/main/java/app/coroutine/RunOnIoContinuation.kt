/*
 * Runs the request on the IO dispatcher through tryCatch, then resumes in the caller's context and
 * picks a callback by response code.
 */
package app.coroutine

import com.veltavex.marketpet.bean.comm.ComicResponseLb
import com.veltavex.marketpet.ui.comm.BaseViewModeLb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在IO线程执行请求，返回码为200时回调成功，否则发出错误并回调失败
 */
suspend fun BaseViewModeLb.runOnIo(request: suspend CoroutineScope.() -> ComicResponseLb<Any>, success: (ComicResponseLb<Any>) -> Unit, error: (ComicResponseLb<Any>) -> Unit) {
    val response = withContext(Dispatchers.IO) { tryCatch(request) }
    if (response.code == 200) {
        success(response)
    } else {
        // For a non-200 code, the message is msg only when dataAll is non-null, otherwise a fixed
        // text; error runs after it is posted.
        errorLiveData.value = if (response.dataAll != null)
            Throwable(response.msg)
        else Throwable("未知异常")
        error(response)
    }
}
