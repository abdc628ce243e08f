/*
 * Carries a list of HoneyPosted entries together with a finish flag, a symbol string and an
 * integer count, and only stores and returns these values.
 */
package cn.talnerex.fengwo.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumDetailInfoList implements Serializable {
    private boolean finish;
    /**
     * Starts as an empty ArrayList, so getList returns non-null until setList or the four-argument
     * constructor supplies another reference, which may be null.
     */
    private ArrayList<HoneyPosted> List = new ArrayList<HoneyPosted>();
    private String symbol;
    private int count;

    public AlbumDetailInfoList() {
	super();
    }

    public AlbumDetailInfoList(boolean finish, ArrayList<HoneyPosted> list,
	    String symbol, int count) {
	super();
	this.finish = finish;
	// Keeps the caller's list reference without copying, so later changes the caller makes to that
	// list show up here.
	List = list;
	this.symbol = symbol;
	this.count = count;
    }

    public ArrayList<HoneyPosted> getList() {
	return List;
    }

    public void setList(ArrayList<HoneyPosted> list) {
	List = list;
    }

    public boolean isFinish() {
	return finish;
    }

    public String getSymbol() {
	return symbol;
    }

    public void setSymbol(String symbol) {
	this.symbol = symbol;
    }

    public int getCount() {
	return count;
    }

    public void setCount(int count) {
	this.count = count;
    }
}
