/*
 * Carries seven strings for joining a channel: server address and port, channel, token, user,
 * sequence and join level; the constructor sets each, and every field stays public and mutable.
 */
package com.ixtetor.jni;

public class CHANNEL_INFO
{
	public CHANNEL_INFO(
			  String serverIp
			, String serverPort
			, String channelId
			, String tokenId
			, String userId
			, String seqId
			, String joinLevel) {
		_serverIp = serverIp;
		_serverPort = serverPort;
		_channelId = channelId;
		_tokenId = tokenId;
		_userId = userId;
		_seqId = seqId;
		_joinLevel = joinLevel;
		}
	
    public String _serverIp;
    public String _serverPort;
    public String _channelId;
    public String _tokenId;
    public String _userId;
    public String _seqId;
    public String _joinLevel;
}
