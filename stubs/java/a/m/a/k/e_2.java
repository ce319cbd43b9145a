// Stand-in for the obfuscated HTTP library a.m.a.*: a POST request.
package a.m.a.k;

public class e_2 extends b_2 {
    public e_2(String url) {
        super(url, "POST");
    }
}
