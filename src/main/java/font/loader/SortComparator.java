/*
 * A single raw Comparator whose type field picks the rule: 0 compares byte arrays, 1 compares
 * Report.Attribute keys, and any other value compares Files by the first
 * ReportStore.namePrefixLength characters of their names.
 */
package font.loader;

import java.io.File;
import java.util.Comparator;

import persistence.ReportStore;

import report.Report;

 public final class SortComparator implements Comparator {
 
  public final  int  type;
    

    public SortComparator(int type) {
        this.type =type;
    }

 @Override
 public final int compare(final Object first, final Object second) {
        int i = 0;
        switch (this.type){
            case 0:
                byte[] firstBytes = (byte[]) first;
                byte[] secondBytes = (byte[]) second;
                // A shorter array sorts first. Only equal lengths are compared byte by byte as
                // signed values, e.g. {1,2} against {1,5} gives 2-5 = -3.
                if (firstBytes.length != secondBytes.length) {
                    i = firstBytes.length - secondBytes.length;
                } else {
                    while (i < firstBytes.length) {
                        if (firstBytes[i] != secondBytes[i]) {
                            return firstBytes[i] - secondBytes[i];
                        }
                        i++;
                    }
                    // Reset because the loop leaves i at the length; equal arrays return 0.
                    i = 0;
                }
                return i;
            case 1:
                return ((Report.Attribute) first).getKey().compareTo(((Report.Attribute) second).getKey());
            default:
                File firstFile = (File) first;
                File secondFile = (File) second;
                String name = firstFile.getName();
                i = ReportStore.namePrefixLength;
                // substring throws StringIndexOutOfBoundsException if either name is shorter than
                // the prefix length.
                return name.substring(0, i).compareTo(secondFile.getName().substring(0, i));
        }
    }
}
