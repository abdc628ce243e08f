/*
 * Holds an image's id, name, path and selection flag; in this class the values are exposed only
 * through toString.
 */
package cn.talnerex.fengwo.model;

import java.io.Serializable;

/**
 * 图片文件
 */
public class ImageFile implements Serializable {
    private String mId;
    private String mName;
    private String mPath;
    private boolean mIsSelected;

    @Override
    public String toString() {
	return "ImageFile [mId=" + mId + ", mName=" + mName + ", mPath="
		+ mPath + ", mIsSelected=" + mIsSelected + "]";
    }

}
