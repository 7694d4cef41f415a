/*
 * Parses the server's ads array into a list with one object per entry, in array order, reading
 * every field with the lenient opt getters.
 */
package com.solbelor.api.client.transport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad from the server's "ads" list: what the list and feature dialogs show (title, list texts,
 * thumbnail, banner, link) and what the push service needs (game name, package, icon, store and
 * web links, notification flags). Each field is read from the key of its own name; a missing key
 * gives "" or false.
 */
public class BannerAdParser {
	public String title;
	public String description;
	public String link;
	public String listTitle;
	public String listDescription;
	public String thumbnailUrl;
	public String bannerUrl;

	public String gameName;
	public String packageName;
	public String iconLink;
	public String marketLink;
	public String httpLink;
	public String bannerLink;
	public boolean needNotification;
	public boolean appearOnce;
	public boolean clearable;

	/**
	 * Returns a raw List whose elements are BannerAdParser; an empty array gives an empty list.
	 */
	public static List parse(JSONArray array) throws JSONException {
		List ads = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			// getJSONObject throws JSONException when an entry is not an object, which ends the
			// whole parse, so one bad entry yields no ads at all.
			JSONObject json = array.getJSONObject(i);
			BannerAdParser ad = new BannerAdParser();
			// Example: the entry {"title":"A"} gives an ad whose title is "A", with every other
			// string "" and every flag false.
			ad.title = json.optString("title");
			ad.description = json.optString("description");
			ad.link = json.optString("link");
			ad.listTitle = json.optString("listTitle");
			ad.listDescription = json.optString("listDescription");
			ad.thumbnailUrl = json.optString("thumbnailUrl");
			ad.bannerUrl = json.optString("bannerUrl");
			ad.gameName = json.optString("gameName");
			ad.packageName = json.optString("packageName");
			ad.iconLink = json.optString("iconLink");
			ad.marketLink = json.optString("marketLink");
			ad.httpLink = json.optString("httpLink");
			ad.bannerLink = json.optString("bannerLink");
			ad.needNotification = json.optBoolean("needNotification");
			ad.appearOnce = json.optBoolean("appearOnce");
			ad.clearable = json.optBoolean("clearable");
			ads.add(ad);
		}
		return ads;
	}
}
