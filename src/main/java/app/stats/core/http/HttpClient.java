/*
 * Fetches a URL with one shared OkHttpClient and hands the outcome to a callback, run on an
 * executor from ExecutorProvider. On success the whole body is passed as a String. Network errors
 * and non-2xx codes both go to onFailure.
 */
package app.stats.core.http;

import java.io.IOException;
import java.util.concurrent.Executor;

import executor.ExecutorProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET off the main thread; the body comes back as a String through ExecutorProvider's executor.
 */
public class HttpClient {
    private static final OkHttpClient client = new OkHttpClient();

    public interface ResponseCallback {
        void onFailure(Exception e);

        void onSucceed(Object response);
    }

    public static void request(String url, final ResponseCallback callback) {
        final Executor executor = ExecutorProvider.instance.createExecutor();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                executor.execute(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response frees its connection whether or not the body was read.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx answer becomes an IOException, so the catch below routes, for
                        // example, a 404 to onFailure with the message "HTTP 404".
                        throw new IOException("HTTP " + r.code());
                    }
                    String body = r.body().string();
                    executor.execute(() -> callback.onSucceed(body));
                } catch (IOException e) {
                    executor.execute(() -> callback.onFailure(e));
                }
            }
        });
    }
}
