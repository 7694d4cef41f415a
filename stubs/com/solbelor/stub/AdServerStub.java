/*
 * Stand-in for the maker's ad server (bannerad's AdApi): its paths on the one StubServer.
 * Every call is a POST of a JSON object to /CALL, answered with HTTP 200 and a JSON object:
 *   /loadBannerads     keys imei, lan, con, os, pname, buildType, imsi
 *                      -> {"ads":[...], "percentage", "adMessage", "adUpgrade"}
 *   /loadMoreGamesAds  keys imei, lan, con, os, pname -> {"downloadURL", "versionCode", "fileName"}
 *   /submitInstall, /submitActiveUser   keys packageName, imei, lan, con -> {"result":"ok"}
 *   /submitEMS         keys email, firstName, lastName, packageName, country -> {"result":"ok"}
 *   /submitClick       keys fromPackageName, imei, toPackageName, type, lan, con -> {"result":"ok"}
 * The two load answers come from adserver/ads.json beside this source (read from the project
 * folder), with {server} replaced by this server's address. GET /adserver/img/NAME.png gives a
 * small solid-colour image. Every call received is recorded in received, in order.
 */
package com.solbelor.stub;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AdServerStub {
    static File dataFile = new File("stubs/com/solbelor/stub/adserver/ads.json");

    /** One call the stand-in was sent. */
    public static final class Call {
        public final String name;
        public final JSONObject request;

        Call(String name, JSONObject request) {
            this.name = name;
            this.request = request;
        }
    }

    public static final List<Call> received = new ArrayList<Call>();

    static final String[] CALLS = {"loadBannerads", "loadMoreGamesAds", "submitInstall",
            "submitActiveUser", "submitEMS", "submitClick"};

    static void register(HttpServer server) {
        for (final String call : CALLS) {
            server.createContext("/" + call, exchange -> {
                try {
                    JSONObject request = new JSONObject(new String(
                            exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    synchronized (received) {
                        received.add(new Call(call, request));
                    }
                    String answer = "{\"result\":\"ok\"}";
                    if (call.startsWith("load")) {
                        String host = "http://" + exchange.getLocalAddress().getAddress().getHostAddress()
                                + ":" + exchange.getLocalAddress().getPort();
                        String data = new String(Files.readAllBytes(dataFile.toPath()),
                                StandardCharsets.UTF_8).replace("{server}", host);
                        answer = new JSONObject(data).getJSONObject(call).toString();
                    }
                    StubServer.send(exchange, 200, "text/json", answer.getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    StubServer.send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            });
        }
        server.createContext("/adserver/img/", exchange -> {
            String name = exchange.getRequestURI().getPath();
            StubServer.send(exchange, 200, "image/png", StubServer.solidPng(name, 48, 48));
        });
    }

    /** The calls received under this name, in order. */
    public static List<JSONObject> requests(String call) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        synchronized (received) {
            for (Call c : received) {
                if (c.name.equals(call)) {
                    list.add(c.request);
                }
            }
        }
        return list;
    }

}
