package j8;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class d_2Test {
    @Test
    public void indexOfCharScansStringsAndOtherSequences() {
        assertEquals(2, d_2.indexOfChar("abcb", 'c'));
        assertEquals(1, d_2.indexOfChar(new StringBuilder("abcb"), 'b'));
        assertEquals(-1, d_2.indexOfChar(new StringBuilder("abc"), 'B'));
        assertEquals(-1, d_2.indexOfChar(new StringBuilder(), 'a'));
    }

    @Test
    public void substringAfterLastDot() {
        assertEquals("b", d_2.substringAfterLast("x.a.b"));
        assertEquals("", d_2.substringAfterLast("a.b."));
        assertEquals("plain", d_2.substringAfterLast("plain"));
    }
}
