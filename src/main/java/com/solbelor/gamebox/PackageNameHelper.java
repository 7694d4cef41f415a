/*
 * Derives the leaderboard key from the app's package name, adding the suffix MM on MM builds.
 */
package com.solbelor.gamebox;

import android.content.Context;

import com.solbelor.util.DeviceUtil;

public final class PackageNameHelper
{
	public static String resolvePackageName(Context context)
	{
		// Recomputed from the context on every call, so repeated calls give "pkgMM" for package
		// "pkg", never a doubled suffix.
		PackageNameHelper.packageName = context.getPackageName();
		if (DeviceUtil.isMmVersion())
		{
			PackageNameHelper.packageName += "MM";
		}
		return PackageNameHelper.packageName;
	}

	protected static String packageName = null;
}
