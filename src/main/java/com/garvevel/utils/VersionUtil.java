/*
 * Reads this app's own version code and version name from PackageManager and logs each one through
 * LogUtil.
 */
package com.garvevel.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本管理
 * 
 */
public class VersionUtil {

	public static int getVersionCode(Context context) {
		// If the package lookup fails, the defaults are returned: 0 for the code here and an empty
		// string for the name below.
		int versionCode = 0;
		try {
			versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
			LogUtil.i("TAG", "本软件的版本号。。"+versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static String getVersionName(Context context) {
		String version = "";

		try {
			version = context.getApplicationContext().getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			LogUtil.i("TAG", "本软件的版本名字。。"+version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

}
