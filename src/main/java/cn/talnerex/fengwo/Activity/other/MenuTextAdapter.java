/*
 * List adapter that shows each string of the given array as one text row inflated from
 * view_menu_text_item.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;

class MenuTextAdapter extends BaseAdapter {
    final UserDetailAct activity;
    private String[] labels;

    public MenuTextAdapter(UserDetailAct activity, String[] descriptions) {
        super();
        this.activity = activity;
        labels = descriptions;
    }

    public int getCount() {
        return labels.length;
    }

    public Object getItem(int index) {
        return labels[index];
    }

    public long getItemId(int index) {
        // Ids are all 0, so callers cannot tell rows apart by id.
        return 0;
    }

    public View getView(int index, View converted, ViewGroup viewGroup) {
        final View view;
        // Recycled rows are reused and only their text changes; the layout's root must be a
        // TextView for the cast below.
        if (converted == null) {
            view = activity.getLayoutInflater(null)
                    .inflate(LayoutResIds.view_menu_text_item, viewGroup, false);
        } else {
            view = converted;
        }
        ((TextView) view).setText(labels[index]);
        return view;
    }
}
