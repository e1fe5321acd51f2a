/*
 * Stand-in for the mediation SDK's backend, which cannot be had here: a small HTTP server on
 * 127.0.0.1 that records each action it receives and answers from what it was given. The tests
 * and the example start it. See the README.
 */
package com.peltabex.backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStandIn implements AutoCloseable {
    private static final int SESSION_START = 0;
    private static final int RESUME_SESSION = 25;
    private static final int REQUEST_AD_BODY = 82;

    /** What the backend answers for one game. */
    public static class Game {
        /** The ad adapters the session's answer names: objects as AdAdapterConfig reads them. */
        public final JsonArray adapters = new JsonArray();
        /** The adapters' parameters that the ad bodies' answer carries. */
        public final JsonArray parameters = new JsonArray();
        /** The delay, in milliseconds, that a resumed session's answer gives; null for none. */
        public Integer autoFetchAdsDelay;
    }

    /** When set, every action is answered with status 200 and this text, as a busy server might. */
    public volatile String plainAnswer;

    private final HttpServer server;
    private final Map<String, Game> games = new ConcurrentHashMap<>();
    private final List<JsonObject> actions = new CopyOnWriteArrayList<>();

    public BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's address, as the SDK's server setting takes it. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public Game addGame(String gameId) {
        Game game = new Game();
        games.put(gameId, game);
        return game;
    }

    /** The actions received so far with this action type's value, each with "path" added. */
    public List<JsonObject> actions(int actionType) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject action : actions) {
            if (action.get("action").getAsInt() == actionType) {
                result.add(action);
            }
        }
        return result;
    }

    /**
     * Runs the main looper until this many actions of the type have arrived, and their answers
     * have been handed on, or fails after 20 seconds.
     */
    public List<JsonObject> await(int actionType, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (actions(actionType).size() < count) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Only " + actions(actionType).size() + " of " + count + " actions " + actionType);
            }
            idleMainLooper(20);
        }
        idleMainLooper(200);
        return actions(actionType);
    }

    /** Runs the main looper, as the app's would run, for about this long. */
    public static void idleMainLooper(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject action = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        action.addProperty("path", exchange.getRequestURI().getPath());
        actions.add(action);
        Game game = action.has("game_id") ? games.get(action.get("game_id").getAsString()) : null;
        JsonObject answer = new JsonObject();
        int status = 200;
        if (game == null) {
            status = 400;
            answer.addProperty("error", "unknown game");
        } else if (action.get("action").getAsInt() == SESSION_START) {
            answer.add("ad_adapters", game.adapters);
        } else if (action.get("action").getAsInt() == RESUME_SESSION && game.autoFetchAdsDelay != null) {
            answer.addProperty("auto_fetch_ads_delay", game.autoFetchAdsDelay);
        } else if (action.get("action").getAsInt() == REQUEST_AD_BODY) {
            answer.add("ad_adapter_parameters", game.parameters);
        }
        byte[] body = (plainAnswer != null ? plainAnswer : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(plainAnswer != null ? 200 : status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
