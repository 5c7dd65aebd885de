/*
 * Static wrappers over PreferenceHelper, all bound to the SP.FILE_NAME file. Both getters fall
 * back to 0 when their key is unset. Both writers store any int under whatever key the caller
 * passes.
 */
package com.gartatra.pad.utils.yd;

import android.content.Context;

public class SPManager {


	public static int getTimerState(Context context){
		return PreferenceHelper.readInt(context, SP.FILE_NAME, SP.TIMER_STATE, 0);
	}

	public static void write(Context context,String key,int value){
		PreferenceHelper.write(context, SP.FILE_NAME, key, value);
	}


	public static int getLanguageState(Context context){



		return PreferenceHelper.readInt(context, SP.FILE_NAME, SP.LANGUAGE_STATE, 0);
	}

	public static void writeLanguage(Context context,String key,int value){
		PreferenceHelper.write(context, SP.FILE_NAME, key, value);
	}



}
