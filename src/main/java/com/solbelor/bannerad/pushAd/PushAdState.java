/*
 * Holds the chosen push ad and its expired flag; ad starts as an empty object, not null.
 */
package com.solbelor.bannerad.pushAd;

import com.solbelor.api.client.transport.BannerAdParser;

/**
 * The push ad last chosen, as kept in ad.dat, and whether it may no longer be shown.
 */
public final class PushAdState {
	public boolean expired;
	public BannerAdParser ad = new BannerAdParser();
}
