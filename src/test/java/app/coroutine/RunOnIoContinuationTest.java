/*
 * Runs runOnIo inside runBlocking with a canned ComicResponseLb, then records which callback fired
 * and what message reached the view model's errorLiveData. Code 200 calls only the success
 * callback and posts nothing. Any other code calls the error callback and posts the server msg
 * when dataAll is set, or the fixed fallback text when dataAll is null or the request throws.
 */
package app.coroutine;

import com.veltavex.marketpet.bean.comm.ComicResponseLb;
import com.veltavex.marketpet.ui.comm.BaseViewModeLb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RunOnIoContinuationTest {
    /**
     * JUnit makes a new instance per test, so calls and errorLiveData start empty; within one test
     * they carry over from run to run.
     */
    private final BaseViewModeLb viewModel = new BaseViewModeLb();
    private final List<String> calls = new ArrayList<>();

    private String run(int code, Object dataAll) throws InterruptedException {
        ComicResponseLb<Object> response = new ComicResponseLb<>();
        response.code = code;
        response.msg = "server msg";
        response.dataAll = dataAll;
        // runBlocking holds the test thread until runOnIo and its callbacks finish; its
        // continuation is passed as runOnIo's last argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                RunOnIoContinuationKt.runOnIo(viewModel, (requestScope, requestContinuation) -> {
                    // A negative code makes the request throw instead of returning the response.
                    if (code < 0) {
                        throw new IllegalStateException("down");
                    }
                    return response;
                }, it -> {
                    calls.add("success " + it.code);
                    return Unit.INSTANCE;
                }, it -> {
                    calls.add("error " + it.code);
                    return Unit.INSTANCE;
                }, continuation));
        Throwable error = viewModel.getErrorLiveData().getValue();
        return error == null ? null : error.getMessage();
    }

    @Test
    public void code200CallsSuccessOnly() throws Exception {
        assertNull(run(200, "data"));
        assertEquals(List.of("success 200"), calls);
    }

    @Test
    public void otherCodesPostServerMessageOnlyWithDataAllAndCallError() throws Exception {
        assertEquals("server msg", run(500, "data"));
        assertEquals("未知异常", run(404, null));
        assertEquals("未知异常", run(-1, null));
        assertEquals(List.of("error 500", "error 404", "error -1"), calls);
    }
}
