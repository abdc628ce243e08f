/*
 * Passes the clicked EMsgExtraFunctions entry together with its view, so one listener can serve
 * every function item.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.view.View;

/**
 * Gets the first chance at an extra-function click; returning false lets the box do its default.
 */
public interface OnFunctionItemClickListener {

    boolean onClick(EMsgExtraFunctions function, View view);
}
