/*
 * Runs one push ad cycle. onStartCommand checks DeviceUtil.isBlocked and that the stored push time
 * is readable. On the first run, or once six hours have passed, it opens a Flurry session, starts
 * a worker thread, and stores a new push time and alarm through PushAdStorage. The thread requests
 * banner ads from AdApi, takes the first one marked needNotification, and merges it with the saved
 * PushAdState. It then posts a notification whose tap broadcasts to PushAdClickReceiver. The
 * sessionStarted flag decides whether the worker or onStartCommand stops the service, and whether
 * onDestroy ends the session.
 */
package com.solbelor.bannerad.pushAd;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.solbelor.bannerad.AdManager;
import com.solbelor.bannerad.NotificationLayouts;
import com.solbelor.bannerad.NotificationResources;
import com.solbelor.bannerad.NotificationViewIds;
import com.solbelor.bannerad.api.client.AdApi;
import com.solbelor.api.client.transport.BannerAdParser;
import com.solbelor.api.exception.AdRequestException;
import com.solbelor.util.DeviceUtil;
import com.solbelor.util.SystemInfo;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class PushAdService extends Service {

	private BannerAdParser selectedAd;
	/**
	 * Raw list of BannerAdParser items from the last request; each item is cast as it is scanned.
	 */
	private List ads;
	/**
	 * Saved state merged with the newly chosen ad; its expired flag decides whether a notification
	 * is posted and is written back to storage.
	 */
	private PushAdState adState;
	private boolean sessionStarted = false;
	private Bitmap adBitmap;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Reset on every start, so a command that launches no fetch does not end a session in
		// onDestroy.
		sessionStarted = false;

		if (DeviceUtil.isBlocked()) {
			stopSelf();
			return START_NOT_STICKY;
		}

		long lastPushAdTime = 0;
		boolean isSDCardMount = false;
		// Success sets isSDCardMount. An IOException counts as mounted only when external storage
		// reports MEDIA_MOUNTED, so a missing time.dat on a mounted card still runs with
		// lastPushAdTime 0. A JSONException leaves the flag false, and the service stops.
		try {
			lastPushAdTime = PushAdStorage.readLastPushTime();
			isSDCardMount = true;
		} catch (IOException io) {
			io.printStackTrace();
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				isSDCardMount = true;
			}
		} catch (JSONException js) {
			js.printStackTrace();
		}

		if (!isSDCardMount) {
			stopSelf();
			return START_NOT_STICKY;
		}

		// Zero means no time was read, so the first fetch runs at once.
		if (lastPushAdTime == 0) {
			sessionStarted = true;
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			fetchAndNotify();
			// The new time and alarm are stored as soon as the thread starts, not when the fetch
			// finishes.
			PushAdStorage.scheduleNextPush(getApplicationContext());
		} else {
			long currentTime = System.currentTimeMillis();
			// six hours between checks
			if (lastPushAdTime + 21600000L < currentTime) {

				sessionStarted = true;
				FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
				fetchAndNotify();
				PushAdStorage.scheduleNextPush(getApplicationContext());
			}
		}

		// A started fetch stops the service when it is done.
		if (!sessionStarted) {
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Only a start that opened a Flurry session ends one here.
		if (sessionStarted) {
			FlurryAgent.onEndSession(this);
		}
	}

	private void fetchAndNotify() {
		// The ad server call and the icon download must not run on the main thread.
		new Thread() {
			public void run() {
				fetchAndNotifyNow();
				// Runs after every fetch outcome, since fetchAndNotifyNow catches its exceptions;
				// onStartCommand left the service running for this thread to stop.
				stopSelf();
			}
		}.start();
	}

	private void fetchAndNotifyNow() {

		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		// Fetches only from 08:00 through 22:59 local time; an early return still counts as a
		// push, because the time was already stored.
		if (hour < 8 || hour > 22) {
			return;
		}

		Context context = getApplicationContext();

		try {

			String imeiCode = SystemInfo.getDeviceId(context);
			String androidId = SystemInfo.getAndroidId(context);
			String language = Locale.getDefault().getDisplayLanguage();
			String country = Locale.getDefault().getCountry();
			int androidApiLevel = Build.VERSION.SDK_INT;
			String applicationId = context.getPackageName();
			String channelId = DeviceUtil.channelId;

			// A failed request throws AdRequestException, caught below so the thread still reaches
			// stopSelf.
			ads = AdApi.instance.loadBannerAds(
					imeiCode, language, country, androidApiLevel,
					applicationId, channelId, androidId).ads;

			// push ad
			{
				adState = PushAdStorage.readAdState();
				if (ads == null || ads.size() == 0) {
					selectedAd = null;
				} else {
					selectedAd = null;
					// Only the first ad flagged needNotification is taken; later flagged ads are
					// ignored.
					for (Object item : ads) {
						BannerAdParser ad = (BannerAdParser) item;
						if (ad.needNotification) {
							selectedAd = ad;
							break;
						}
					}
				}

				// there is no ads that need push
				if (selectedAd == null && adState == null) {
					return;
				}

				// Merge rules: a new ad with no saved state starts unexpired. With saved state,
				// the flag is cleared when the package differs or the new ad is not appearOnce,
				// and set when the same package returns with appearOnce. With no new ad, the saved
				// state is used as stored.
				if (selectedAd != null && adState == null) {
					// new ad found, no has record
					adState = new PushAdState();
					adState.ad = selectedAd;
				} else if (selectedAd != null && adState != null) {
					boolean isPackageNameChanged = !adState.ad.packageName
							.equals(selectedAd.packageName);
					if (isPackageNameChanged) {
						// package name chagned, allowed appear
						adState.expired = false;
					} else {
						if (!selectedAd.appearOnce) {
							adState.expired = false;
						} else {
							// package name doesn't changed and appear once
							adState.expired = true;
						}
					}
					adState.ad = selectedAd;
				}

				// An already installed target is not advertised; the merged state is saved and
				// nothing is shown.
				boolean isAppInstalled = isPackageInstalled(adState.ad.packageName);
				if (isAppInstalled) {
					PushAdStorage.saveAdState(adState);
					return;
				}

				adBitmap = AdManager.loadBitmap(adState.ad.iconLink);

				// Showing an appearOnce ad marks it expired, so a later cycle offering the same
				// package posts nothing.
				if (!adState.expired) {
					// not expired, appear
					if (adState.ad.appearOnce) {
						adState.expired = true;
					} else {
						adState.expired = false;
					}

					FlurryAgent.logEvent("ShowNotification");
					NotificationManager nm = (NotificationManager)
							getSystemService(Context.NOTIFICATION_SERVICE);

					Notification notification = new Notification(
							NotificationResources.smallIcon, adState.ad.gameName,
							System.currentTimeMillis());
					notification.defaults = Notification.DEFAULT_SOUND;
					notification.flags |= Notification.FLAG_AUTO_CANCEL;

					boolean clearable = adState.ad.clearable;
					if (clearable) {
						// do nothing
					} else {
						// With FLAG_NO_CLEAR, the notification is not removed by a clear-all when
						// the ad is marked not clearable.
						notification.flags |= Notification.FLAG_NO_CLEAR;
					}

					RemoteViews contentView = new RemoteViews(getPackageName(),
							NotificationLayouts.notificationLayout);
					contentView
							.setImageViewBitmap(NotificationViewIds.iconView, adBitmap);
					contentView.setTextViewText(NotificationViewIds.titleView,
							adState.ad.gameName);
					contentView.setTextViewText(NotificationViewIds.descView,
							adState.ad.description);

					notification.contentView = contentView;

					String marketLink = adState.ad.marketLink;
					String httpLink = adState.ad.httpLink;
					String targetPackageName = adState.ad.packageName;
					String currentPackageName = getPackageName();

					// The broadcast is restricted to this package, and data_key_pn carries the
					// same name for PushAdClickReceiver to compare against.
					Intent actionIntent = new Intent("com.solbelor.bannerad.PUSH_AD_CLICK");
					actionIntent.setPackage(currentPackageName);
					// package name key is to match hostapplication package name
					actionIntent.putExtra("data_key_pn", currentPackageName);
					actionIntent.putExtra("data_marketlink", marketLink);
					actionIntent.putExtra("data_httplink", httpLink);

					actionIntent.putExtra("data_targetpackge", targetPackageName);

					// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
					// replaces its extras with the current ad's links.
					PendingIntent contentIntent = PendingIntent.getBroadcast(this,
							0, actionIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

					notification.contentIntent = contentIntent;

					// Notification id 0 means each new push replaces the previous one.
					nm.notify(0, notification);

					// Saved only after posting, so the stored expired flag reflects the ad just
					// shown; an expired ad leaves the file untouched.
					PushAdStorage.saveAdState(adState);
				}
			}
		} catch (AdRequestException apiEx) {
			apiEx.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Returns true when the package manager finds the package; NameNotFoundException or any other
	 * failure gives false.
	 */
	private boolean isPackageInstalled(String packagename) {

		boolean isPackageInstalled = false;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					packagename, 0);
			if (packageInfo != null) {
				isPackageInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException nf) {
			isPackageInstalled = false;
		} catch (Exception ex) {
			isPackageInstalled = false;
		}
		return isPackageInstalled;
	}

}
