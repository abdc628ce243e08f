/*
 * Inflates a fixed layout into itself and fills a MineComplexButtonHolder with its container and
 * three text views. Callers set the number, title and subtitle through that holder.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;

/**
 * A button of the "mine" page: a number or dot over a title and a subtitle. Its parts are reached
 * through getHolder().
 */
public class MineComplexButton extends FrameLayout {

    private final MineComplexButtonHolder holder;

    public MineComplexButton(Context context) {
        this(context, null);
    }

    public MineComplexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutResIds.view_mine_complex_button, this);
        holder = new MineComplexButtonHolder(this);
        // Child 0 is the first view the layout put into this frame, since nothing was added before
        // inflating.
        holder.container = getChildAt(0);
        holder.countView = (TextView) findViewById(ViewIds.complex_number);
        holder.titleView = (TextView) findViewById(ViewIds.complex_title);
        holder.subtitleView = (TextView) findViewById(ViewIds.complex_tip);
    }

    /**
     * Returns the same holder on every call; its fields are set once in the constructor.
     */
    public MineComplexButtonHolder getHolder() {
        return holder;
    }
}
