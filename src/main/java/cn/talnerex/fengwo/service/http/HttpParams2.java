package cn.talnerex.fengwo.service.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * HTTP请求参数封装类
 * 
 */
public class HttpParams2 {
	/**
	 * Keeps insertion order, and duplicate keys are kept.
	 */
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	
	/**
	 * 添加参数
	 * @param key 参数名
	 * @param value 参数值
	 */
	public void addParam(String key,Object value){
		// value must be non-null, since toString() is called on it.
		params.add(new BasicNameValuePair(key, value.toString()));
	}
	
	/**
	 * 获取参数集合
	 * @return 参数集合
	 */
	public List<NameValuePair> getParams(){
		return params;
	}

}
