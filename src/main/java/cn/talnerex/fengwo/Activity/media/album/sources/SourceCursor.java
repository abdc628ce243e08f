/*
 * Steps through one folder in index order and exposes the current item, its date and the folder's
 * position, which the date comparators use to order cursors in a merge heap.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

class SourceCursor {
    private final ImageFolder source;
    private int itemIndex = -1;
    MediaImage item;
    long dateTaken;
    int sourceIndex;

    public SourceCursor(ImageFolder source, int sourceIndex) {
        this.source = source;
        this.sourceIndex = sourceIndex;
    }

    public boolean advance() {
        // With count 3 the cursor loads indexes 0, 1 and 2, then returns false. An empty folder
        // returns false at once and leaves item null.
        if (itemIndex >= source.getCount() - 1) {
            return false;
        }
        item = source.getPhotoAt(++itemIndex);
        dateTaken = item.getDateTaken();
        return true;
    }
}
