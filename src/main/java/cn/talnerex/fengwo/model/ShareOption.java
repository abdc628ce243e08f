package cn.talnerex.fengwo.model;

import cn.talnerex.fengwo.callback.ShareActionCallback;

/**
 * One entry of a share panel: icon and label resources and the action run when it is picked.
 */
public class ShareOption {
	private final int iconResId;
	private final int label;
	private final ShareActionCallback action;

	public ShareOption(int iconResId, int label, ShareActionCallback action) {
		this.iconResId = iconResId;
		this.label = label;
		this.action = action;
	}

	public int getIconResId() {
		return iconResId;
	}

	public int getLabel() {
		return label;
	}

	public ShareActionCallback getAction() {
		return action;
	}
}
