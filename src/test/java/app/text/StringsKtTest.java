/*
 * Tests two StringsKt helpers: indexOfChar over String and other CharSequence types, and
 * substringAfterLast, which splits at the last dot.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringsKtTest {
    @Test
    public void indexOfCharScansStringsAndOtherSequences() {
        assertEquals(2, StringsKt.indexOfChar("abcb", 'c'));
        // The first match wins: 'b' is found at 1, not 3.
        assertEquals(1, StringsKt.indexOfChar(new StringBuilder("abcb"), 'b'));
        // The search is case-sensitive, and an empty sequence also gives -1.
        assertEquals(-1, StringsKt.indexOfChar(new StringBuilder("abc"), 'B'));
        assertEquals(-1, StringsKt.indexOfChar(new StringBuilder(), 'a'));
    }

    @Test
    public void substringAfterLastDot() {
        assertEquals("b", StringsKt.substringAfterLast("x.a.b"));
        // A trailing dot yields an empty string, and a string with no dot is returned whole.
        assertEquals("", StringsKt.substringAfterLast("a.b."));
        assertEquals("plain", StringsKt.substringAfterLast("plain"));
    }
}
