/*
 * Orders NamePair entries in ascending order by their second value parsed as an integer.
 */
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
        // Compares numerically, so "2" sorts before "10", whereas string order would put "10"
        // first. A second value that is not a valid integer makes Integer.valueOf throw
        // NumberFormatException.
        int value = Integer.valueOf(pair.getSecond()).intValue();
        int value1 = Integer.valueOf(pair1.getSecond()).intValue();
        return value < value1 ? -1 : (value == value1 ? 0 : 1);
    }
}
