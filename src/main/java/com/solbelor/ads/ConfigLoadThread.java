/*
 * Fetches the config file from AdConfig.configUrl off the main thread and parses up to five lines
 * into AdConfig's static fields. A network error or non-200 status goes to the outer catch and
 * reports failure. Each line is parsed in its own try, so a malformed line keeps its old values
 * while the others still apply, and success is reported even if every line fails to parse. The
 * callback then hands control to ConfigLoadHandler.
 */
package com.solbelor.ads;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class ConfigLoadThread extends Thread {

    @Override
    public final void run() {
        final ConfigCallback callback = new ConfigLoadCallbackImpl(this);
        try {
            String line1;
            String line2;
            String line3;
            String line4;
            String line5;
            // Stays empty until AdConfig.init runs; a request from an empty URL ends in the outer
            // catch as a failure.
            final String url = AdConfig.configUrl;

            final URI uri = new URI(url);
            final HttpGet httpGet = new HttpGet(uri);

            httpGet.setHeader("Content-Type", "text/json");
            httpGet.setHeader("Content-Encoding", "UTF-8");

            final HttpClient httpClient = new DefaultHttpClient();
            final HttpResponse response = httpClient.execute(httpGet);
            // Only status 200 counts. A redirect or any other code is thrown as an IOException and
            // handled as a failure.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                final String strResult = EntityUtils.toString(response
                        .getEntity());
                // The body has already been read into a string, so shutting down the connection
                // here loses nothing.
                httpClient.getConnectionManager().shutdown();
                final StringReader sr = new StringReader(strResult);
                final BufferedReader br = new BufferedReader(sr);
                // readLine returns null past the end, so a file with fewer than five lines leaves
                // the missing lines null. Splitting a null line throws a NullPointerException,
                // which that line's block catches.
                line1 = br.readLine();
                line2 = br.readLine();
                line3 = br.readLine();
                line4 = br.readLine();
                line5 = br.readLine();
                AdLog.error("line5:" + line5);
            } else {
                httpGet.abort();
                httpClient.getConnectionManager().shutdown();
                throw new IOException("Network Error:"
                        + response.getStatusLine() + ",Error Code:"
                        + response.getStatusLine().getStatusCode());
            }

            {
                // Line one holds semicolon-separated integer flags where 1 means true. For
                // example, "1;0;1" enables ads, turns off locale routing and enables extra. The
                // third flag is optional. If the first flag parses but the second fails, adEnabled
                // keeps its new value.
                try {
                    String[] subValues = line1.split(";");

                    AdConfig.adEnabled = Integer.parseInt(subValues[0]) == 1;
                    AdConfig.localeEnabled = Integer.parseInt(subValues[1]) == 1;

                    if (subValues != null && subValues.length > 2) {
                        AdConfig.extraEnabled = Integer.parseInt(subValues[2]) == 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // load second line
                try {
                    // Line two is "weight:id;rate:id" for mobsage, then smartmad. For example,
                    // "0.3:abc;0.7:def" sets mobsageWeight 0.3 and smartmadId def. Fields set
                    // before a parse failure stay set.
                    String[] subValues = line2.split(";");

                    String[] _subValues = subValues[0].split(":");
                    AdConfig.mobsageWeight = Float.parseFloat(_subValues[0]);

                    AdConfig.mobsageId = _subValues[1];

                    _subValues = subValues[1].split(":");
                    AdConfig.smartmadRate = Float.parseFloat(_subValues[0]);
                    AdConfig.smartmadId = _subValues[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // load third line

                try {
                    // Line three is "rate:id" for admob, optionally followed by a second pair for
                    // the backup fields. A line with one pair leaves the backup fields as they
                    // were.
                    String[] subValues = line3.split(";");

                    String[] _subValues = subValues[0].split(":");
                    AdConfig.admobRate = Float.parseFloat(_subValues[0]);
                    AdConfig.admobId = _subValues[1];

                    if (subValues.length > 1) {
                        _subValues = subValues[1].split(":");
                        AdConfig.backupAdmobRate = Float.parseFloat(_subValues[0]);
                        AdConfig.backupAdmobId = _subValues[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Line four holds two semicolon-separated floats: the tapjoy weight, then the
                    // sponspay weight.
                    String[] subValues = line4.split(";");
                    AdConfig.tapjoyWeight = Float.parseFloat(subValues[0]);
                    AdConfig.sponspayWeight = Float.parseFloat(subValues[1]);

                } catch (Exception e) {
                    e.printStackTrace();
                    AdLog.error(e.getMessage());
                }

                try {
                    // Line five is "type:delay;type:delay", all integers, with the first pair for
                    // CN and the second for other locales. For example, "1:600;2:300" sets
                    // shotcutCreateTypeCN 1 and shotcutDelay 300.
                    String[] subValues = line5.split(";");
                    String[] _subValueCN = subValues[0].split(":");
                    String[] _subValueEN = subValues[1].split(":");

                    AdConfig.shotcutCreateTypeCN = Integer
                            .parseInt(_subValueCN[0]);
                    AdConfig.shotcutDelayCN = Integer.parseInt(_subValueCN[1]);

                    AdConfig.shotcutCreateType = Integer
                            .parseInt(_subValueEN[0]);
                    AdConfig.shotcutDelay = Integer.parseInt(_subValueEN[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AdLog.error(e.getMessage());
                }

                {
                    // Dumps the parsed values; AdLog drops these lines unless debug logging is on.
                    AdLog.error("===================== DEBUG START ==================");
                    AdLog.error("isEnableLocale:" + AdConfig.localeEnabled);
                    AdLog.error("isEnableAd:" + AdConfig.adEnabled);
                    AdLog.error("mobsageId:" + AdConfig.mobsageId);
                    AdLog.error("mobsageWeight:" + AdConfig.mobsageWeight);
                    AdLog.error("smartmadId:" + AdConfig.smartmadId);
                    AdLog.error("smartmadRate:" + AdConfig.smartmadRate);
                    AdLog.error("admobId:" + AdConfig.admobId);
                    AdLog.error("defaultAdmobId:" + AdConfig.defaultAdmobId);
                    AdLog.error("admobRate:" + AdConfig.admobRate);
                    AdLog.error("configFilePath:" + AdConfig.configUrl);
                    AdLog.error("offerWallTapjoyWeight:"
                            + AdConfig.tapjoyWeight);
                    AdLog.error("offerWallSponspayWeight:"
                            + AdConfig.sponspayWeight);

                    AdLog.error("shotcutCreateTypeCN:"+AdConfig.shotcutCreateTypeCN);
                    AdLog.error("shotcutDelayCN:"+AdConfig.shotcutDelayCN);
                    AdLog.error("shotcutCreateType:"+AdConfig.shotcutCreateType);
                    AdLog.error("shotcutDelay:"+AdConfig.shotcutDelay);
                   
                    AdLog.error("===================== DEBUG END ==================");
                }
                if (callback != null) {
                    callback.onSuccess();
                }

            }
        } catch (Exception e) {
            // Also catches failures from new URI and execute, such as no network connection.
            AdLog.error("Load Config Failed!");
            e.printStackTrace();
            AdLog.error(e.getMessage());
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
