/* Stand-in for the ad-config file host (com.solbelor.ads.AdConfig): its paths on the one StubServer. */
package com.solbelor.stub;

import com.sun.net.httpserver.HttpServer;

public class AdConfigStub {
    static void register(HttpServer server) {
    }
}
