package com.mibeno.fantasywc.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in server's calls for the home screen: the gamer cards. They follow the rounds of the fixtures feed
 * (the file {@code server.fixtures} names), the config feed's constraints (points round, scenario) and the
 * user's team as kept by the server.
 */
class HomeRoutes implements StandInServer.Routes {

    @Override
    public Object route(StandInServer server, StandInServer.Exchange ex, String method, String api, Map<String, String> q,
                        String body) throws IOException {
        if (api.equals("gameplay/user/gamercards") && method.equals("GET")) return gamerCards(server, q.get("socialId"));
        return null;
    }

    /** The rounds to play (current and next), the user's players in play and the user's points and scenario. */
    private Object gamerCards(StandInServer server, String socialId) throws IOException {
        StandInServer.User user = null;
        synchronized (server.users) {
            for (StandInServer.User u : server.users.values()) {
                if (u.socialId.equals(socialId)) user = u;
            }
        }
        if (user == null) return StandInServer.meta(0);
        JsonObject state = server.config.getAsJsonObject("Data").getAsJsonObject("constraints").getAsJsonObject("Value");
        // each round as its first match in the fixtures feed shows it, a round under way as its current match (the
        // first of its matches still to play); the current round and the one after it
        Map<Integer, JsonObject> rounds = new TreeMap<>();
        for (JsonElement e : server.data(server.fixtures).getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("Value")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject kept = rounds.get(m.get("GamedayId").getAsInt());
            if (kept == null || !kept.get("MatchStatus").getAsString().equals("0")
                    && m.get("MatchIsCurrent").getAsString().equals("1") && m.get("MatchStatus").getAsString().equals("0")) {
                rounds.put(m.get("GamedayId").getAsInt(), m);
            }
        }
        JsonArray gamedays = new JsonArray();
        for (Map.Entry<Integer, JsonObject> round : rounds.entrySet()) {
            boolean current = round.getValue().get("GDIsCurrent").getAsString().equals("1");
            if (current || gamedays.size() == 1) gamedays.add(gameday(round.getKey(), round.getValue()));
            if (gamedays.size() == 2) break;
        }

        JsonArray players = new JsonArray();
        JsonObject stats = new JsonObject();
        stats.addProperty("FTGamedayId", state.get("TF_GamedayId").getAsLong());
        stats.addProperty("LPGamedayId", state.get("LV_GamedayId").getAsLong());
        for (String key : new String[] {"GDPoints", "GDRank", "OVPoints", "OVRank"}) {
            stats.add(key, user.team == null ? JsonNull.INSTANCE : user.team.get(key));
        }
        if (user.team != null) {
            for (JsonElement p : user.team.getAsJsonArray("Players")) {
                JsonObject player = new JsonObject();
                player.addProperty("GamedayId", p.getAsJsonObject().get("GamedayId").getAsLong());
                player.addProperty("PlayerId", p.getAsJsonObject().get("Id").getAsLong());
                player.addProperty("IsCaptain", p.getAsJsonObject().get("IsCaptain").getAsLong());
                players.add(player);
            }
        }
        // TN_GDED: too late to make a team; TN_TRED: the tournament is over (TY_TRED for those with a team)
        String scenario = state.get("ScenarioCode").getAsString();
        if (user.team != null) scenario = scenario.equals("TN_TRED") ? "TY_TRED" : "";
        stats.addProperty("SenarioCode", scenario);

        JsonObject value = new JsonObject();
        value.add("Gameday", gamedays);
        value.add("TeamPlayers", players);
        JsonArray userStats = new JsonArray();
        userStats.add(stats);
        value.add("UserStats", userStats);
        JsonObject answer = StandInServer.meta(1);
        answer.getAsJsonObject("Meta").addProperty("Success", true);
        answer.add("Data", StandInServer.obj("Value", value));
        return answer;
    }

    /**
     * A round with its deadline and its round (GD) and match (MD) flags, as the app's gamer card reads them. Once the
     * round is locked, substitutions can still be made until its current match kicks off: that is its deadline.
     */
    private static JsonObject gameday(int id, JsonObject match) {
        JsonObject g = new JsonObject();
        g.addProperty("GamdayId", id);
        boolean substitutions = match.get("GDIsLocked").getAsString().equals("1") && match.get("MatchIsLocked").getAsString().equals("0");
        g.addProperty("DeadlineDate", match.get(substitutions ? "MatchTime" : "Deadline").getAsString());
        g.addProperty("GDIsCurrent", match.get("GDIsCurrent").getAsLong());
        g.addProperty("GDIsLocked", match.get("GDIsLocked").getAsLong());
        g.addProperty("MDIsCurrent", match.get("MatchIsCurrent").getAsLong());
        g.addProperty("MDIsLocked", match.get("MatchIsLocked").getAsLong());
        return g;
    }
}
