/*
 * Holds shared string keys: list item names for the new-friends and group entries, and message
 * attribute names that mark video and voice calls.
 */
package com.easemob.chatuidemo.db;

public class Constant {
	// 账号在别处登录 */
	public final static String ACCOUNT_REMOVED = "account_removed";
	/** 新好友请求 */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	/** 群聊消息 */
	public static final String GROUP_USERNAME = "item_groups";
	/** 视频音频聊天 */
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
}
