/*
 * Callback that delivers a loaded map of string keys to string values.
 */
package cn.talnerex.fengwo.callback;

import java.util.Map;

public interface MapCallback {


    void onMapLoaded(Map<String, String> map);
}
