/*
 * Orders CountryEntry items by first key and then by sort key, for the country code list.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.CountryEntry;

import java.util.Comparator;

public class CountryCodeComparator implements Comparator
{
    final ContryCodeAct activity;
    public CountryCodeComparator(ContryCodeAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    public int compare(Object cc1,
                       Object cc2)
    {
        return compareEntries((CountryEntry) cc1, (CountryEntry) cc2);
    }
    
    public int compareEntries(CountryEntry cc1, CountryEntry cc2)
    {
        int cc1c = cc1.firstKey;
        int cc2c = cc2.firstKey;
        // A '#' key is compared as 'd' (code 100); e.g. '#' against 'A' (65) gives 35, so the '#'
        // entry sorts after it.
        if (cc1c == '#') cc1c = 'd';
        if (cc2c == '#') cc2c = 'd';
        if (cc2c != cc1c) return cc1c - cc2c;
        else {
            String cc1p = cc1.sortKey;
            String cc2p = cc2.sortKey;
            // Entries with the same first key fall back to plain String ordering of their sort
            // keys.
            return cc1p.compareTo(cc2p);
        }
    }
}
