/*
 * Turns a millisecond count into an unpadded hour:minute:second or minute:second string.
 */
package com.gartatra.pad.utils;

/**
 * 时间工具类
 * 
 */
public class MTimeUtils {
	/**
	 * 将毫秒数格式化为 时:分:秒 / 分:秒 形式
	 */
	public static String formatTime(int millis) {
		StringBuffer stringBuffer = new StringBuffer();
		// Integer division drops leftover milliseconds: 3723000 gives time 3723, hour 1, minute 2,
		// second 3, printed as 1:2:3, with no zero padding.
		int time = millis / 1000;
		int hour = time / 60 / 60;
		int minute = (time - hour * 60 * 60) / 60;
		int second = (time - hour * 60 * 60) - minute * 60;
		if (hour >= 1) {
			if (minute >= 1) {
				stringBuffer.append(hour + ":" + minute + ":" + second);
			} else {
				stringBuffer.append(hour + ":" + 0 + ":" + second);
			}
		} else {
			if (minute >= 1) {
				stringBuffer.append(minute + ":" + second);
			} else {
				stringBuffer.append(0 + ":" + second);
			}
		}
		return stringBuffer.toString();
	}

}
