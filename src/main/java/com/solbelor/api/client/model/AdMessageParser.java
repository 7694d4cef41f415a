/*
 * Turns one JSON object from the ad server into a message prompt by copying four string keys into
 * public fields.
 */
package com.solbelor.api.client.model;

import org.json.JSONObject;

/**
 * The message prompt: two lines of text and where its button leads (a URL, or an Amazon store
 * package on Amazon devices).
 */
public class AdMessageParser {
	public String firstText;
	public String secondText;
	public String url;
	public String amazonPackage;

	/**
	 * optString gives "" for a missing key, so a field is never left null and a missing key never
	 * throws.
	 */
	public static AdMessageParser parse(JSONObject json) {
		AdMessageParser message = new AdMessageParser();
		message.firstText = json.optString("firstText");
		message.secondText = json.optString("secondText");
		message.url = json.optString("url");
		message.amazonPackage = json.optString("amazonPackage");
		return message;
	}
}
