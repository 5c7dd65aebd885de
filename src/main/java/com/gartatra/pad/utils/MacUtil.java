/*
 * Picks a device identifier string according to which ApplicationVar flags hold a given fixed
 * value. It draws on several sources: network interface hardware addresses, Build.SERIAL, hidden
 * SystemProperties keys read by reflection, sysfs address files, and a reflected WindowManager
 * method. getMac(Context) first sets a base value from an if/else-if/else chain. Each later
 * independent if block then overwrites that value when its flag matches, so the last matching
 * block decides the result. Colons are stripped before the value is returned.
 */
package com.gartatra.pad.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.gartatra.pad.global.ApplicationVar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MacUtil {

	/**
	 * A flag can appear in both the first chain and a later block, as factory33 does; in that case
	 * the later block's value replaces the chain's.
	 */
	public static String getMac(Context context) {
		String macAddress = "";
		if ("wchy_hyear".equals(ApplicationVar.factory10) || "wchy_hyear".equals(ApplicationVar.factory12) || "wchy_hyear".equals(ApplicationVar.factory3)
				|| "wchy_hyear".equals(ApplicationVar.factory32) || "wchy_hyear".equals(ApplicationVar.factory5) || "wchy_hyear".equals(ApplicationVar.factory9)
				|| "wchy_hyear".equals(ApplicationVar.factory14)|| "wchy_hyear".equals(ApplicationVar.factory8)|| "wchy_hyear".equals(ApplicationVar.factory33)) {
			// Sources are tried in order and a later one runs only when the earlier result is
			// empty; TextUtils.isEmpty counts null as empty, so a missing interface also falls
			// through.
			macAddress = getMac("eth0");
			if (TextUtils.isEmpty(macAddress)) {
				macAddress = getSN();
			}
			if (TextUtils.isEmpty(macAddress)) {
				macAddress = getMac("wlan0");
			}
		} else if ("wchy_hyear".equals(ApplicationVar.factory4) || "wchy_hyear".equals(ApplicationVar.factory6) || "wchy_hyear".equals(ApplicationVar.factory2)) {
			macAddress = getWs_SN();
		} else {
			macAddress = getSN();
			if (TextUtils.isEmpty(macAddress)) {
				// A fixed fallback string, so this branch never leaves the value empty.
				macAddress = "123456789012345678";
			}
		}
		if ("wchy_hyear".equals(ApplicationVar.factory11)) {
			macAddress = getSn(context);
		}
		if ("wchy_hyear".equals(ApplicationVar.factory22)) {
			macAddress = getMac("eth0");
		}
		if ("wchy_hyear".equals(ApplicationVar.factory_common1)) {
			macAddress = getWs_SN();
			if (TextUtils.isEmpty(macAddress)) {
				macAddress = getMac("eth0");
			}
		}
		if ("wchy_hyear".equals(ApplicationVar.factory7) || "wchy_hyear".equals(ApplicationVar.factory33)) {
			macAddress = getSN();
			// getSN returns a non-null string on every path, so equals cannot throw here; when the
			// serial equals this fixed value, the wlan0 sysfs address is used instead.
			if(macAddress.equals("0123456789ABCDEF")){
				macAddress = getMacAddress();
			}
		}
		if ("wchy_hyear".equals(ApplicationVar.factory13)) {
			macAddress =getSN();
		}
		if ("wchy_hyear".equals(ApplicationVar.factory30) || "wchy_hyear".equals(ApplicationVar.factory31)) {
			// Any reflection failure yields "" rather than null.
			macAddress = SystemProperties_get("app.ktv.mac");
		}
		if ("wchy_hyear".equals(ApplicationVar.factory15) || "wchy_hyear".equals(ApplicationVar.factory25)||
				"wchy_hyear".equals(ApplicationVar.factory29) || "wchy_hyear".equals(ApplicationVar.factory21)) {
			macAddress = getMac("eth0");
			if (TextUtils.isEmpty(macAddress)) {
				macAddress =getMacAddress1();
			}
		}
		if ("wchy_hyear".equals(ApplicationVar.factory19)) {
			// getProperty returns null when reflection fails; isEmpty treats that like an empty
			// value and falls back to the eth0 sysfs file.
			macAddress = getProperty("system.jlink.lan_mac","");
			if (TextUtils.isEmpty(macAddress)) {
				macAddress =getMacAddress1();
			}
		}
		// Colon-separated hex becomes one contiguous hex string; a null from any source becomes
		// "".
		return macAddress != null ? macAddress.replace(":", "") : "";
	}

	/**
	 * Invokes the static SystemProperties.get(key, default) by reflection with an empty default,
	 * passing the Class as a receiver that a static call ignores; any exception leaves "".
	 */
	public static String SystemProperties_get(String key){
		String def = "";
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			Object value = get.invoke(c, key,  "");
			def = (String)value;
		} catch (Exception e) {}
		return def;
	}

	/**
	 * Unlike SystemProperties_get, a failed reflective call returns null here, not defaultValue.
	 */
	public static String getProperty(String property, String defaultValue) {
		String value = null;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			value = (String) (get.invoke(c, property, defaultValue));
		} catch (Exception e) {
		}
		return value;
	}
	/**
	 * Returns the first line of the wlan0 sysfs address file, or a fixed placeholder on
	 * IOException; readLine gives null for an empty file.
	 */
	private static String getMacAddress(){
		String str = "";
		String macSerial = "02:00:00:00:00:00";
		try {
			FileReader fir = new FileReader("/sys/class/net/wlan0/address");
			BufferedReader bir = new BufferedReader(fir);
			str = bir.readLine();
			bir.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			str = macSerial;
		}
		return str;
	}
	/**
	 * Same as getMacAddress but reads the eth0 address file.
	 */
	private static String getMacAddress1(){
		String str = "";
		String macSerial = "02:00:00:00:00:00";
		try {
			FileReader fir = new FileReader("/sys/class/net/eth0/address");
			BufferedReader bir = new BufferedReader(fir);
			str = bir.readLine();
			bir.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			str = macSerial;
		}
		return str;
	}

	/**
	 * The first interface whose name matches case-insensitively decides the result. It returns
	 * null when that interface has no hardware address, when no name matches, or when any
	 * exception occurs.
	 */
	public static String getMac(String interfaceName) {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				if (!nif.getName().equalsIgnoreCase(interfaceName))
					continue;

				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					return null;
				}

				StringBuilder hex = new StringBuilder();
				for (byte b : macBytes) {
					// %02X prints a byte as its unsigned value (-1 becomes FF), so six bytes give
					// 17 characters once the trailing colon is removed.
					hex.append(String.format("%02X:", b));
				}

				if (hex.length() > 0) {
					hex.deleteCharAt(hex.length() - 1);
				}
				return hex.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null when there is no connection info.
	 */
	public static String getWifiMac(Context context) {
		WifiInfo wifiinfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		if (wifiinfo == null) {
			return null;
		}
		return wifiinfo.getMacAddress();
	}
	/**
	 * Build.SERIAL wins unless it is empty or "unknown"; otherwise the one-argument
	 * SystemProperties.get reads ro.serialno. A null result throws NullPointerException on equals,
	 * which is caught and yields "".
	 */
	public static String getSN() {
		String noSerial="";
		try{
			String serial = Build.SERIAL;
			if (!(serial.equals("")) && (!serial.equals("unknown"))) {
				return serial;
			}
		}catch (Exception localException0) {}

		try {
			Class localClass = Class.forName("android.os.SystemProperties");
			Method localMethod = localClass.getMethod("get", new Class[]{String.class});
			String propertySerial = (String) localMethod.invoke(localClass, new Object[]{"ro.serialno"});
			if ((!(propertySerial.equals(""))) && (!propertySerial.equals("unknown"))) {
				return propertySerial;
			}
			// Both branches return the property value, so "" or "unknown" from the property is
			// passed back unchanged.
			return propertySerial;
		} catch (IllegalAccessException localIllegalAccessException) {
			return noSerial;
		} catch (ClassNotFoundException localClassNotFoundException) {
			return noSerial;
		} catch (Exception localException1) {

		}
		return noSerial;

	}
	/**
	 * Same as getSN but falls back to the ro.boot.sn property, and every exception is caught
	 * alike.
	 */
	public static String getWs_SN(){
		String noSerial="";
		try{
			String serial = Build.SERIAL;
			if (!(serial.equals("")) && (!serial.equals("unknown"))) {
				return serial;
			}
		}catch (Exception localException0) {}

		try {
			Class localClass = Class.forName("android.os.SystemProperties");
			Method localMethod = localClass.getMethod("get", new Class[]{String.class});
			String propertySerial = (String) localMethod.invoke(localClass, new Object[]{"ro.boot.sn"});
			if ((!(propertySerial.equals(""))) && (!propertySerial.equals("unknown"))) {
				return propertySerial;
			}
			return propertySerial;
		} catch (Exception localException1) {

		}
		return noSerial;
	}

	/**
	 * Calls a no-argument getSn method on the WindowManager by reflection; if it is absent or
	 * throws, the stack trace is printed and "" is returned.
	 */
	public static String getSn(Context context){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Object output = null;
		String sn = "";
		try {
			output = wm.getClass().getMethod("getSn").invoke(wm);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(output != null){
			sn = (String)output;
		}
		return  sn;
	}
}
