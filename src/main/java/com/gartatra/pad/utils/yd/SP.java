/*
 * Holds the preference file name and the two keys that SPManager reads from that file.
 */
package com.gartatra.pad.utils.yd;

/**
 * 播放器sp管理常量类
 */

public class SP {
    public static final String FILE_NAME = "UserInfo";//文件名 用户基本信息存储位置

    public static final String TIMER_STATE="timer_state";//计时器的状态

    public static final String LANGUAGE_STATE="language_state";//语言

}
