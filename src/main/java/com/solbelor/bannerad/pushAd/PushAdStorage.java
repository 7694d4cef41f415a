/*
 * Keeps push ad state as JSON files under a fixed external storage folder. time.dat holds the last
 * push time, and ad.dat holds the last ad with its expired flag. scheduleNextPush rewrites the
 * time and sets a wakeup alarm that restarts PushAdService through the ACTION_PUSHAD intent six
 * hours later. readLastPushTime passes its errors to the caller, while readAdState and saveAdState
 * log them and go on.
 */
package com.solbelor.bannerad.pushAd;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solbelor.util.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushAdStorage {

	public static void scheduleNextPush(Context context) {

		// save time
		long pushTime = System.currentTimeMillis();

		File f = new File("/sdcard/.gameAd/pushAd/time.dat");
		FileUtil.ensureDirectory(f);

		try {
			// The old file is removed first, and the write replaces it with one JSON object
			// holding only the new time.
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();

			try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(
					f))) {

				JSONObject js = new JSONObject();
				js.put("push_ad_time", pushTime);

				bufferedWriter.write(js.toString());
			}
		} catch (IOException io) {
			io.printStackTrace();
		} catch (JSONException js) {
			js.printStackTrace();
		}

		// set Alarm;
		{
			Intent alarmIntent = new Intent("com.solbelor.bannerad.ACTION_PUSHAD");
			alarmIntent.setPackage(context.getPackageName());
			// FLAG_CANCEL_CURRENT cancels the earlier PendingIntent for this intent, so an alarm
			// set with it no longer fires and only the newest alarm starts the service.
			PendingIntent pi = PendingIntent.getService(context, 0, alarmIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			// six hours from now
			long triggerAtTime = System.currentTimeMillis() + 21600000L;

			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// RTC_WAKEUP takes wall clock time, matching the System.currentTimeMillis base, and
			// wakes the device to deliver.
			am.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
		}
	}

	public static long readLastPushTime() throws IOException, JSONException {

		long pushAdTime = 0;
		File file = new File("/sdcard/.gameAd/pushAd/time.dat");
		try (FileInputStream fis = new FileInputStream(file);
				BufferedReader br = new BufferedReader(new InputStreamReader(fis))) {
			// Lines are joined without separators; the file holds a single JSON object, so parsing
			// is unaffected.
			StringBuffer resultBuffer = new StringBuffer();
			String temp;
			while ((temp = br.readLine()) != null) {
				resultBuffer.append(temp);
			}
			temp = resultBuffer.toString();

			JSONObject js = new JSONObject(temp);
			// A missing key throws JSONException, which the service treats as unreadable storage
			// and stops.
			pushAdTime = js.getLong("push_ad_time");
		} catch (IOException io) {
			// Both catches rethrow unchanged, so callers see the original IOException or
			// JSONException.
			throw io;
		} catch (JSONException ex) {
			throw ex;
		}

		return pushAdTime;
	}

	/**
	 * Returns null when ad.dat is absent or cannot be read or parsed; the service treats that as
	 * no saved ad.
	 */
	public static PushAdState readAdState() {
		File f = new File("/sdcard/.gameAd/pushAd/ad.dat");
		FileUtil.ensureDirectory(f);
		PushAdState ps = null;
		if (f.exists()) {
			try (FileInputStream fis = new FileInputStream(f);
					BufferedReader br = new BufferedReader(new InputStreamReader(
							fis))) {
				StringBuffer resultBuffer = new StringBuffer();
				String temp;
				while ((temp = br.readLine()) != null) {
					resultBuffer.append(temp);
				}
				temp = resultBuffer.toString();

				ps = new PushAdState();
				JSONObject js = new JSONObject(temp);
				// Every key must be present: one missing or mistyped value throws JSONException,
				// and the whole state becomes null.
				ps.expired = js.getBoolean("push_ad_isexpired");

				ps.ad.gameName = js.getString("push_ad_gamename");
				ps.ad.packageName = js.getString("push_ad_packagename");

				ps.ad.description = js.getString("push_ad_desc");
				ps.ad.iconLink = js.getString("push_ad_iconlink");
				ps.ad.marketLink = js.getString("push_ad_marketlink");
				ps.ad.httpLink = js.getString("push_ad_httplink");

				ps.ad.needNotification = js
						.getBoolean("push_ad_isneednotification");
				ps.ad.bannerLink = js.getString("push_ad_bannerlink");

				ps.ad.appearOnce = js.getBoolean("push_ad_isappearonce");
				ps.ad.clearable = js.getBoolean("push_ad_isclearable");

			} catch (IOException io) {

				io.printStackTrace();
				ps = null;
			} catch (JSONException ex) {
				ex.printStackTrace();
				ps = null;
			}
		}
		return ps;
	}

	/**
	 * A null state writes nothing; otherwise ad.dat is replaced with every field under the keys
	 * readAdState expects.
	 */
	public static void saveAdState(PushAdState state) {

		if (state != null) {
			File f = new File("/sdcard/.gameAd/pushAd/ad.dat");
			FileUtil.ensureDirectory(f);

			try {
				if (f.exists()) {
					f.delete();
				}
				f.createNewFile();
				try (BufferedWriter bufferedWriter = new BufferedWriter(
						new FileWriter(f))) {

					JSONObject js = new JSONObject();
					// Keys must match readAdState exactly; a key renamed on one side only makes
					// every later read return null.
					js.put("push_ad_isexpired", state.expired);
					js.put("push_ad_gamename", state.ad.gameName);
					js.put("push_ad_packagename", state.ad.packageName);
					js.put("push_ad_desc", state.ad.description);
					js.put("push_ad_iconlink", state.ad.iconLink);
					js.put("push_ad_marketlink", state.ad.marketLink);
					js.put("push_ad_httplink", state.ad.httpLink);
					js.put("push_ad_isneednotification", state.ad.needNotification);
					js.put("push_ad_bannerlink", state.ad.bannerLink);
					js.put("push_ad_isappearonce", state.ad.appearOnce);
					js.put("push_ad_isclearable", state.ad.clearable);

					bufferedWriter.write(js.toString());
				}
			} catch (IOException io) {
				io.printStackTrace();
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}

}
