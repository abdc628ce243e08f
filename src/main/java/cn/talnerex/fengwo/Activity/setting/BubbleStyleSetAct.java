/*
 * Lets the user pick a chat bubble style from a grid of preview images. onCreate fills the preview
 * id list and the adapter, sets the header and the click listener, then marks the current style as
 * selected and attaches the adapter. A click on a different cell highlights it, stores the
 * matching entry of styles as the new style and signals the change.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.adapter.BubbleStyleAdapter;
import cn.talnerex.fengwo.custom_view.bubble.BubbleStyle;

import java.util.ArrayList;

public class BubbleStyleSetAct extends BaseAct implements AdapterView.OnItemClickListener{
	
	private GridView gridView;
	/**
	 * Indexed by grid position, so its order must match the order of the preview ids.
	 */
	private static final int[] styles = BubbleStyle.getStyles();
	
	private ArrayList<Integer> bubbleIds;
	private BubbleStyleAdapter adapter;
	private int currentStyle;
	private int selectedIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_mine_set_bubble);
		
		initRootLayers();
		initBaseLayout();
		applyCurrentStyle();
	}
	
	private void initRootLayers(){
		bubbleIds = new ArrayList<Integer>();
		
		for(int id : BubbleStyle.getPreviewResIds()){
			bubbleIds.add(id);
		}
		
		adapter = new BubbleStyleAdapter(this, bubbleIds);
	}
	
	private void initBaseLayout(){
		getHeader().label.setText(StringResourceIds.she_zhi_qi_pao_yang_s);
		
		gridView = (GridView)findViewById(ViewIds.bubble_style_select_gridView);
		gridView.setOnItemClickListener(this);
	}
	
	private void applyCurrentStyle(){
		currentStyle = BubbleStyle.getCurrentStyle();
		// The current style value is used directly as a grid index; for example, style value 2
		// highlights the third cell.
		selectedIndex = currentStyle;
		
		adapter.setSelectedIndex(currentStyle);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Clicking the cell that is already selected does nothing, so no change notice is sent.
		if(position != selectedIndex){
			adapter.setSelectedIndex(position);
			adapter.notifyDataSetChanged();
			
			selectedIndex = position;
			BubbleStyle.setStyle(styles[selectedIndex]);
			BubbleStyle.notifyStyleChanged();
		}
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

}
