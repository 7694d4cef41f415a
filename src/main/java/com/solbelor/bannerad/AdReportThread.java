/*
 * Sends one click or view report to AdApi on a worker thread. It sends the package name, device
 * id, link, type and current locale. A request failure is printed and the report is not retried.
 */
package com.solbelor.bannerad;

import android.content.Context;

import com.solbelor.util.SystemInfo;
import com.solbelor.bannerad.api.client.AdApi;
import com.solbelor.api.exception.AdRequestException;

import java.util.Locale;

/**
 * Reports that an advertisement that the user clicked on or viewed.
 */
final class AdReportThread extends Thread {
	private final Context context;
	private final String link;
	private final int type;

	AdReportThread(Context context, String link, int type) {
		this.context = context;
		this.link = link;
		this.type = type;
	}

	public final void run() {
		try {
			// The language is the locale's display name, while the country is its short country
			// code.
			String language = Locale.getDefault().getDisplayLanguage();
			String country = Locale.getDefault().getCountry();
			AdApi.instance.reportClick(context.getPackageName(),
					SystemInfo.getDeviceId(context), link, type, language, country);
		} catch (AdRequestException e) {
			e.printStackTrace();
		}
	}
}
