/*
 * Parcelable media record with a name, a file path and a url; ImageSelectAct passes lists of it
 * under the "mrls" extra. The nested Image subtype adds image and thumbnail paths, written after
 * the base fields.
 */
package cn.talnerex.fengwo.Activity.media;

import android.os.Parcel;
import android.os.Parcelable;

public class MRL implements Parcelable {

	public static final Parcelable.Creator<MRL> CREATOR = new MRLCreator();
	
	private String name;
	
	private String filePath;
	private String url;

	public MRL() {
		
	}
	
	public final void setName(String name) {
		this.name = name;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "MRL [mName=" + name + ", mFilePath=" + filePath + ", mUrl=" + url + "]";
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them: name, filePath, url. Changing
	 * one side without the other shifts every value.
	 */
	MRL(Parcel parcel) {
		this.name = parcel.readString();
		this.filePath = parcel.readString();
		this.url = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.filePath);
		dest.writeString(this.url);
	}

	/**
	 * Has its own CREATOR, so an Image written to a parcel comes back as an Image rather than a
	 * plain MRL.
	 */
	public static class Image extends MRL {

		public static final Parcelable.Creator<Image> CREATOR = new MRLImageCreator();
		
		private String imagePath;
		private String thumbPath;
		
		public Image() {
			
		}
		
		public final String getImagePath() {
			return imagePath;
		}
		
		public final void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public String getThumbPath() {
			return thumbPath;
		}

		public void setThumbPath(String thumbPath) {
			this.thumbPath = thumbPath;
		}

		Image(Parcel parcel) {
			// The base fields are read first because super.writeToParcel writes them first.
			super(parcel);
			imagePath = parcel.readString();
			thumbPath = parcel.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(imagePath);
			dest.writeString(thumbPath);
		}
	}
}
