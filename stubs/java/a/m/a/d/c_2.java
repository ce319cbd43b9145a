// Stand-in for the obfuscated HTTP library a.m.a.*: a callback that takes the response body as a String.
package a.m.a.d;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class c_2 {
    /** Success, on the main thread, with the converted body. */
    public abstract void a(Object o, Call call, Response response);

    /** Failure, on the main thread. */
    public void a(Call call, Response response, Exception e) {
        Log.e("http", "request failed", e);
    }

    /** As converter: the body as a String. */
    public Object b(Response response) throws IOException {
        return response.body().string();
    }
}
