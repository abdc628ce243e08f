/*
 * Presents several image folders as one list ordered by date taken, merged lazily from a priority
 * queue that holds one cursor per non-empty source. Each pollNext call takes the head cursor and
 * extends a run-length log recording which source supplied each merged position. Positions already
 * logged are answered by delegating to the owning source, and later positions are reached by
 * polling further. getPhotoAt and indexOf both read the log and advance the same heap, so the
 * heap's cursors always sit just past the last logged item.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

import android.net.Uri;

import cn.talnerex.fengwo.Activity.media.album.AlbumUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.PriorityQueue;

/**
 * 把多个{@link ImageFolder}按拍摄时间合并成一个列表。
 * runs 中每一项高 32 位是来源下标，低 32 位是连续取自该来源的个数。
 */
public class MergedSource implements ImageFolder {
    /**
     * Copied from the caller's array, whose order fixes each source's index in runs and cursors.
     */
    private final ImageFolder[] sources;
    private final PriorityQueue<SourceCursor> heap;
    /**
     * Run log, with the bit layout given in the class comment; it starts with 16 slots and doubles
     * when full.
     */
    private long[] runs;
    private int runCount;
    /**
     * Scratch counts per source, reset on each getPhotoAt call, that turn a merged position into
     * an offset within one source.
     */
    private int[] consumed;
    /**
     * Source of the most recent poll, or -1 before the first poll, so pollNext knows whether to
     * extend the last run.
     */
    private int lastSource;

    public MergedSource(ImageFolder[] sources, int order) {
        this.sources = sources.clone();
        // 1：按拍摄时间升序，其他：降序
        if (order == 1) {
            heap = new PriorityQueue<SourceCursor>(4, new DateAscComparator());
        } else {
            heap = new PriorityQueue<SourceCursor>(4, new DateDescComparator());
        }
        runs = new long[16];
        runCount = 0;
        consumed = new int[sources.length];
        lastSource = -1;

        heap.clear();
        for (int i = 0, n = this.sources.length; i < n; ++i) {
            ImageFolder s = this.sources[i];
            SourceCursor c = new SourceCursor(s, i);
            // advance() loads the first item, so empty sources get no cursor and never enter the
            // merge.
            if (c.advance()) {
                heap.add(c);
            }
        }
    }

    @Override
    public HashMap<String, String> getBuckets() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Later sources overwrite earlier entries that have the same bucket key.
        for (ImageFolder s : sources) {
            map.putAll(s.getBuckets());
        }
        return map;
    }

    @Override
    public int getCount() {
        int c = 0;
        for (ImageFolder s : sources) {
            c += s.getCount();
        }
        return c;
    }

    @Override
    public MediaImage getPhotoAt(int index) {
        // Throws when the index is outside 0..getCount()-1.
        if (index < 0 || index >= this.getCount()) {
            throw new IndexOutOfBoundsException("index " + index + " out of range max is " + getCount());
        }
        int start = 0;
        Arrays.fill(consumed, 0);
        int n = runCount;
        // Sums run lengths into start and tracks how many items each source has contributed. For
        // example, with runs (0,2),(1,1) and index 2, the first run ends at 2, so consumed[0]
        // becomes 2 and start becomes 2. The second run covers position 2 and gives source 1 the
        // offset 2-2+0=0.
        for (int i = 0; i < n; ++i) {
            long run = runs[i];
            int len = (int) ((run << 32) >> 32);
            int source = (int) (run >> 32);
            if (start + len > index) {
                int off = index - start + consumed[source];
                return sources[source].getPhotoAt(off);
            } else {
                consumed[source] += len;
                start += len;
            }
        }
        // Past the log, each poll logs one more position. Items before index are skipped, but
        // their cursors are still advanced and requeued to keep the heap in step with the log.
        while (true) {
            SourceCursor cursor = pollNext();
            if (cursor == null) {
                return null;
            }
            if (start == index) {
                MediaImage result = cursor.item;
                if (cursor.advance()) {
                    heap.add(cursor);
                }
                return result;
            } else if (cursor.advance()) {
                heap.add(cursor);
            }
            ++start;
        }
    }

    private SourceCursor pollNext() {
        SourceCursor cursor = heap.poll();
        if (cursor == null)
            return null;
        // Same source as the previous poll, so the last run's count in the low bits grows by one.
        if (cursor.sourceIndex == lastSource) {
            ++runs[runCount - 1];
        } else {
            lastSource = cursor.sourceIndex;
            if (runs.length == runCount) {
                long[] newRuns = new long[runCount * 2];
                System.arraycopy(runs, 0, newRuns, 0, runCount);
                runs = newRuns;
            }
            // A new run puts the source index in the high half with count 1. For example, source 2
            // gives (2<<32)|1.
            long run = lastSource;
            run <<= 32;
            ++run;
            runs[runCount++] = run;
        }
        return cursor;
    }

    @Override
    public MediaImage getPhotoByUri(Uri uri) {
        MediaImage result;
        for (ImageFolder s : sources) {
            result = s.getPhotoByUri(uri);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public synchronized int indexOf(MediaImage image) {
        // The image's bucket picks its source, and a result of -1 throws because the image is not
        // part of this merge.
        ImageFolder s = image.getBucket();
        int sourceIndex = AlbumUtils.indexOf(sources, s);
        if (sourceIndex == -1) {
            throw new IllegalArgumentException();
        }
        int offset = s.indexOf(image);

        int base = 0;
        int n = runCount;
        // Subtracts each run of the image's source from its in-source offset until a run contains
        // it, while base counts every logged position before the current run. For example, with
        // runs (0,2),(1,1),(0,3) and offset 3 in source 0, the offset drops to 1 after the first
        // run, and the third run returns 3+1=4.
        for (int i = 0; i < n; ++i) {
            long run = runs[i];
            int len = (int) ((run << 32) >> 32);
            int source = (int) (run >> 32);
            if (source == sourceIndex) {
                if (offset < len) {
                    return offset + base;
                } else {
                    offset -= len;
                }
            }
            base += len;
        }
        // When the image is not logged yet, this keeps polling and matches by identity. base is
        // the merged position of each polled item, or -1 if the heap empties first.
        while (true) {
            SourceCursor cursor = pollNext();
            if (cursor == null) {
                base = -1;
                break;
            }
            if (cursor.item == image) {
                if (cursor.advance()) {
                    heap.add(cursor);
                }
                break;
            }
            if (cursor.advance()) {
                heap.add(cursor);
            }
            ++base;
        }
        return base;
    }

    @Override
    public void close() {
        for (ImageFolder s : sources) {
            s.close();
        }
    }
}
