/* Stand-in for the maker's ad server (bannerad's AdApi): its paths on the one StubServer. */
package com.solbelor.stub;

import com.sun.net.httpserver.HttpServer;

public class AdServerStub {
    static void register(HttpServer server) {
    }
}
