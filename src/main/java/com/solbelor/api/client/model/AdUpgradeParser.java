/*
 * Builds the upgrade prompt from one JSON object from the ad server: five string keys and the
 * mandatory flag, each read with the lenient opt getters.
 */
package com.solbelor.api.client.model;

import org.json.JSONObject;

/**
 * The upgrade prompt: two lines of text, the new version's link, title and description, and
 * whether the upgrade is mandatory.
 */
public class AdUpgradeParser {
	public String firstText;
	public String secondText;
	public String link;
	public String title;
	public String description;
	public boolean mandatory;

	public static AdUpgradeParser parse(JSONObject json) {
		AdUpgradeParser upgrade = new AdUpgradeParser();
		upgrade.firstText = json.optString("firstText");
		upgrade.secondText = json.optString("secondText");
		upgrade.link = json.optString("link");
		upgrade.title = json.optString("title");
		upgrade.description = json.optString("description");
		// optBoolean gives false when the key is missing, so an upgrade is optional unless the
		// server says otherwise.
		upgrade.mandatory = json.optBoolean("mandatory");
		return upgrade;
	}
}
