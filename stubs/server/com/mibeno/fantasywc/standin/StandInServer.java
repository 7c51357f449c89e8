package com.mibeno.fantasywc.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the game's server, its feeds and the sign-in service's profile call, which are not rebuilt here.
 * A small HTTP server on 127.0.0.1 at the port that the app's {@code R.string.config_prod} names. It answers the
 * paths the app calls from the JSON files in {@code stubs/server/data/} (dates in them are written relative to the
 * moment the server starts) and keeps what the app posts in memory, so that later reads return it.
 * Started by the tests and by LaunchApp, in the same JVM, and stopped after. It speaks plain HTTP/1.1 on a socket
 * (one request a connection): the JDK's own HTTP server would rename the header "Set-Cookie" to "Set-cookie",
 * which the app, reading the headers by their exact name, would not find.
 */
public class StandInServer {

    public static final String DATA_DIR = "stubs/server/data";

    private static final Pattern TIME = Pattern.compile("\\$\\{(T|D)([+-][0-9.]+)\\}");

    private final ServerSocket socket;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final long startedAt = System.currentTimeMillis();
    private final String base;

    /** The config feed; tests may change it before the app reads it. */
    public final JsonObject config;
    /** Signed-in users by GUID. */
    public final Map<String, User> users = Collections.synchronizedMap(new LinkedHashMap<String, User>());
    /** The data file the fixtures feed answers from; a test may swap it for another state of the rounds. */
    public volatile String fixtures = "fixtures.json";
    /** The next request whose "METHOD path" starts with this fails, as when the network drops; a test sets it. */
    public volatile String failNext;
    /** Every request seen, as "METHOD path?query". */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** One user of the game, made at the first session call for a sign-in id. */
    public static class User {
        public String guid;
        public String socialId;
        public String displayName;
        public String teamName = "";
        public String favTeamId = "";
        /** The country of residence the session call gave (the leagues' country leaderboards). */
        public String countryId = "";
        /** The user's team ({"Value":...} of the user-team call), null before one is submitted. */
        public JsonObject team;
        /** The posts that changed the team (transfer, substitution, captain, booster), as sent. */
        public final List<JsonObject> changes = new ArrayList<>();
    }

