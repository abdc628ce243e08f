package cn.talnerex.fengwo.service.data;

import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

/**
 * Callback used with a {@link DatabaseTableAdapter}.
 */
public interface DataTableCallback {

	/**
	 * No call order between onComplete and onAdapterReady is enforced by this interface.
	 */
	public void onComplete();
	public void onAdapterReady(DatabaseTableAdapter adapter);
}
