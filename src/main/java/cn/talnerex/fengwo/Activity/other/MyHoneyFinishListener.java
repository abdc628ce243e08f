/*
 * Click handler that closes the MyHoney screen by calling its finish method.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

final class MyHoneyFinishListener implements View.OnClickListener{
	final MyHoney myHoney;
	MyHoneyFinishListener(MyHoney myHoney){
		this.myHoney = myHoney;
	}
	
	@Override
	public void onClick(View v) {
		myHoney.finish();
	}
}
