/*
 * Stand-in for the maker's servers that can't be had here: the ad server, the ad-config file host
 * and the score server. One small HTTP server on 127.0.0.1; each part registers its own paths
 * (AdServerStub, AdConfigStub, ScoreServerStub). Runs and tests point the clients' address
 * settings at it with pointClients().
 */
package com.solbelor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

public class StubServer {
    /** The system properties that hold the clients' server addresses. */
    public static final String AD_SERVER = "solbelor.adserver.url";
    public static final String AD_CONFIG = "solbelor.adconfig.url";
    public static final String SCORE_SERVER = "solbelor.scoreserver.url";

    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the stand-in on 127.0.0.1 at the given port (0 takes a free one). */
    public static StubServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AdServerStub.register(server);
        AdConfigStub.register(server);
        ScoreServerStub.register(server);
        server.start();
        return new StubServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Points every client's address setting at this server. */
    public StubServer pointClients() {
        System.setProperty(AD_SERVER, getUrl());
        System.setProperty(AD_CONFIG, getUrl());
        System.setProperty(SCORE_SERVER, getUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers the exchange with the body. */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    /** A PNG of one solid colour that the name picks. */
    static byte[] solidPng(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (name.hashCode() & 0xbfbfbf);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + stub.getUrl());
    }
}
