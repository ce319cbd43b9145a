// Stand-in for the obfuscated HTTP library a.m.a.*: the request base. a.m.a.b.a_2 sends it with OkHttp.
package a.m.a.k;

import a.m.a.d.c_2;
import a.m.a.j.a_2;

public abstract class b_2 {
    /** Tag of the request. */
    public Object c;
    /** Headers sent with the request. */
    public final a_2 l = new a_2();
    /** Callback. */
    public c_2 n;
    /** Converter of the response body. */
    public c_2 o;
    public final String url;
    public final String method;

    protected b_2(String url, String method) {
        this.url = url;
        this.method = method;
    }
}
