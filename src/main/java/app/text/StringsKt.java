/*
 * Gives two string helpers: the first index of a char, scanned by hand for sequences that are not
 * Strings, and the text after the last dot. Both reject a null receiver before doing anything
 * else.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.text.CharsKt;

public class StringsKt extends TextBase {

    /* index of the first char equal to search, or -1 */
    public static int indexOfChar(CharSequence text, char search) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        if (!(text instanceof String)) {
            // Non-String input is scanned index by index from 0 to length-1. An empty sequence
            // gives an empty range and returns -1.
            IntProgression range = new IntRange(0, text.length() - 1);
            // The iterator is built from the range's last index and step and starts at 0, so it
            // walks from 0 up to length - 1 in steps of one.
            IntProgressionIterator iterator = new IntProgressionIterator(0, range.getLast(), range.getStep());

            do {
                if (!iterator.hasNext()) {
                    return -1;
                }

                int it = iterator.nextInt();
                char c = text.charAt(it);
                // The comparison uses ignoreCase false, so only an exact char matches and 'a' does
                // not match 'A'.
                if (CharsKt.equals(search, c, false)) {
                    return it;
                }
            } while (true);
        } else {
            // Strings use their own indexOf from 0, which returns the same index.
            return ((String) text).indexOf(search, 0);
        }
    }

    /* part after the last '.', or the whole string when there is none */
    public static String substringAfterLast(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // Both checks test text, so a string with no '.' comes back unchanged.
        Intrinsics.checkNotNullParameter(text, "missingDelimiterValue");
        // Searching from the last index covers the whole string. "a.b" gives "b", and "a.b." gives
        // "".
        int index = text.lastIndexOf('.', text.length() - 1);
        // An empty string searches from index -1, finds nothing and comes back as the empty
        // string.
        if (index == -1) {
            return text;

        } else {
            String result = text.substring(index + 1, text.length());
            // Checks that the substring is not null, so Kotlin callers can rely on a non-null
            // result.
            Intrinsics.checkNotNullExpressionValue(result, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            return result;
        }
    }

}
