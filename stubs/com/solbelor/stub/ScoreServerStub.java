/*
 * Stand-in for the score server (com.solbelor.score.api.ScoreServer): its paths on the one StubServer.
 * It keeps the submitted scores per package key in memory and answers pages and ranks from them.
 * Requests are form-encoded (GET query or POST body); answers are JSON objects:
 *   GET  /score/top?package=&offset=&count=   {"scores":[{"name","score","flag_link"}]} best first
 *   GET  /score/rank?package=&score=          {"rank":n}, 1 + the number of better scores
 *   GET  /score/list                          {"games":[package keys]}
 *   POST /score/submit name,package,score,country,device_id   {"result":"ok"}
 *   POST /score/name   device_id,name         {"result":"ok"}, renames the device's entries
 *   GET  /score/flags/CC.png                  a small solid-colour flag for the country CC
 */
package com.solbelor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreServerStub {
    private static final class Entry {
        String name;
        int score;
        String country;
        String deviceId;
    }

    /** Boards by package key, each kept best first (equal scores in the order submitted). */
    private final Map<String, List<Entry>> boards = new LinkedHashMap<>();

    static void register(HttpServer server) {
        ScoreServerStub stub = new ScoreServerStub();
        server.createContext("/score/", exchange -> {
            try {
                stub.handle(exchange);
            } catch (Exception e) {
                StubServer.send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private synchronized void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = params(exchange);
        JSONObject answer = new JSONObject();
        if (path.equals("/score/top")) {
            List<Entry> board = board(form.get("package"));
            int offset = Integer.parseInt(form.get("offset"));
            int count = form.containsKey("count") ? Integer.parseInt(form.get("count")) : 8;
            JSONArray scores = new JSONArray();
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            for (int i = offset; i < Math.min(board.size(), offset + count); i++) {
                Entry entry = board.get(i);
                scores.put(new JSONObject().put("name", entry.name).put("score", entry.score)
                        .put("flag_link", entry.country.isEmpty() ? "" : host + "/score/flags/" + entry.country.toLowerCase() + ".png"));
            }
            answer.put("scores", scores);
        } else if (path.equals("/score/rank")) {
            answer.put("rank", rank(board(form.get("package")), Integer.parseInt(form.get("score"))));
        } else if (path.equals("/score/list")) {
            answer.put("games", new JSONArray(boards.keySet()));
        } else if (path.equals("/score/submit")) {
            Entry entry = new Entry();
            entry.name = form.get("name");
            entry.score = Integer.parseInt(form.get("score"));
            entry.country = form.getOrDefault("country", "");
            entry.deviceId = form.get("device_id");
            List<Entry> board = board(form.get("package"));
            int at = 0;
            while (at < board.size() && board.get(at).score >= entry.score)
                at++;
            board.add(at, entry);
            answer.put("result", "ok");
        } else if (path.equals("/score/name")) {
            for (List<Entry> board : boards.values())
                for (Entry entry : board)
                    if (form.get("device_id").equals(entry.deviceId))
                        entry.name = form.get("name");
            answer.put("result", "ok");
        } else if (path.startsWith("/score/flags/")) {
            StubServer.send(exchange, 200, "image/png", StubServer.solidPng(path.substring("/score/flags/".length()), 24, 16));
            return;
        } else {
            StubServer.send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubServer.send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private List<Entry> board(String packageKey) {
        if (packageKey == null)
            throw new IllegalArgumentException("package missing");
        return boards.computeIfAbsent(packageKey, k -> new ArrayList<>());
    }

    private static int rank(List<Entry> board, int score) {
        int better = 0;
        for (Entry entry : board)
            if (entry.score > score)
                better++;
        return better + 1;
    }

    /** The form fields of a request, from its query or, for a POST, its body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod()))
            query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty())
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        return map;
    }

}
