/*
 * Tests HttpGetRequest.appendQuery, which adds form-encoded parameters to a URL in map order and
 * picks the separator from how the URL already ends.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class HttpGetRequestTest {
    private static Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b&c");
        // A null value is written as an empty value, giving "empty=".
        params.put("empty", null);
        return params;
    }

    @Test
    public void startsQueryWithQuestionMarkAndEncodesValues() throws Exception {
        // There is no query yet, so "?" starts it; the space becomes "+" and "&" becomes "%26".
        assertEquals("https://s.example/x?q=a+b%26c&empty=", HttpGetRequest.appendQuery("https://s.example/x", params()));
    }

    @Test
    public void joinsExistingQueryWithOneAmpersand() throws Exception {
        assertEquals("https://s.example/x?k=1&q=a+b%26c&empty=", HttpGetRequest.appendQuery("https://s.example/x?k=1", params()));
        // A trailing "&" already present is reused, not doubled.
        assertEquals("https://s.example/x?k=1&q=a+b%26c&empty=", HttpGetRequest.appendQuery("https://s.example/x?k=1&", params()));
    }

    @Test
    public void noParamsLeaveTheUrlUnchanged() throws Exception {
        // An empty map adds nothing, not even "?".
        assertEquals("https://s.example/x", HttpGetRequest.appendQuery("https://s.example/x", new LinkedHashMap<>()));
    }
}
