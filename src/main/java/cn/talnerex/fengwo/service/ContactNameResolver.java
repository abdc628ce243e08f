/*
 * Finds a contact name for a phone number in the TPNContact table and returns what
 * ContactQueryCallback stored in the shared ItemState.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.ItemState;

public final class ContactNameResolver {
	
	public static String resolveContactName(String phoneNumber) {
		ItemState result = new ItemState();
		ServiceClient.getInstance().queryTable("TPNContact", new ContactQueryCallback(result, phoneNumber));
		return (String) result.data;
	}
}
