/*
 * Orders image folders by their pinyin string using String.compareTo, which compares UTF-16 code
 * units lexicographically.
 */
package cn.talnerex.fengwo.model;

import java.io.Serializable;

/**
 * 图片文件夹
 */
public class ImageFolder implements Serializable, Comparable<ImageFolder> {
    private String mPinyin; //拼音排序/索引

    public String getPinyin() {
	return mPinyin;
    }

    @Override
    public int compareTo(ImageFolder another) {
	return this.getPinyin().compareTo(another.getPinyin());
    }
}
