/*
 * Parcelable creator for MRL.Image: it rebuilds an Image through its parcel constructor, which
 * reads the base MRL fields first, and allocates MRL.Image arrays.
 */
package cn.talnerex.fengwo.Activity.media;

import android.os.Parcel;
import android.os.Parcelable;

final class MRLImageCreator implements Parcelable.Creator<MRL.Image> {
	@Override
	public MRL.Image createFromParcel(Parcel source) {
		return createMRLImage(source);
	}

	@Override
	public MRL.Image[] newArray(int size) {
		return newMRLImageArray(size);
	}

	public MRL.Image createMRLImage(Parcel source) {
		return new MRL.Image(source);
	}

	public MRL.Image[] newMRLImageArray(int size) {
		return new MRL.Image[size];
	}
}
