/*
 * Builds the country list off the UI thread: each display name gets a pinyin sort key and a
 * section letter, the list is sorted with CountryCodeComparator, and the result goes to the
 * activity's handler as message 1.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Handler;
import android.os.Message;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.CountryEntry;
import cn.talnerex.fengwo.utils.CountryCodeHelper;
import cn.talnerex.fengwo.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

class CountryCodeLoadTask extends WeakActivityTask<Handler>
{
    final ContryCodeAct activity;
    CountryCodeLoadTask(ContryCodeAct _activity, Handler handler)
    {
        super(handler);
        this.activity = _activity;
    }
    
    @Override
    public void run()
    {
        Handler handler = get();
        // The weakly held handler only serves as a liveness check; the message is later sent
        // through activity.getHandler().
        if (handler == null) {
           return;
        }
        
        ArrayList<String> countryNames =
                CountryCodeHelper.getCountryDisplayNames();
        ArrayList<CountryEntry> results = new ArrayList<CountryEntry>();
        
        for (String name : countryNames) {
            CountryEntry entry = new CountryEntry();
            entry.countryName = name;
            entry.sortKey = StringUtils.getPinyinJoined(name);
            entry.firstKey = activity.getSectionLetter(entry.sortKey);
            results.add(entry);
        }
        
        // With no names nothing is sent, so the receiver gets no message rather than an empty
        // list.
        if (results.isEmpty()) {
            return;
        }
        
        Collections.sort(results, new CountryCodeComparator(activity));
        Message message = Message.obtain();
        message.what = 1;
        message.obj = results;
        activity.getHandler().sendMessage(message);
    }
}
