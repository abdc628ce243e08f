package cn.talnerex.fengwo.Activity.setting;

import android.graphics.Bitmap;

import cn.talnerex.fengwo.utils.BitmapUtils;

import java.io.Serializable;

/**
 * Serializable so it can travel as an intent extra. It holds the avatar's content box in window
 * coordinates plus the source image path.
 */
public class AvatarPreViewAct$AvartarInfo implements Serializable {
	public int width;
	public int height;
	public int pox;
	public int poy;
	private String path;

	public AvatarPreViewAct$AvartarInfo(int w, int h, int x, int y, String path) {
		this.width = w;
		this.height = h;
		this.pox = x;
		this.poy = y;
		this.path = path;
	}
	/**
	 * Decodes the file again on every call; nothing is cached.
	 */
	public Bitmap getDefaultBitmap(){
		return BitmapUtils.decodeFileRgb565(path);
	}
	@Override
	public String toString() {
		return "width: " + width 
				+ "   height: " + height  
				+ "  pox: " + pox 
				+ "   poy : " + poy 
				+ "  path: " + this.path;
	}
}
