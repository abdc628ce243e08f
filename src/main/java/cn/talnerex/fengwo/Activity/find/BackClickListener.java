/*
 * Finishes the given FindDetailBaseAct whenever the view this listener is attached to is clicked.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	


	final FindDetailBaseAct findDetailBaseAct;
	
	BackClickListener(FindDetailBaseAct findDetailBaseAct) {this.findDetailBaseAct= findDetailBaseAct;}
	
	@Override
	public void onClick(View v) {
		findDetailBaseAct.finish();
	}
}
