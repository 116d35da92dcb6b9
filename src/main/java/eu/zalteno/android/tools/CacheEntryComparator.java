/*
 * Compares journal entries by reporting every pair as equal, so a stable sort keeps their order.
 */
package eu.zalteno.android.tools;

import java.util.Comparator;

class CacheEntryComparator implements Comparator<FileCache.JournalEntry> {

    @Override
    public int compare(FileCache.JournalEntry first, FileCache.JournalEntry second) {
        return 0;
    }
}
