package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.model.NamePair;

import java.util.Comparator;

class NumericNameComparator implements Comparator {
    final StaticEmojiPack owner;

    NumericNameComparator(StaticEmojiPack staticemojipack) {
        owner = staticemojipack;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareNumeric((NamePair)obj, (NamePair)obj1);
    }

    public int compareNumeric(NamePair pair, NamePair pair1) {
        // Orders by the integer value of the file name, ascending.
        return Integer.valueOf(pair.getSecond()).intValue() <= Integer.valueOf(pair1.getSecond()).intValue() ? -1 : 1;
    }
}