    public StandInServer() throws IOException {
        String configProd = read(new File("src/main/res/values/strings.xml"));
        Matcher m = Pattern.compile("name=\"config_prod\">http://127\\.0\\.0\\.1:(\\d+)/<").matcher(configProd);
        if (!m.find()) throw new IllegalStateException("config_prod does not name a port on 127.0.0.1");
        int port = Integer.parseInt(m.group(1));
        base = "http://127.0.0.1:" + port;
        config = data("config.json").getAsJsonObject();
        areas.add(new SquadRoutes());
        areas.add(new TeamRoutes());
        areas.add(new LiveRoutes());
        areas.add(new HomeRoutes());
        areas.add(new LeagueRoutes());
        areas.add(new StatsRoutes());
        areas.add(new OtherRoutes());
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        for (int tries = 1; ; tries++) {
            try {
                socket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
                break;
            } catch (java.net.BindException inUse) {
                // the server of the test before may still be letting go of the port
                if (tries == 50) throw inUse;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw inUse;
                }
            }
        }
    }

    public StandInServer start() {
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    try {
                        executor.execute(() -> serve(client));
                    } catch (java.util.concurrent.RejectedExecutionException stopping) {
                        client.close(); // accepted as the server stops: the app's call must not wait for ever
                    }
                } catch (IOException closed) {
                    return;
                }
            }
        });
        return this;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    public String baseUrl() {
        return base;
    }

    /** A data file, with ${BASE} and the relative times filled in. */
    public JsonElement data(String name) throws IOException {
        String text = read(new File(DATA_DIR, name)).replace("${BASE}", base);
        Matcher m = TIME.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Date when = new Date(startedAt + (long) (Double.parseDouble(m.group(2)) * 3600_000L));
            String format = m.group(1).equals("T") ? "MM/dd/yyyy hh:mm:ss a" : "MM/dd/yyyy";
            SimpleDateFormat cet = new SimpleDateFormat(format, Locale.ENGLISH);
            cet.setTimeZone(TimeZone.getTimeZone("CET")); // the game's times are CET, as the app reads the Date header
            m.appendReplacement(out, cet.format(when));
        }
        m.appendTail(out);
        return new JsonParser().parse(out.toString());
    }

    /** Makes a user as the session call would, with the team of data file {@code teamFile} (or none). */
    public User addUser(String socialId, String displayName, String teamName, String teamFile) throws IOException {
        User user = userFor(socialId, displayName);
        user.teamName = teamName;
        if (teamFile != null) {
            user.team = data(teamFile).getAsJsonObject();
            user.favTeamId = user.team.get("FavTeamId").getAsString();
        }
        return user;
    }

    private User userFor(String socialId, String displayName) {
        synchronized (users) {
            for (User u : users.values()) {
                if (u.socialId.equals(socialId)) return u;
            }
            User u = new User();
            u.guid = "guid-" + (users.size() + 1) + "-" + Integer.toHexString(socialId.hashCode());
            u.socialId = socialId;
            u.displayName = displayName;
            users.put(u.guid, u);
            return u;
        }
    }

    /** The calls of one part of the game (leagues, statistics, ...), answered from its own data and state. */
    interface Routes {
        /** The answer to {@code api} (the path below /services/api/), or null when it is not this part's. */
        Object route(StandInServer server, Exchange ex, String method, String api, Map<String, String> q, String body)
                throws IOException;
    }

    private final List<Routes> areas = new ArrayList<>();

    /** One HTTP exchange: the request as read, and the headers of the answer. */
    static class Exchange {
        String method;
        String path;
        String query = "";
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String body = "";
        final List<String> answerHeaders = new ArrayList<>();
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(c.getInputStream()));
            Exchange ex = new Exchange();
            String[] start = line(in).split(" ");
            ex.method = start[0];
            String target = start[1];
            for (String header; !(header = line(in)).isEmpty(); ) {
                int colon = header.indexOf(':');
                ex.headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
            byte[] body = new byte[Integer.parseInt(ex.headers.getOrDefault("Content-Length", "0"))];
            in.readFully(body);
            ex.body = new String(body, StandardCharsets.UTF_8);
            int q = target.indexOf('?');
            ex.path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            ex.query = q < 0 ? "" : target.substring(q + 1);
            requests.add(ex.method + " " + ex.path + (ex.query.isEmpty() ? "" : "?" + ex.query));
            int status = 200;
            Object answer;
            try {
                String fail = failNext;
                if (fail != null && (ex.method + " " + ex.path).startsWith(fail)) {
                    failNext = null;
                    throw new IllegalStateException("failed on purpose: " + fail);
                }
                answer = route(ex, ex.method, ex.path, ex.query, ex.body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = "{}";
                status = 500;
            }
            if (answer == null) {
                answer = "{}";
                status = 404;
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            http.setTimeZone(TimeZone.getTimeZone("GMT"));
            StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n");
            head.append("Date: ").append(http.format(new Date())).append("\r\n");
            head.append("Content-Type: application/json; charset=utf-8\r\n");
            head.append("Content-Length: ").append(bytes.length).append("\r\n");
            head.append("Connection: close\r\n");
            for (String h : ex.answerHeaders) head.append(h).append("\r\n");
            OutputStream out = c.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the app gave up on the request: nothing to answer
        }
    }

    private static String line(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) throw new IOException("closed");
            if (b != '\r') line.write(b);
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private Object route(Exchange ex, String method, String path, String query, String body) throws IOException {
        Map<String, String> q = query(query);
        String[] p = path.split("/");
        if (path.equals("/robots.txt")) return "";
        if (path.equals("/api/v1/fan/me")) return fan(ex);
        if (!path.startsWith("/services/api/")) return null;
        String api = path.substring("/services/api/".length());
        switch (api) {
            case "live/constraints": return config;
            case "feed/translations": return data("translations.json");
            case "feed/menu": return data("menu.json");
            case "feed/players": return data("players.json");
            case "feed/fixtures": return data(fixtures);
            case "feed/compositions": return data("compositions.json");
            case "live/appmode": return data("appmode.json");
            case "session/3/cookies": return session(ex, body);
            default: break;
        }
        for (Routes area : areas) {
            Object answer = area.route(this, ex, method, api, q, body);
            if (answer != null) return answer;
        }
        if (api.startsWith("gameplay/user/") && p.length == 7) {
            User user = users.get(p[5]);
            if (user == null) return meta(0);
            if (p[6].equals("team")) {
                if (method.equals("POST")) return createTeam(user, new JsonParser().parse(body).getAsJsonObject());
                if (user.team == null) return meta(0);
                JsonObject answer = meta(1);
                answer.add("Data", obj("Value", user.team));
                return answer;
            }
        }
        return null;
    }

    /** The sign-in service's profile of the fan whose token the sign-in redirect gave. */
    private Object fan(Exchange ex) throws IOException {
        String auth = ex.headers.get("Authorization");
        JsonObject fans = data("fans.json").getAsJsonObject();
        if (auth == null || !auth.startsWith("Bearer ") || !fans.has(auth.substring(7))) return null;
        return fans.get(auth.substring(7));
    }

    /** The session call: finds or makes the user, and hands the session over in the cookies FIFA_007 and FIFA_RAW. */
    private Object session(Exchange ex, String body) throws IOException {
        JsonObject in = new JsonParser().parse(body).getAsJsonObject();
        String socialId = in.get("SocialId").getAsString();
        User user = userFor(socialId, URLDecoder.decode(in.get("DisplayName").getAsString(), "UTF-8"));
        JsonObject raw = new JsonObject();
        raw.addProperty("GUID", user.guid);
        raw.addProperty("TeamName", URLEncoder.encode(user.teamName, "UTF-8"));
        raw.addProperty("FavTeamId", user.favTeamId);
        if (in.has("CountryOfRes")) user.countryId = in.get("CountryOfRes").getAsString();
        raw.addProperty("CountryId", user.countryId);
        ex.answerHeaders.add("Set-Cookie: FIFA_007=" + user.guid.hashCode() + "-" + startedAt);
        ex.answerHeaders.add("Set-Cookie: FIFA_RAW=" + raw);
        JsonObject answer = meta(1);
        answer.getAsJsonObject("Meta").addProperty("Success", true);
        answer.add("Data", new JsonObject());
        return answer;
    }

    /** The new user's squad: 26 for a team name taken, 6 when the user has a team, else kept as the user's team. */
    private Object createTeam(User user, JsonObject in) throws IOException {
        String name = in.get("TeamName").getAsString();
        synchronized (users) {
            for (User u : users.values()) {
                if (u != user && u.teamName.equalsIgnoreCase(name)) return meta(26);
            }
        }
        if (user.team != null) return meta(6);
        JsonObject players = data("players.json").getAsJsonObject();
        JsonObject team = data("team-new.json").getAsJsonObject();
        JsonArray squad = new JsonArray();
        for (JsonElement t : in.getAsJsonArray("Trans")) {
            String id = t.getAsJsonObject().get("InPlayerId").getAsString();
            JsonObject player = player(players, id);
            if (player == null) return meta(0);
            JsonObject row = new JsonObject();
            row.addProperty("GamedayId", in.get("GamedayId").getAsString());
            row.addProperty("IsCaptain", id.equals(in.get("CaptainId").getAsString()) ? "1" : "0");
            squad.add(squadPlayer(row, player, t.getAsJsonObject().get("InPlayerSkill").getAsString()));
        }
        team.add("Players", squad);
        team.addProperty("MDCompId", in.get("MDCompId").getAsString());
        team.addProperty("FavTeamId", in.get("FavTeamId").getAsString());
        user.team = team;
        user.teamName = name;
        user.favTeamId = in.get("FavTeamId").getAsString();
        return meta(1);
    }

    /** Puts a player of the players feed into a row of a user's squad, at that bench position ("0": playing). */
    static JsonObject squadPlayer(JsonObject row, JsonObject player, String benchPosition) {
        row.addProperty("Id", player.get("Id").getAsString());
        row.addProperty("DisplayName", player.get("PlayerDisplayName").getAsString());
        row.addProperty("Skill", player.get("skill").getAsString());
        row.addProperty("Value", player.get("value").getAsString());
        row.addProperty("TeamId", player.get("TeamId").getAsString());
        row.addProperty("SkillDesc", player.get("skillDesc").getAsString());
        row.addProperty("BenchPosition", benchPosition);
        row.addProperty("IsGdExist", "0"); // not substituted (My Team reads it as such)
        row.addProperty("MinutesInGame", "0");
        row.addProperty("IsRedCard", "0");
        row.addProperty("OverallPoints", "0");
        row.addProperty("IsPlayed", "0");
        row.addProperty("AutoSubFlag", "0");
        return row;
    }

    static JsonObject player(JsonObject players, String id) {
        for (JsonElement p : players.getAsJsonObject("Data").getAsJsonObject("Value").getAsJsonArray("playerList")) {
            if (p.getAsJsonObject().get("Id").getAsString().equals(id)) return p.getAsJsonObject();
        }
        return null;
    }

    static JsonObject meta(int retVal) {
        JsonObject meta = new JsonObject();
        meta.addProperty("RetVal", retVal);
        return obj("Meta", meta);
    }

    static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static Map<String, String> query(String query) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
