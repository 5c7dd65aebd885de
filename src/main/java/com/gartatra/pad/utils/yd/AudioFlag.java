/*
 * Three negative int codes that mark reasons no audio item can be played.
 */
package com.gartatra.pad.utils.yd;

public class AudioFlag {
    public final static int NOT_PLAY_ITEM=-1;//没有播放记录
    public final static int SERVICE_NOT_RUNING=-2;//没有开机启动service
    public final static int SERVICE_NOT_TIFA=-3;//没有再敲击播放的applet
}
