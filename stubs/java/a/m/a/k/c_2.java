// Stand-in for the obfuscated HTTP library a.m.a.*: a GET request.
package a.m.a.k;

public class c_2 extends b_2 {
    public c_2(String url) {
        super(url, "GET");
    }
}
