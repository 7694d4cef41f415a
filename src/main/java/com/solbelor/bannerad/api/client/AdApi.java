/*
 * Builds JSON request bodies for the ad server, sends each to a named path, and either turns the
 * reply into a result object or discards it. One shared instance, created when the class loads,
 * owns a Transport and a RequestSender built over it. fetchMoreGamesAds instead builds a fresh
 * HttpTransport over the same Transport for its call. Every public method wraps
 * URISyntaxException, IOException and JSONException in AdRequestException, so callers handle one
 * checked type. send returns the reply string directly, so each call waits for the server, which
 * is why SignUpThread calls submitEmsSignUp off the UI thread.
 */
package com.solbelor.bannerad.api.client;

import com.solbelor.bannerad.api.RequestSender;
import com.solbelor.api.client.model.AdMessageParser;
import com.solbelor.api.client.model.AdUpgradeParser;
import com.solbelor.api.client.transport.BannerAdParser;
import com.solbelor.api.client.model.BannerAdsResult;
import com.solbelor.api.client.model.GameAdInfo;
import com.solbelor.api.exception.AdRequestException;
import com.solbelor.api.http.HttpTransport;
import com.solbelor.api.transport.Transport;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdApi {
	
    /**
     * Created once at class load; SignUpThread reaches the API through this field.
     */
    public static AdApi instance = new AdApi(new Transport());

    protected RequestSender requestSender;
    protected Transport transport;

    /**
     * Private, so instances come only from the instance field. A URISyntaxException from the
     * HttpTransport constructor is printed rather than thrown, which leaves requestSender null.
     */
    private AdApi(Transport transport) {
    	this.transport = transport;
        try {
            requestSender = new HttpTransport(transport);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts device and package details to loadMoreGamesAds and copies downloadURL, versionCode and
     * fileName from the reply. If a key is missing or has the wrong type, getString or getInt
     * throws JSONException, which surfaces as AdRequestException, so a partly filled GameAdInfo is
     * never returned.
     */
    public final GameAdInfo fetchMoreGamesAds(String imei, String lan,
            String con, int os, String pname) throws AdRequestException {
        try {
            JSONObject jsonRequest = new JSONObject();

            jsonRequest.put("imei", imei);
            jsonRequest.put("lan", lan);
            jsonRequest.put("con", con);
            jsonRequest.put("os", os);

            jsonRequest.put("pname", pname);

            String response = new HttpTransport(transport).send("loadMoreGamesAds",
                    jsonRequest.toString());
            JSONObject jsonResponse = new JSONObject(response);
            GameAdInfo info = new GameAdInfo();

            info.downloadUrl = jsonResponse.getString("downloadURL");
            info.versionCode = jsonResponse.getInt("versionCode");
            info.fileName = jsonResponse.getString("fileName");
            
            return info;

        } catch (URISyntaxException e) {
            throw new AdRequestException(e);
        } catch (IOException e) {
            throw new AdRequestException(e);
        } catch (JSONException e) {
            throw new AdRequestException(e);
        }
    }

    /**
     * Sends device, build and subscriber details to loadBannerads. The reply must hold an ads
     * array and an integer percentage or the whole call fails; adMessage and adUpgrade are read
     * afterwards and may be absent.
     */
    public final BannerAdsResult loadBannerAds(String imei, String lan,
            String con, int os, String pname, String buildType, String imsi)
            throws AdRequestException {
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("imei", imei);
            jsonRequest.put("lan", lan);
            jsonRequest.put("con", con);
            jsonRequest.put("os", os);
            jsonRequest.put("pname", pname);
            jsonRequest.put("buildType", buildType);
            jsonRequest.put("imsi", imsi);

            String response = requestSender.send("loadBannerads", jsonRequest
                    .toString());
            JSONObject jsonResult = new JSONObject(response);
            JSONArray jsonArray = jsonResult.getJSONArray("ads");

            BannerAdsResult result = new BannerAdsResult();
            result.ads = BannerAdParser.parse(jsonArray);
            result.percentage = jsonResult.getInt("percentage");
            // Any exception here, including a missing key, leaves adMessage at its default instead
            // of failing the whole load.
            try {
                result.adMessage = AdMessageParser.parse(jsonResult
                        .getJSONObject("adMessage"));
            } catch (Exception e) {
                // optional field
            }

            // Same rule as adMessage: a missing or unparsable adUpgrade is ignored.
            try {
                result.adUpgrade = AdUpgradeParser.parse(jsonResult
                        .getJSONObject("adUpgrade"));
            } catch (Exception e) {
                // optional field
            }

            return result;
        } catch (URISyntaxException e) {
            throw new AdRequestException(e);
        } catch (IOException e) {
            throw new AdRequestException(e);
        } catch (JSONException e) {
            throw new AdRequestException(e);
        }
    }

    /**
     * The reply from submitInstall is discarded, so only transport or JSON errors reach the
     * caller.
     */
    public final void reportInstall(String packageName, String imei,
            String lan, String con) throws AdRequestException {
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("packageName", packageName);
            jsonRequest.put("imei", imei);
            jsonRequest.put("lan", lan);
            jsonRequest.put("con", con);

            requestSender.send("submitInstall", jsonRequest
                    .toString());
        } catch (URISyntaxException e) {
            throw new AdRequestException(e);
        } catch (IOException e) {
            throw new AdRequestException(e);
        } catch (JSONException e) {
            throw new AdRequestException(e);
        }
    }

    /**
     * Same shape as reportInstall, posted to submitActiveUser.
     */
    public final void reportActiveUser(String packageName, String imei,
            String lan, String con) throws AdRequestException {
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("packageName", packageName);
            jsonRequest.put("imei", imei);
            jsonRequest.put("lan", lan);
            jsonRequest.put("con", con);
            requestSender.send("submitActiveUser", jsonRequest
                    .toString());
        } catch (URISyntaxException e) {
            throw new AdRequestException(e);
        } catch (IOException e) {
            throw new AdRequestException(e);
        } catch (JSONException e) {
            throw new AdRequestException(e);
        }
    }

    /**
     * Posts the sign-up form fields plus the device country code. SignUpThread calls this, and its
     * catch turns an AdRequestException into the failure message.
     */
    public final void submitEmsSignUp(String email, String firstName,
            String lastName, String packageName, String country)
            throws AdRequestException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            jsonObject.put("firstName", firstName);
            jsonObject.put("lastName", lastName);
            jsonObject.put("packageName", packageName);
            jsonObject.put("country", country);
            requestSender.send("submitEMS", jsonObject
                    .toString());
        } catch (URISyntaxException e) {
            throw new AdRequestException(e);
        } catch (IOException e) {
            throw new AdRequestException(e);
        } catch (JSONException e) {
            throw new AdRequestException(e);
        }
    }

    /**
     * Reports a click from one package to another; type goes out as a JSON number and the reply is
     * discarded.
     */
    public final void reportClick(String fromPackageName, String imei,
            String toPackageName, int type, String lan, String con)
            throws AdRequestException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fromPackageName", fromPackageName);
            jsonObject.put("imei", imei);
            jsonObject.put("toPackageName", toPackageName);
            jsonObject.put("type", type);
            jsonObject.put("lan", lan);
            jsonObject.put("con", con);
            requestSender.send("submitClick", jsonObject
                    .toString());
        } catch (URISyntaxException e) {
            throw new AdRequestException(e);
        } catch (IOException e) {
            throw new AdRequestException(e);
        } catch (JSONException e) {
            throw new AdRequestException(e);
        }
    }
}
