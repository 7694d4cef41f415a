/*
 * Plain holder of one banner-ad reply with no code of its own, so whoever reads the reply fills
 * its public fields.
 */
package com.solbelor.api.client.model;

import com.solbelor.api.client.transport.BannerAdParser;

import java.util.List;

/**
 * The reply to loadBannerads: the ads (BannerAdParser), the percentage, and the optional message
 * and upgrade prompts. The server sends no exit ad, so exitAd stays null.
 */
public class BannerAdsResult {
	public List ads;
	public int percentage;
	public AdMessageParser adMessage;
	public AdUpgradeParser adUpgrade;
	public BannerAdParser exitAd;
}
