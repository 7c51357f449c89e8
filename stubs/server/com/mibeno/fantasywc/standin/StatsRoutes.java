package com.mibeno.fantasywc.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * The stand-in server's calls for statistics: the overview ({@code statistics/stats}, also read by the home screen's
 * statistics cards) and the player stats list ({@code statistics/statsdetail}). Both are worked out from the player
 * feed ({@code players.json}), so that they agree with the players the rest of the game shows. The overview's
 * {@code Meta.Mode} is the game's mode, as the config feed gives it.
 */
class StatsRoutes implements StandInServer.Routes {

    private static final int TOP = 10;

    @Override
    public Object route(StandInServer server, StandInServer.Exchange ex, String method, String api, Map<String, String> q,
                        String body) throws IOException {
        if (!method.equals("GET")) return null;
        if (api.equals("statistics/stats")) return stats(server);
        if (api.equals("statistics/statsdetail")) return statsDetail(server);
        return null;
    }

    private static List<JsonObject> players(StandInServer server) throws IOException {
        List<JsonObject> players = new ArrayList<>();
        for (JsonElement p : server.data("players.json").getAsJsonObject().getAsJsonObject("Data").getAsJsonObject("Value")
                .getAsJsonArray("playerList")) {
            players.add(p.getAsJsonObject());
        }
        return players;
    }

    private static double num(JsonObject p, String key) {
        return Double.parseDouble(p.get(key).getAsString());
    }

    /** Points per million of price. */
    private static String mcValue(JsonObject p) {
        return String.format(Locale.US, "%.2f", num(p, "overallpoints") / num(p, "value"));
    }

    /** The overview: each section is the players ranked by one figure, highest first (ties: higher price). */
    private Object stats(StandInServer server) throws IOException {
        List<JsonObject> players = players(server);
        JsonObject value = new JsonObject();
        value.add("MostPicCaptain", top(players, p -> p.get("SelectedCapPer").getAsString(), null));
        value.add("HighestScorePlayer", top(players, p -> p.get("overallpoints").getAsString(), null));
        value.add("MostValuablePlayer", top(players, StatsRoutes::mcValue, null));
        value.add("TransferredIn", top(players, p -> p.get("PlayerInCount").getAsString(), "PlayerInCount"));
        value.add("TransferredOut", top(players, p -> p.get("PlayerOutCount").getAsString(), "PlayerOutCount"));
        value.add("MostPicPlayer", top(players, p -> p.get("SelectedPercentage").getAsString(), null));
        JsonObject answer = StandInServer.meta(1);
        answer.getAsJsonObject("Meta").add("Mode", server.config.getAsJsonObject("Meta").get("Mode").deepCopy());
        answer.add("Data", StandInServer.obj("Value", value));
        return answer;
    }

    /** The first rows of the players ranked by {@code figure}; a transfer list also gives the count of {@code countKey}. */
    private static JsonArray top(List<JsonObject> players, Function<JsonObject, String> figure, String countKey) {
        List<JsonObject> ranked = new ArrayList<>(players);
        ranked.sort(Comparator.<JsonObject>comparingDouble(p -> Double.parseDouble(figure.apply(p))).reversed()
                .thenComparing(Comparator.<JsonObject>comparingDouble(p -> num(p, "value")).reversed()));
        JsonArray rows = new JsonArray();
        for (int i = 0; i < Math.min(TOP, ranked.size()); i++) {
            JsonObject p = ranked.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("PlayerID", p.get("Id").getAsString());
            row.addProperty("Name", p.get("PlayerDisplayName").getAsString());
            row.addProperty("FirstName", p.get("PlayerFirstName").getAsString());
            row.addProperty("LastName", p.get("PlayerLastName").getAsString());
            row.addProperty("ValuePlayer", figure.apply(p));
            row.addProperty("RNo", String.valueOf(i + 1));
            row.addProperty("Percentage", p.get("SelectedPercentage").getAsString());
            row.addProperty("SkillDesc", p.get("skillDesc").getAsString());
            row.addProperty("Skill", p.get("skill").getAsString());
            row.addProperty("CountryCode", p.get("CountryCode").getAsString());
            if (countKey != null) {
                row.addProperty("Count", p.get(countKey).getAsString());
                row.addProperty("CountString", p.get(countKey).getAsString());
                row.addProperty("GamedayId", p.get("GamedayId").getAsInt());
            }
            rows.add(row);
        }
        return rows;
    }

    /** The player stats list: every player with the season's figures. */
    private Object statsDetail(StandInServer server) throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonObject p : players(server)) {
            JsonObject row = new JsonObject();
            row.addProperty("PlayerId", p.get("Id").getAsString());
            row.addProperty("PlayerName", p.get("PlayerDisplayName").getAsString());
            row.addProperty("TeamWebName", p.get("TeamName").getAsString());
            row.addProperty("TeamName", p.get("TeamName").getAsString());
            row.addProperty("TeamOfficialName", p.get("TeamOfficialName").getAsString());
            row.addProperty("TeamShortCode", p.get("teamShortCode").getAsString());
            row.addProperty("TeamId", p.get("TeamId").getAsString());
            row.addProperty("CountryCode", p.get("CountryCode").getAsString());
            row.addProperty("Skill", p.get("skill").getAsString());
            row.addProperty("SkillDesc", p.get("skillDesc").getAsString());
            row.addProperty("OverallPoint", p.get("overallpoints").getAsString());
            row.addProperty("MinutesInGame", p.get("minutesInGame").getAsString());
            row.addProperty("GoalScored", p.get("goalScored").getAsString());
            row.addProperty("GoalAssist", p.get("goalAssist").getAsString());
            row.addProperty("CleanSheet", p.get("cleanSheet").getAsString());
            row.addProperty("ShotSave", p.get("shotSaved").getAsString());
            row.addProperty("PenaltySave", p.get("penaltySaved").getAsString());
            row.addProperty("PenaltyMiss", p.get("penaltyMissed").getAsString());
            row.addProperty("PenaltyEarned", p.get("penaltyEarned").getAsString());
            row.addProperty("PenaltyConceded", p.get("penaltyConceded").getAsString());
            row.addProperty("GoalsConceded", p.get("goalConceded").getAsString());
            row.addProperty("YellowCard", p.get("yellowCard").getAsString());
            row.addProperty("RedCard", p.get("redCard").getAsString());
            row.addProperty("OwnGoal", p.get("ownGoal").getAsString());
            row.addProperty("SelectedPercentage", p.get("SelectedPercentage").getAsString());
            row.addProperty("PlayerValue", p.get("value").getAsString());
            row.addProperty("MCValuePlayer", mcValue(p));
            row.addProperty("LastGamedayPoint", p.get("CUR_GameDayPoints").getAsString());
            row.addProperty("FirstName", p.get("PlayerFirstName").getAsString());
            row.addProperty("LastName", p.get("PlayerLastName").getAsString());
            rows.add(row);
        }
        JsonObject answer = StandInServer.meta(1);
        answer.add("Data", StandInServer.obj("Value", rows));
        return answer;
    }
}
