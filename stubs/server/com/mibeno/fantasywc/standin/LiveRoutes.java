package com.mibeno.fantasywc.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Map;

/** The stand-in server's calls for boosters, live scoring, the auto-lock poll and the share image. */
class LiveRoutes implements StandInServer.Routes {

    @Override
    public Object route(StandInServer server, StandInServer.Exchange ex, String method, String api, Map<String, String> q,
                        String body) throws IOException {
        String[] p = api.split("/");
        if (api.equals("live/scoring")) return scoring(server);
        if (api.equals("live/mixed")) return mixed(server);
        if (method.equals("POST") && p.length == 4 && api.startsWith("gameplay/user/") && p[3].equals("booster")) {
            StandInServer.User user = server.users.get(p[2]);
            if (user == null || user.team == null) return StandInServer.meta(0);
            return booster(user, new JsonParser().parse(body).getAsJsonObject());
        }
        // share/{GUID}/{phaseId}/{gamedayId}/{0 team|1 points}/1/{language}/generate
        if (p.length == 8 && p[0].equals("share") && p[7].equals("generate")) {
            if (!server.users.containsKey(p[1])) return StandInServer.meta(0);
            JsonObject answer = StandInServer.meta(1);
            answer.add("Data", StandInServer.obj("Value", new JsonPrimitive(server.baseUrl() + "/images/share/"
                    + p[1] + "_" + p[2] + "_" + p[3] + "_" + p[4] + ".jpg")));
            return answer;
        }
        return null;
    }

    /** The live file's entries for the matches that the fixtures show in play. */
    private Object scoring(StandInServer server) throws IOException {
        JsonArray live = new JsonArray();
        for (JsonElement match : server.data("live-scoring.json").getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("Value")) {
            JsonObject fixture = fixture(server, match.getAsJsonObject().get("MatchId").getAsString());
            if (fixture != null && fixture.get("IsLive").getAsString().equals("1")) live.add(match);
        }
        JsonObject answer = StandInServer.meta(1);
        answer.add("Data", StandInServer.obj("Value", live));
        return answer;
    }

    /** The match in play (else the next one to play) with its lock, and the next round's deadline. */
    private Object mixed(StandInServer server) throws IOException {
        JsonObject current = null;
        String deadline = null;
        for (JsonElement e : fixtures(server)) {
            JsonObject f = e.getAsJsonObject();
            if (current == null && f.get("IsLive").getAsString().equals("1")) current = f;
            if (deadline == null && f.get("GDIsLocked").getAsString().equals("0")) deadline = f.get("Deadline").getAsString();
        }
        for (JsonElement e : fixtures(server)) {
            if (current == null && e.getAsJsonObject().get("MatchStatus").getAsString().equals("0")) current = e.getAsJsonObject();
        }
        JsonObject value = new JsonObject();
        if (current != null) {
            JsonObject fixture = new JsonObject();
            fixture.addProperty("MatchId", current.get("MatchId").getAsString());
            fixture.addProperty("IsLive", current.get("IsLive").getAsInt());
            fixture.addProperty("MatchIsLocked", current.get("MatchIsLocked").getAsString());
            value.add("Fixture", fixture);
        }
        value.addProperty("Deadline", deadline != null ? deadline : current != null ? current.get("Deadline").getAsString() : "");
        JsonObject answer = StandInServer.meta(1);
        answer.add("Data", StandInServer.obj("Value", value));
        return answer;
    }

    /** Plays booster 1 (max captain) or 2 (bench boost) for a round: each once, and one a round. */
    private Object booster(StandInServer.User user, JsonObject in) {
        String id = in.get("BoosterId").getAsString();
        String other = id.equals("1") ? "2" : "1";
        String gameday = in.get("GamedayId").getAsString();
        synchronized (user) {
            JsonObject team = user.team;
            if (!id.equals("1") && !id.equals("2")) return StandInServer.meta(0);
            if (!team.get("IsBooster" + id + "Taken").getAsString().equals("0")) return StandInServer.meta(0);
            if (team.get("Booster" + other + "GamedayId").getAsString().equals(gameday)) return StandInServer.meta(0);
            // the app reads booster 1 as taken when "1", booster 2 when "2"
            team.addProperty("IsBooster" + id + "Taken", id);
            team.addProperty("Booster" + id + "GamedayId", gameday);
            team.addProperty("NumberOfBoosterTaken", "" + (team.get("NumberOfBoosterTaken").getAsInt() + 1));
            user.changes.add(in);
        }
        return StandInServer.meta(1);
    }

    private static JsonArray fixtures(StandInServer server) throws IOException {
        return server.data(server.fixtures).getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("Value");
    }

    private static JsonObject fixture(StandInServer server, String matchId) throws IOException {
        for (JsonElement f : fixtures(server)) {
            if (f.getAsJsonObject().get("MatchId").getAsString().equals(matchId)) return f.getAsJsonObject();
        }
        return null;
    }
}
