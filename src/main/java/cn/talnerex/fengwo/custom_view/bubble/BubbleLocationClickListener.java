/*
 * Shows the location's name in a short toast when its bubble is clicked, using the clicked view's
 * context.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;
import android.widget.Toast;

import cn.talnerex.fengwo.model.Location2;

class BubbleLocationClickListener implements View.OnClickListener {

	final BubbleLocation outer;
	
	final Location2 location;
	
	BubbleLocationClickListener(BubbleLocation outer, Location2 location) {
		this.outer = outer;
		this.location = location;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(v.getContext(), location.getLocationName(), Toast.LENGTH_SHORT).show();
	}
	
}
