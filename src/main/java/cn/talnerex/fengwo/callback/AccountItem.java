/*
 * Contract for an account list entry that supplies its own row view, adapter-style, and handles
 * its own click.
 */
package cn.talnerex.fengwo.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface AccountItem {

    void onClick(Context context);

    View getView2(Context context, int position, View convertView, ViewGroup parent);

}
