// Stand-in for okhttputils' RequestCall (the library is not served): runs the request with okhttp3 and
// delivers the callback's result through ExecutorProvider (the main thread on Android).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Executor;

import executor.ExecutorProvider;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        final Executor executor = ExecutorProvider.instance.createExecutor();
        // The id is always 0 and no onBefore or onAfter hooks run; the library passes the
        // builder's id and calls both around the request.
        final int id = 0;
        OkHttpUtils.client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                executor.execute(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + r.code());
                    }
                    Object result = callback.parseNetworkResponse(r, id);
                    executor.execute(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    executor.execute(() -> callback.onError(call, e, id));
                }
            }
        });
    }
}
