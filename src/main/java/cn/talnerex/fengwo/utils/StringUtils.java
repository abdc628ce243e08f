/*
 * Static text helpers: locale code, display width, stream reading, pinyin for sorting and
 * indexing, emoji and face images as spans, password checks and short count labels. The emoji path
 * first runs EmojiParser.toEmojiTags, then lays face images over face names, then lets
 * EmojiParser.addEmojiSpans turn the tags into images.
 */
package cn.talnerex.fengwo.utils;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.FaceEmoticons;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class StringUtils {

	/**
	 * Chinese locales carry the country and others only the language, all upper case: zh_CN gives
	 * "ZH-CN" and en_US gives "EN".
	 */
	public static String getCurrentLanguage(){
		Locale loc = Locale.getDefault();
		String languageCode = loc.getLanguage();
	    if(Locale.CHINESE.getLanguage().equals(languageCode)){
	        if(!StringUtils.isBlank(loc.getCountry())){
	        	languageCode = languageCode + "-"+ loc.getCountry();
	        }
	    }
		return languageCode.toUpperCase(loc);
	}
	
	public static int getDisplayWidth(String str){
		if(isBlank(str)){
			return 0;
		}else{
			// Every char above 0xFF counts as two columns, so "ab中" becomes "abxx" and measures 4.
			// Trimming afterwards leaves leading and trailing spaces out of the count.
			str = str.replaceAll("[^\\x00-\\xff]", "xx");
			return str.trim().length();
		}
	}
	
	public static boolean isBlank(String str){
		return str == null || str.trim().equals("");
	}
	
	/**
	 * Line breaks are dropped, so lines run together. A read error is printed and the text read so
	 * far is returned. The stream is left open for the caller.
	 */
	public static String readStream(InputStream is){
		StringBuffer buff = new StringBuffer();
		try {
			BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = bReader.readLine()) != null) {
				buff.append(line);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return buff.toString();
	}
	
	/**
	 * Each char that has a reading is followed by the char itself, so "李a" gives "LI李A". A char
	 * without a reading appears once.
	 */
	public static String getPinyin(String source){
		String[] cArr = toPinyinArray(source);
		StringBuffer sb = new StringBuffer();
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char c = source.charAt(i);
			String part = cArr[i];
			sb.append(part);
			if(!String.valueOf(c).equals(part)){
				sb.append(c);
			}
        }
		return sb.toString().trim().toUpperCase(Locale.getDefault());
	}
	
	/**
	 * Only the readings are joined, so "李a" gives "LIA".
	 */
	public static String getPinyinJoined(String source){
		String[] cArr = toPinyinArray(source);
		StringBuffer sb = new StringBuffer();
		for (String part:cArr) {
			sb.append(part);
        }
		return sb.toString().trim().toUpperCase(Locale.getDefault());
	}
	
	/**
	 * Each char gets its first reading only. Chars with no reading (pinyin4j 2.5.1 gives an empty
	 * array for them) stay as they are.
	 */
	public static String[] toPinyinArray(String source) {
        char[] srcChar = new char[source.length()];
        for (int i = 0; i < source.length(); i++) {
            srcChar[i] = source.charAt(i);
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // Readings come out in upper case, without tone marks, with ü written as "v".
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

        int len = srcChar.length;
        String[] result = new String[len];
        for (int i = 0; i < len; i++) {
        	try {
				String[] piny = PinyinHelper.toHanyuPinyinStringArray(srcChar[i], format);
				if(piny == null || piny.length == 0 || piny[0] == null){
					result[i] = Character.toString(srcChar[i]);
				}else{
					result[i] = piny[0].toString();
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
				// Stops at the first format error, leaving later entries null.
				break;
			}
        }

        return result;
    }
	
	/**
	 * Tags are made before face names are searched, since addEmojiSpans only sees the tag text.
	 * addEmojiImage spans three chars, so each face name is taken to be three chars long. A name's
	 * index in getFaceNames picks its drawable.
	 */
	@SuppressWarnings("deprecation")
	public static final SpannableStringBuilder toEmojiSpanned(String msg, boolean large){
		EmojiParser parser = EmojiParser.getInstance();
		String tagMsg = parser.toEmojiTags(msg);
		SpannableStringBuilder builder = new SpannableStringBuilder(tagMsg);
		for(int i=0;i<FaceEmoticons.getFaceNames().length;i++){
				if(tagMsg.contains(FaceEmoticons.getFaceNames()[i])){
						int start=0;
						while(tagMsg.indexOf(FaceEmoticons.getFaceNames()[i], start)!=-1){
								builder = addEmojiImage(tagMsg.indexOf(FaceEmoticons.getFaceNames()[i], start), i, builder, large);
								start+=3;
								if(start>tagMsg.length()){
									start=tagMsg.length();
								}
						}
					}
		  }
		  builder = parser.addEmojiSpans(builder);
		  return builder;	
	}
	
	/**
	 * emojiId indexes getFaceResIds or getLargeFaceResIds, which must line up with getFaceNames.
	 * The span runs from start to start+3, so the text there is drawn as the image.
	 */
	public static SpannableStringBuilder addEmojiImage(int start,int emojiId,SpannableStringBuilder builder, boolean large){
		Drawable drawable = null;
		if(!large){
			drawable = PNApplication.getAppContext().getResources().getDrawable(FaceEmoticons.getFaceResIds()[emojiId]);
		}else{
			drawable = PNApplication.getAppContext().getResources().getDrawable(FaceEmoticons.getLargeFaceResIds()[emojiId]);
		}
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(drawable);
		builder.setSpan(span, start, start+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}
	
	/**
	 * Valid means 6 to 20 chars of ASCII letters and digits only. For example, "abc123" passes,
	 * while "abc12" and "abc 123" fail.
	 */
	public static boolean isValidPassword(String password){
		if (password == null || password.trim().equals("") ){
			return false;
		}else if (password.length() < 6 || password.length() > 20 ){
			return false;
		}
		if (!Pattern.matches("[A-Za-z0-9]+", password)){
			return false;
		}
		return true;
	}
	
	/**
	 * get index letter of one string
	 */
	public static final String getIndexLetter(String strInfo){
		String pinyin = StringUtils.getPinyin(strInfo);
		String headLetters = pinyin;
		if(!StringUtils.isBlank(headLetters)){
			char first = headLetters.charAt(0);
			if(!(first >= 'A' && first <= 'Z')){
				headLetters = "#"+headLetters;
			}
		}else{
			headLetters= "#";
		}
		return headLetters;

	}
	
	/**
	 * Above 999, the last three digits become one truncated decimal plus "k". For example, 1234
	 * gives "1.2k", 12999 gives "12.9k", and 1050 gives "1k" because its hundreds digit is 0.
	 * Values up to 999, negatives included, come back as plain numbers.
	 */
	public static String formatCount(int count){
		if(count > 999){
			String s = String.valueOf(count);
			StringBuilder sb = new StringBuilder();
			int len = s.length();
			for(int i = len - 3; i < len; i++){
				sb.append(s.charAt(i));
			}
			String ss = sb.toString();
			if(ss.charAt(0) == '0'){
				return s.substring(0, len-3)+"k";
			}
			return s.substring(0, len-3)+"."+ss.substring(0, 1)+"k";
		}
		return String.valueOf(count);
	}
}
