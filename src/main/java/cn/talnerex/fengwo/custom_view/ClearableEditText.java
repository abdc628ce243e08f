/*
 * A RelativeLayout that inflates an edit field with a clear button and collects its EditText and
 * clear ImageView into a ClearableViewHolder. It wires text, focus and click listeners, each built
 * with this view. The constructor must inflate and bind first, because applyAttributes then writes
 * the XML imeOptions, inputType, maxLength and hint into holder.editText. getHolder exposes the
 * same holder so callers can reach the inner views.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.Styleable;
import cn.talnerex.fengwo.Activity.ViewIds;

public class ClearableEditText extends RelativeLayout {

    ClearableViewHolder holder;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();

        applyAttributes(context, attrs);

    }

    /**
     * These defaults apply when an attribute is absent: IME action done, plain text, no effective
     * length limit and an empty hint.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        int imeOptions = EditorInfo.IME_ACTION_DONE;
        int inputType = InputType.TYPE_CLASS_TEXT;
        int maxLength = Integer.MAX_VALUE;
        String hint = "";

        TypedArray a = context.obtainStyledAttributes(attrs,
                Styleable.AutoDeleteEditText);
        int len = a.getIndexCount();
        // Only attributes actually set in XML are visited, so attributes that are not set keep the
        // defaults above.
        for (int i = 0; i < len; i++) {

            int attr = a.getIndex(i);
            if (attr == Styleable.AutoDeleteEditText_android_imeOptions) {
                imeOptions = a.getInt(attr, imeOptions);
            } else if (attr == Styleable.AutoDeleteEditText_android_inputType) {
                inputType = a.getInt(attr, inputType);
            } else if (attr == Styleable.AutoDeleteEditText_android_maxLength) {
                maxLength = a.getInt(Styleable.AutoDeleteEditText_android_maxLength,
                        maxLength);
            } else if (attr == Styleable.AutoDeleteEditText_android_hint) {
                hint = a.getString(attr);
            }

        }
        // The TypedArray goes back to the framework once reading ends, so it must not be read
        // after this line.
        a.recycle();

        holder.editText.setImeOptions(imeOptions);
        holder.editText.setInputType(inputType);
        // Replaces any filters on the EditText with a single length filter; with the default
        // Integer.MAX_VALUE it limits nothing in practice.
        holder.editText
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        maxLength)});
        holder.editText.setHint(hint);
    }

    private void initView() {
        inflate(getContext(), LayoutResIds.view_auto_delete_edit_text, this);

        holder = findViews(this);

        bindListeners();

    }

    public ClearableViewHolder getHolder() {
        return holder;
    }

    private ClearableViewHolder findViews(View v) {

        try {
            // If a lookup or cast throws, the stack trace is printed and the method returns null
            // instead of a holder.
            ClearableViewHolder holder = new ClearableViewHolder(this);
            holder.editText = (EditText) v
                    .findViewById(ViewIds.edit_text);
            holder.clearButton = (ImageView) v
                    .findViewById(ViewIds.clear_text);
            // divider is the whole container view, not a separate child.
            holder.divider = v;

            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void bindListeners() {
        holder.editText.addTextChangedListener(new ClearTextWatcher(this));
        holder.editText.setOnFocusChangeListener(new ClearFocusListener(this));
        holder.clearButton.setOnClickListener(new ClearClickListener(this));
    }
}
