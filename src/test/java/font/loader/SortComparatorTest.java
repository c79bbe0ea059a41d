/*
 * Unit tests for the three modes of SortComparator, chosen by its constructor argument: 0 for byte
 * arrays, 1 for Report.Attribute and 2 for files.
 */
package font.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import report.Report;

public class SortComparatorTest {
    @Test
    public void byteArraysSortByLengthThenSignedBytes() {
        // A shorter array sorts first whatever its contents, so {9} precedes {0, 0}. Equal lengths
        // compare byte by byte as signed values, so -128 precedes 127.
        SortComparator bytes = new SortComparator(0);
        assertTrue(bytes.compare(new byte[] {9}, new byte[] {0, 0}) < 0);
        assertTrue(bytes.compare(new byte[] {1, -128}, new byte[] {1, 127}) < 0);
        assertEquals(0, bytes.compare(new byte[] {4, 5}, new byte[] {4, 5}));
    }

    @Test
    public void attributesSortByKey() {
        assertTrue(new SortComparator(1).compare(new Report.Attribute("a", "z"), new Report.Attribute("b", "a")) < 0);
    }

    @Test
    public void filesSortByNamePrefixOnly() {
        SortComparator files = new SortComparator(2);
        // Names that differ only after the underscore compare equal; the prefix before it decides
        // the order.
        assertEquals(0, files.compare(new File("event0000000001_b"), new File("event0000000001_a")));
        assertTrue(files.compare(new File("event0000000001_z"), new File("event0000000002_a")) < 0);
    }
}
