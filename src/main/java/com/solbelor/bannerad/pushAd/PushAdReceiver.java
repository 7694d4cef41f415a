/*
 * Starts PushAdService when the device is unlocked. This happens only if the stored
 * "is_user_enable" setting is true, DeviceUtil.isBlocked is false, and no running service has the
 * PushAdService class name. The start intent is the same package-restricted ACTION_PUSHAD intent
 * that the alarm from PushAdStorage fires.
 */
package com.solbelor.bannerad.pushAd;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbelor.util.DeviceUtil;
import com.solbelor.util.prefs.PrefsUtil;

public class PushAdReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {

		boolean isUserEnable = PrefsUtil.getBoolean(context, "is_user_enable", false);
		if (!isUserEnable) {
			return;
		}

		if (DeviceUtil.isBlocked()) {
			return;
		}

		boolean isServiceRunning = false;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, so no size limit can hide the match by
		// class name.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.solbelor.bannerad.pushAd.PushAdService".equals(service.service
					.getClassName())) {
				isServiceRunning = true;
				break;
			}
		}
		if (!isServiceRunning) {
			// Only ACTION_USER_PRESENT starts the service; any other action delivered here ends
			// without effect.
			if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				Intent startIntent = new Intent();
				startIntent.setAction("com.solbelor.bannerad.ACTION_PUSHAD");
				startIntent.setPackage(context.getPackageName());
				context.startService(startIntent);
			}
		}
	}

}
