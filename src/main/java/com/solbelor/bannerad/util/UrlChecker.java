/*
 * Static string checks for values received from the ad server.
 */
package com.solbelor.bannerad.util;

/**
 * Checks of the texts and links that come from the ad server.
 */
public final class UrlChecker {
	private UrlChecker() {
	}

	/** True when the server gave a value: not null, not blank. */
	public static boolean isValid(String value) {
		// Spaces alone count as empty, so "  " is false.
		return value != null && value.trim().length() > 0;
	}

	/** True for a link with a scheme, such as market://details?id=... or http://... */
	public static boolean isValidUrl(String url) {
		return isValid(url) && url.indexOf("://") > 0;
	}
}
