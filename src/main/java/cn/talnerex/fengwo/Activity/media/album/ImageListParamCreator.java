/*
 * A Parcelable.Creator that rebuilds ImageManager.ImageListParam from a Parcel through its Parcel
 * constructor. For newArray it allocates typed ImageListParam arrays.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageListParamCreator implements Parcelable.Creator {
	
	@Override
	public Object createFromParcel(Parcel in) {
		return fromParcel(in);
	}

    public Object[] newArray(int size) {
        return arrayOf(size);
    }

    public ImageManager.ImageListParam fromParcel(Parcel source) {
        return new ImageManager.ImageListParam(source);
    }

    public ImageManager.ImageListParam[] arrayOf(int size) {
        return new ImageManager.ImageListParam[size];
    }
}
