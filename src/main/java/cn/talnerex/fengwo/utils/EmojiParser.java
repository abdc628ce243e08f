/*
 * Turns emoji characters in text into "[e]name[/e]" tags, then turns those tags into image spans.
 * One shared instance loads a raw resource once. That resource maps lowercase hex code points to
 * names. toEmojiTags uses the map to rewrite a plain string. addEmojiSpans later finds the tags in
 * a SpannableStringBuilder and covers each one with the drawable named "emoji_" plus the tag's
 * name.
 */
package cn.talnerex.fengwo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import cn.talnerex.fengwo.PNApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser {

	private static EmojiParser instance;
	
	/**
	 * Keys are lowercase hex code points, with a pair joined by "_", for example "1f1e8_1f1f3".
	 * Values are the names placed between the tags. The map is empty if loading failed.
	 */
	private HashMap<String, String> emojiMap;
	
	private EmojiParser() {
		emojiMap = loadEmojiMap(PNApplication.getAppContext());
	}
	
	/**
	 * Any exception while opening or parsing leaves the whole map empty rather than partly filled.
	 */
	private HashMap<String, String> loadEmojiMap(Context context){
		InputStream s = null;
		try{
			s = context.getResources().openRawResource(cn.talnerex.fengwo.Activity.RawResIds.emoji);
			return parseEmojiStream(s);
		}catch(Exception ex){
			// fall back to an empty map
		}finally{
			if(s != null){
				try {
					s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return new HashMap<String, String>();
	}
	
	/**
	 * The instance is built on the first call, and the constructor loads the map, so that first
	 * call also reads the resource.
	 */
	public static EmojiParser getInstance(){
		if(instance == null){
			instance = new EmojiParser();
		}
		return instance;
	}
	
	/**
	 * Works on code points so that a character outside the basic plane counts as one. A single
	 * code point is tried first and wins over a pair. Only when it has no entry is it joined with
	 * the next code point, and a matched pair consumes both. Example: 0x1f1e8 followed by 0x1f1f3,
	 * with no single entry, looks up "1f1e8_1f1f3". Null or empty input gives "".
	 */
	public String toEmojiTags(String input){
		if(input != null && input.length() > 0){
			StringBuilder sb = new StringBuilder();
			int[] cps = toCodePoints(input);
			for (int i = 0; i < cps.length; i++) {
				StringBuilder s = new StringBuilder();
				// Integer.toHexString yields lowercase digits with no leading zeros, which matches
				// the keys lowercased in parseEmojiStream.
				s.append(Integer.toHexString(cps[i]));
				String key = s.toString();//单个
				if(emojiMap.containsKey(key)){
					sb.append("[e]" + emojiMap.get(key) + "[/e]");
					continue;
				}
				if((i+1) < cps.length){
					key = s.append("_").append(Integer.toHexString(cps[i+1])).toString();//两个
					if(emojiMap.containsKey(key)){
						i++;
						sb.append("[e]" + emojiMap.get(key) + "[/e]");
						continue;
					}
				}
				
				// An unmatched code point is copied back unchanged, as one or two chars.
				sb.append(Character.toChars(cps[i]));
			}
			return sb.toString();
		}
		return "";
	}
	
	private int[] toCodePoints(String str) {
		char[] ach = str.toCharArray();
		int len = ach.length;
		// Sized by code points rather than chars, because a surrogate pair becomes a single entry.
		int[] acp = new int[Character.codePointCount(ach, 0, len)];
		int j = 0;
		for (int i = 0; i < len; j++) {
			int cp = Character.codePointAt(ach, i);
			acp[j] = cp;
			i += Character.charCount(cp);
		}
		return acp;
	}
	
	/**
	 * The reluctant match keeps two tags on one line from merging into one match. The span covers
	 * the whole tag, so the tag text is drawn as the image. A name with no drawable leaves its tag
	 * as plain text. Any exception stops the scan but keeps the spans already set. The builder
	 * passed in is the one returned.
	 */
	public SpannableStringBuilder addEmojiSpans(SpannableStringBuilder builder) {
		String regex="\\[e\\](.*?)\\[/e\\]";
		Pattern p=Pattern.compile(regex);
		Matcher m=p.matcher(builder);				
		Resources res = PNApplication.getAppContext().getResources();  
        String packageName = PNApplication.getAppContext().getPackageName();
		while(m.find()) {
			String emojiKey = m.group();
			int resId;
			try
            {
				resId = res.getIdentifier(packageName + ":drawable/emoji_"
                        + emojiKey.substring(emojiKey.indexOf("]") + 1, emojiKey.lastIndexOf("[")), null, null);  
                // getIdentifier returns 0 when no drawable has that name.
                if (resId == 0) { continue; }
                else {  
                    Drawable d = res.getDrawable(resId);  
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());  
                    ImageSpan span = new ImageSpan(d);
                    builder.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }  
            }  
            catch (Exception e) {
            	break;
            }  
		}
		
		return builder;
	}
	private HashMap<String, String> parseEmojiStream(InputStream s){
		HashMap<String, String> resultMap = new HashMap<String, String>();
		InputStreamReader reader = null;
	    try {
			reader = new InputStreamReader(s);
	        BufferedReader buff = new BufferedReader(reader);
	        String line = null;
	        while((line = buff.readLine()) != null) {
	           line = line.toString().trim().toLowerCase();
	           if(!line.equals("")){
	        	   // Each non-empty line reads "key-value", so "1f604-smile" gives key "1f604" and
	        	   // value "smile". A line without "-" throws here, and loadEmojiMap then falls
	        	   // back to an empty map.
	        	   String key = line.substring(0, line.lastIndexOf("-"));
	        	   String val = line.substring(line.indexOf("-") + 1);
	        	   resultMap.put(key, val);
	           }
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    }finally{
	    	if(reader != null){
		    	try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    }
	    return resultMap;
	}
}
