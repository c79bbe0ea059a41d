package font.loader;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import persistence.ReportStore;

import report.Report;

 public final class SortComparator implements Comparator {
 
  public final  int  type;
    

    public SortComparator(int i) {
        this.type =i;
    }

 @Override
 public final int compare(final Object obj, final Object obj2) {
        int i = 0;
        switch (this.type){
            case 0:
                // Shorter arrays sort first regardless of content, e.g. {9} before {0, 0}; equal
                // lengths compare the first differing byte as signed, so -128 sorts before 127.
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                if (bArr.length != bArr2.length) {
                    i = bArr.length - bArr2.length;
                } else {
                    while (i < bArr.length) {
                        if (bArr[i] != bArr2[i]) {
                            return bArr[i] - bArr2[i];
                        }
                        i++;
                    }
                    // The loop leaves i at the length, so it is reset to report equal arrays as 0.
                    i = 0;
                }
                return i;
            case 1:
                return ((Report.Attribute) obj).getKey().compareTo(((Report.Attribute) obj2).getKey());
            default:
                File file = (File) obj;
                File file2 = (File) obj2;
                Charset charset = ReportStore.charset;
                String name = file.getName();
                // Only the first namePrefixLength characters of each name are compared; a shorter
                // name makes substring throw.
                i = ReportStore.namePrefixLength;
                return name.substring(0, i).compareTo(file2.getName().substring(0, i));
        }
    }
}
