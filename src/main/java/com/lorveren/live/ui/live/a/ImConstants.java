/*
 * Shared integer and string constants for the IM layer. They cover action codes carried in the
 * userAction field of message JSON or reported locally, SDK error codes, JSON keys, and broadcast
 * intent actions.
 */
package com.lorveren.live.ui.live.a;

public class ImConstants {
    /**
     * Set on the TIMUser as a decimal string in loginTim.
     */
    public static final int IM_ACCOUNT_TYPE = 6041;
    public static final int USER_TYPE_NONE = 0;
    public static final int USER_TYPE_VIEWER = 1;

    /**
     * joinChatRoom compares the same literal and treats this code as a successful join.
     */
    public static final int ERR_ALREADY_IN_GROUP = 10013;
    /**
     * Reported when a present send fails and its error desc carries errorCode 101.
     */
    public static final int ERR_PRESENT_FAILED = -201;

    public static final int ACTION_CHAT = 0;
    public static final int ACTION_ENTER = 1;
    public static final int ACTION_LEAVE_ROOM = 2;
    public static final int ACTION_GIFT = 3;
    public static final int ACTION_LIKE = 4;
    public static final int ACTION_SHARE = 5;
    public static final int ACTION_FOLLOW = 6;
    public static final int ACTION_BLOCK = 7;
    public static final int ACTION_UNBLOCK = 8;
    public static final int ACTION_PRESENT = 201;

    public static final int ACTION_JOIN_OK = 110;
    public static final int ACTION_LEAVE_OK = 111;
    public static final int ACTION_ROOM_INFO = 112;
    public static final int ACTION_MUTE = 113;
    public static final int ACTION_UNMUTE = 114;
    public static final int ACTION_KICK = 115;
    public static final int ACTION_BAN = 116;
    public static final int ACTION_UNBAN = 117;
    public static final int ACTION_SEND_TIP = 301;
    /**
     * Reported when the current group is deleted.
     */
    public static final int ACTION_SYSTEM_ERROR = -1000;
    public static final int ACTION_CLOSE_ROOM = 501;
    public static final int ACTION_CODE_101 = 101;
    public static final int ACTION_CODE_102 = 102;
    public static final int ACTION_CODE_103 = 103;
    public static final int ACTION_CODE_106 = 106;
    /**
     * Reported locally after a successful mute, while ACTION_CODE_106 is broadcast to the group.
     */
    public static final int ACTION_CODE_NEG_106 = -106;
    public static final int ACTION_CODE_107 = 107;
    public static final int ACTION_CODE_108 = 108;
    public static final int ACTION_CODE_109 = 109;

    public static final int ACTION_NONE = -1;

    /**
     * Field names of every message body; the send methods write the same strings as literals.
     */
    public static final String KEY_USER_ACTION = "userAction";
    public static final String KEY_PAYLOAD = "payload";

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_ENDED = 3;


    /**
     * Prefix joined to a suffix to form each broadcast action below.
     */
    private static final String APP_PREFIX = "com.qianbao.live";
    /**
     * Broadcast when joining fails with code 6013 or 6014.
     */
    public static final String ACTION_IM_LOGIN = APP_PREFIX + ".ACTION_IM_LOGIN";
    /**
     * Broadcast after a successful IM login.
     */
    public static final String ACTION_IM_LOGIN_SUCC = APP_PREFIX + ".ACTION_IM_LOGIN_SUCC";
    /**
     * Broadcast when the account is forced offline.
     */
    public static final String ACTION_LOGIN_ANOTHER = APP_PREFIX + ".ACTION_LOGIN_ANOTHER";
}
