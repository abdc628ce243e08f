/*
 * Mutable holder for one search entry: a position, a sequence, a label, a state and the row id it
 * was read from. Every number starts at 0 and the label at null until a setter runs.
 */
package cn.talnerex.fengwo.model;

public class SearchEntry {
	
	private int position;
	
	public int getPosition() {
		return this.position;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	private int sequence;
	
	public int getSequence() {
		return this.sequence;
	}
	
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	private String label;
	
	public String getLabel() {
		return this.label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	private int state = 0;

	public void setState(int state) {
		this.state = state;
	}
	
	public int getState() {
		return state;
	}

	/**
	 * The row id (_ID) the entry was read from.
	 */
	private int lastId;

	public int getLastId() {
		return lastId;
	}

	public void setLastId(int lastId) {
		this.lastId = lastId;
	}

}
