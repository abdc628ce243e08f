/*
 * Orders source cursors newest dateTaken first, with ties still going to the lower source index,
 * so a priority queue using it yields the newest photo first.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

import java.util.Comparator;

class DateDescComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((SourceCursor) o1, (SourceCursor) o2);
    }

    public int compareEntries(SourceCursor c0, SourceCursor c1) {
        if (c0.dateTaken != c1.dateTaken) {
            return (c0.dateTaken < c1.dateTaken) ? 1 : -1;
        } else {
            return c0.sourceIndex - c1.sourceIndex;
        }
    }
}
