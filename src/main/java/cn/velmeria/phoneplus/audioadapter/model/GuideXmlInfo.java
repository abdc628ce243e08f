/*
 * Empty Serializable class with no fields or behaviour.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import java.io.Serializable;

public class GuideXmlInfo implements Serializable{
	
}
