/*
 * Callback that an expired request check calls instead of sending the default timeout message.
 */
package cn.talnerex.fengwo.service.push;

import java.util.ArrayList;

public interface TimeoutListener {
	public void onTimeout(int rq, int rs, ArrayList<Object> list);
}
