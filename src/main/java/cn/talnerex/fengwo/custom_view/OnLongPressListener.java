package cn.talnerex.fengwo.custom_view;

/**
 * Single callback fired on a long press, with no event details.
 */
public interface OnLongPressListener {
	void onLongPress();
}
