/*
 * Callback contract for sign-in tag and task results, each led by an int return code.
 */
package com.ixtetor.listeners;

public interface PCCurrencyListener 
{

	public void onGetSigninTag(int retcode);
	
	public void onTaskDone(int retcode, int tag_accountID, int lrktaskTagID, int lrkcount);
}
