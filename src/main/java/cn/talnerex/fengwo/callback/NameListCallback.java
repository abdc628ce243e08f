/*
 * Callback with two delivery forms for loaded names: a plain string list, or a list of string
 * maps.
 */
package cn.talnerex.fengwo.callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface NameListCallback {

    void onStringListLoaded(ArrayList<String> names);

    void onMapListLoaded(List<Map<String, String>> nameList);
}
