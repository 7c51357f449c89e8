package com.mibeno.fantasywc.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in server's calls for managing a team round by round (rounds, transfers, substitutions, captain).
 * The rounds follow the fixtures feed the server gives (played, current, upcoming); the posts change the user's
 * team as the server keeps it, and are recorded in {@code user.changes}.
 */
class TeamRoutes implements StandInServer.Routes {

    @Override
    public Object route(StandInServer server, StandInServer.Exchange ex, String method, String api, Map<String, String> q,
                        String body) throws IOException {
        String[] p = api.split("/");
        if (p.length != 4 || !p[0].equals("gameplay") || !p[1].equals("user")) return null;
        StandInServer.User user = server.users.get(p[2]);
        switch (p[3]) {
            case "gamedays":
                return method.equals("GET") ? gamedays(server, user) : null;
            case "transfer":
            case "substitution":
            case "captain":
                if (!method.equals("POST")) return null;
                if (user == null || user.team == null) return StandInServer.meta(0);
                synchronized (user) {
                    return change(server, user, new JsonParser().parse(body).getAsJsonObject());
                }
            default:
                return null;
        }
    }

    /** The rounds the user has played or plays now, with the points of those already played (null before). */
    private Object gamedays(StandInServer server, StandInServer.User user) throws IOException {
        if (user == null || user.team == null) return StandInServer.meta(0);
        JsonArray rounds = new JsonArray();
        for (Map.Entry<Integer, String> round : roundStates(server).entrySet()) {
            if (round.getValue().equals("0")) continue;
            JsonObject value = new JsonObject();
            value.addProperty("GamedayId", round.getKey());
            if (round.getValue().equals("2")) {
                value.addProperty("Points", points(user.team));
            } else {
                value.add("Points", JsonNull.INSTANCE);
            }
            rounds.add(value);
        }
        JsonObject answer = StandInServer.meta(1);
        answer.add("Data", StandInServer.obj("Value", rounds));
        return answer;
    }

    /** GDIsCurrent of each round ("0" upcoming, "1" current, "2" played), from the fixtures. */
    private static Map<Integer, String> roundStates(StandInServer server) throws IOException {
        Map<Integer, String> states = new TreeMap<>();
        for (JsonElement f : fixtures(server)) {
            states.put(f.getAsJsonObject().get("GamedayId").getAsInt(), f.getAsJsonObject().get("GDIsCurrent").getAsString());
        }
        return states;
    }

    private static JsonArray fixtures(StandInServer server) throws IOException {
        return server.data(server.fixtures).getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("Value");
    }

    /** The team's points: the starters' points, the captain's twice, less the points deducted for transfers. */
    private static int points(JsonObject team) {
        int points = 0;
        for (JsonElement e : team.getAsJsonArray("Players")) {
            JsonObject player = e.getAsJsonObject();
            if (!player.get("BenchPosition").getAsString().equals("0")) continue;
            int p = number(player.get("OverallPoints").getAsString());
            points += player.get("IsCaptain").getAsString().equals("1") ? 2 * p : p;
        }
        return points - number(team.get("PointsDeducted").getAsString());
    }

    /**
     * A transfer, substitution or captain post: 2 once the round's deadline has passed, 14 when the squad would
     * have more players of one country than MaxTeamPlayers, 0 for a player not in the squad or the catalogue;
     * else the team takes the new players, bench positions, captain and formation, and transfers beyond the free
     * ones (when transfers are counted and no wildcard is played) cost SubsNegativePoints each.
     */
    private Object change(StandInServer server, StandInServer.User user, JsonObject in) throws IOException {
        String gameday = in.get("GamedayId").getAsString();
        for (JsonElement f : fixtures(server)) {
            JsonObject fixture = f.getAsJsonObject();
            if (fixture.get("GamedayId").getAsString().equals(gameday)) {
                boolean played = fixture.get("GDIsCurrent").getAsString().equals("2");
                boolean locked = fixture.get("GDIsLocked").getAsString().equals("1");
                // transfers close at the round's deadline; substitutions and the captain stay open until it is played
                if (played || locked && in.getAsJsonArray("Trans").size() > 0) return StandInServer.meta(2);
            }
        }
        JsonObject team = user.team.deepCopy();
        JsonArray squad = team.getAsJsonArray("Players");
        JsonObject players = server.data("players.json").getAsJsonObject();
        JsonArray trans = in.getAsJsonArray("Trans");
        for (JsonElement t : trans) {
            JsonObject transfer = t.getAsJsonObject();
            int out = indexOf(squad, transfer.get("OutPlayerId").getAsString());
            JsonObject player = StandInServer.player(players, transfer.get("InPlayerId").getAsString());
            if (out < 0 || player == null) return StandInServer.meta(0);
            StandInServer.squadPlayer(squad.get(out).getAsJsonObject(), player, transfer.get("InPlayerSkill").getAsString());
        }
        if (in.has("Subs")) {
            for (JsonElement s : in.getAsJsonArray("Subs")) {
                int at = indexOf(squad, s.getAsJsonObject().get("PlayerId").getAsString());
                if (at < 0) return StandInServer.meta(0);
                squad.get(at).getAsJsonObject().addProperty("BenchPosition", s.getAsJsonObject().get("PlayerSkill").getAsString());
            }
        }
        String captain = in.get("CaptainId").getAsString();
        if (indexOf(squad, captain) < 0) return StandInServer.meta(0);
        Map<String, Integer> perCountry = new HashMap<>();
        double value = 0;
        for (JsonElement e : squad) {
            JsonObject player = e.getAsJsonObject();
            player.addProperty("IsCaptain", player.get("Id").getAsString().equals(captain) ? "1" : "0");
            perCountry.merge(player.get("TeamId").getAsString(), 1, Integer::sum);
            value += Double.parseDouble(player.get("Value").getAsString());
        }
        int maxPerCountry = number(team.get("MaxTeamPlayers").getAsString());
        for (int count : perCountry.values()) {
            if (count > maxPerCountry) return StandInServer.meta(14);
        }
        team.addProperty("MDCompId", in.get("MDCompId").getAsString());
        team.addProperty("TeamValue", String.valueOf(value));
        team.addProperty("TeamBalance", String.valueOf(Double.parseDouble(team.get("TeamMaxValue").getAsString()) - value));
        if (trans.size() > 0 && team.get("IsAccounting").getAsString().equals("1")) {
            if (in.get("IsWildcard").getAsString().equals("1")) {
                team.addProperty("IsWildCard", "1");
                team.addProperty("IsWildCardTaken", "1");
                team.addProperty("UserWildCardGameday", gameday);
            } else if (!team.get("IsWildCard").getAsString().equals("1")) {
                int made = number(team.get("UserSubstitutions").getAsString()) + trans.size();
                int left = number(team.get("SubstitutionsLeft").getAsString()) - trans.size();
                int deducted = Math.max(0, -left) * number(team.get("SubsNegativePoints").getAsString());
                team.addProperty("UserSubstitutions", String.valueOf(made));
                team.addProperty("TransfersMade", String.valueOf(made));
                team.addProperty("SubstitutionsLeft", String.valueOf(left));
                team.addProperty("PointsDeducted", String.valueOf(deducted));
            }
        }
        user.team = team;
        user.changes.add(in);
        return StandInServer.meta(1);
    }

    private static int indexOf(JsonArray squad, String playerId) {
        for (int i = 0; i < squad.size(); i++) {
            if (squad.get(i).getAsJsonObject().get("Id").getAsString().equals(playerId)) return i;
        }
        return -1;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
