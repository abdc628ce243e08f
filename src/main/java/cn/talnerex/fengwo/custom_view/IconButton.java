/*
 * Reads icon, iconGravity and iconPadding from the view's attributes, with the iconButtonStyle
 * theme attribute supplying defaults, and places the icon as a compound drawable. setIcon can be
 * called later to move or swap the icon.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.AttrIds;
import cn.talnerex.fengwo.Activity.Styleable;

/**
 * A clickable label with an icon beside it (left, top, right or bottom, as iconGravity says),
 * kept iconPadding away from the text.
 */
public class IconButton extends TextView {

    public IconButton(Context context) {
        this(context, null);
    }

    public IconButton(Context context, AttributeSet attrs) {
        // Passing the theme attribute as defStyle lets a theme style every icon button at once.
        this(context, attrs, AttrIds.iconButtonStyle);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        // A button built in code without attributes gets no icon here; callers set one with
        // setIcon.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.IconButton, defStyle, 0);
            Drawable icon = a.getDrawable(Styleable.IconButton_icon);
            // When the attribute is absent, the icon goes on the left.
            int iconGravity = a.getInt(Styleable.IconButton_iconGravity, Gravity.LEFT);
            setCompoundDrawablePadding(a.getDimensionPixelSize(Styleable.IconButton_iconPadding, 0));
            a.recycle();
            setIcon(icon, iconGravity);
        }
    }

    /** Puts the icon on the side that gravity names (Gravity.LEFT, TOP, RIGHT or BOTTOM). */
    public void setIcon(Drawable icon, int gravity) {
        // Gravity is compared for exact equality, so any other value, such as Gravity.START or a
        // combined flag, puts the icon on no side and clears all four drawables.
        setCompoundDrawablesWithIntrinsicBounds(gravity == Gravity.LEFT ? icon : null,
                gravity == Gravity.TOP ? icon : null, gravity == Gravity.RIGHT ? icon : null,
                gravity == Gravity.BOTTOM ? icon : null);
    }
}
