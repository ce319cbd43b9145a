// Stand-in for the obfuscated HTTP library a.m.a.*: sends a request with OkHttp and calls back on the main thread.
package a.m.a.b;

import a.m.a.d.c_2;
import a.m.a.k.b_2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class a_2<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final b_2 request;

    public a_2(b_2 request) {
        this.request = request;
    }

    public void a(c_2 callback) {
        String url = request.url;
        // the stand-in server behind the JVM's http proxy speaks plain http only
        if (System.getProperty("http.proxyHost") != null) {
            url = url.replaceFirst("^https:", "http:");
        }
        Request call = new Request.Builder().url(url).tag(request.c).headers(Headers.of(request.l.b))
                .method(request.method, request.method.equals("POST") ? RequestBody.create(new byte[0]) : null)
                .build();
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(call).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                main.post(() -> callback.a(c, null, e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (response) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    Object body = request.o.b(response);
                    main.post(() -> callback.a(body, c, response));
                } catch (IOException e) {
                    main.post(() -> callback.a(c, response, e));
                }
            }
        });
    }
}
