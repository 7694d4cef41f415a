/* Stand-in for the score server (com.solbelor.score.api.ScoreServer): its paths on the one StubServer. */
package com.solbelor.stub;

import com.sun.net.httpserver.HttpServer;

public class ScoreServerStub {
    static void register(HttpServer server) {
    }
}
