/*
 * Orders FindExtraData items by ascending insertPosition; any other element type fails the cast.
 */
package cn.talnerex.fengwo.listeners;

import cn.talnerex.fengwo.model.FindExtraData;

import java.util.Comparator;

class ItemOrderComparator implements Comparator {

    final HttpResultDispatcher owner;

    ItemOrderComparator(HttpResultDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByKey((FindExtraData) o1, (FindExtraData) o2);
    }

    public int compareByKey(FindExtraData data1, FindExtraData data2) {
        // Comparing instead of subtracting means extreme values cannot overflow; for example 2
        // against 5 gives -1, and equal positions give 0.
        return data1.insertPosition < data2.insertPosition ? -1 : data1.insertPosition == data2.insertPosition ? 0 : 1;
    }
}
