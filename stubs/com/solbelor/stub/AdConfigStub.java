/*
 * Stand-in for the ad-config file host (com.solbelor.ads.AdConfig): its paths on the one StubServer.
 * GET /ads/NAME.txt answers with the file NAME.txt of the folder ads/ beside this source
 * (stubs/com/solbelor/stub/ads/, read from the project folder), or 404 when there is none.
 */
package com.solbelor.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

public class AdConfigStub {
    static File configDir = new File("stubs/com/solbelor/stub/ads");

    static void register(HttpServer server) {
        server.createContext("/ads/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(configDir, path.substring(path.lastIndexOf('/') + 1));
            if (file.isFile()) {
                StubServer.send(exchange, 200, "text/plain; charset=UTF-8", Files.readAllBytes(file.toPath()));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
    }
}
