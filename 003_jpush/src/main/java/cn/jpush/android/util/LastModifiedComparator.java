/*
 * Orders File objects newest first by lastModified, returning -1 when the first is newer, 1 when
 * it is older and 0 on a tie. A missing file reports 0 and so sorts last, among the oldest.
 */
package cn.jpush.android.util;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        File file1 = (File)o1;
        File file2 = (File)o2;
        long lastModified1 = file1.lastModified();
        long lastModified2 = file2.lastModified();
        if (lastModified1 > lastModified2) {
            return -1;
        }
        lastModified1 = file1.lastModified();
        lastModified2 = file2.lastModified();
        if (lastModified1 < lastModified2) {
            return 1;
        }
        return 0;
    }

    LastModifiedComparator() {
    }
}
