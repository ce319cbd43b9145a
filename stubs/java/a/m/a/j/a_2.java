// Stand-in for the obfuscated HTTP library a.m.a.*: request headers.
package a.m.a.j;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    public final Map<String, String> b = new LinkedHashMap<>();

    public void a(String name, String value) {
        b.put(name, value);
    }

    public void a(a_2 headers) {
        b.putAll(headers.b);
    }
}
