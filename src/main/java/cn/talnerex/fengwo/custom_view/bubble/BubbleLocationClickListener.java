package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;
import android.widget.Toast;

import cn.talnerex.fengwo.model.Location;

/**
 * Shows the location name as a short toast.
 */
class BubbleLocationClickListener implements View.OnClickListener {

	final BubbleLocation outer;
	
	final Location location;
	
	BubbleLocationClickListener(BubbleLocation outer, Location location) {
		this.outer = outer;
		this.location = location;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(v.getContext(), location.getLocationName(), Toast.LENGTH_SHORT).show();
	}
	
}
