/*
 * Compares by a mode fixed at construction; CacheTrimTask sorts its cache files with mode 0, which
 * puts the least recently modified first.
 */
package app.browser;

import java.io.File;
import java.util.Comparator;

// Mode 0 orders files by last modification time; any other mode uses natural ordering.
public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                File file1 = (File)first;
                long firstModified = file1.lastModified();
                long secondModified = ((File)second).lastModified();
                // Returns only 1, -1 or 0, so no long difference is cast to int; modified times
                // 2000 and 1000 give 1.
                int result = firstModified > secondModified ? 1 : file1.lastModified() < secondModified ? -1 : 0;
                return result;
        }

        return ((Comparable)first).compareTo(((Comparable)second));
    }
}
