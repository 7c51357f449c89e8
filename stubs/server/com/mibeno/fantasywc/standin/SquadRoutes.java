package com.mibeno.fantasywc.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * The stand-in server's calls for creating a squad: the supported countries (everyteams) and a player's card
 * (popupstats). The card is made from the players and fixtures feeds: the player's team's fixtures, and for each
 * finished one the player's stats from the players feed (only the first round is played in the stand-in's data),
 * with the points of each stat by the scoring table below and the round's total as the players feed gives it.
 */
class SquadRoutes implements StandInServer.Routes {

    /** Stat of the card, the players feed's key for it. */
    private static final String[][] STATS = {
            {"OnField", "minutesInGame"}, {"GoalScored", "goalScored"}, {"Assist", "goalAssist"},
            {"CleanSheet", "cleanSheet"}, {"PenaltyEarned", "penaltyEarned"}, {"PenaltyCon", "penaltyConceded"},
            {"PenaltySave", "penaltySaved"}, {"PenaltyMiss", "penaltyMissed"}, {"GoalsCon", "goalConceded"},
            {"YellowCard", "yellowCard"}, {"RedCard", "redCard"}, {"GoalsSaved", "shotSaved"}, {"OwnGoals", "ownGoal"}};

    @Override
    public Object route(StandInServer server, StandInServer.Exchange ex, String method, String api, Map<String, String> q,
                        String body) throws IOException {
        switch (api) {
            case "feed/everyteams": return server.data("everyteams.json");
            case "feed/popupstats": return popupStats(server, q.get("playerId"));
            default: return null;
        }
    }

    private static Object popupStats(StandInServer server, String playerId) throws IOException {
        JsonObject players = server.data("players.json").getAsJsonObject();
        JsonObject player = playerId == null ? null : StandInServer.player(players, playerId);
        if (player == null) return StandInServer.meta(0);
        String teamId = player.get("TeamId").getAsString();
        String skill = player.get("skill").getAsString();
        JsonArray fixtures = new JsonArray(), stats = new JsonArray(), points = new JsonArray();
        JsonArray gamedayStats = new JsonArray(), gamedayPoints = new JsonArray();
        JsonObject overallStats = zeroStats(), overallPoints = zeroStats();
        overallPoints.addProperty("TotalPoints", player.get("overallpoints").getAsString());
        int played = 0;
        for (JsonElement e : server.data("fixtures.json").getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("Value")) {
            JsonObject fixture = e.getAsJsonObject().deepCopy();
            if (!teamId.equals(fixture.get("HomeTeamId").getAsString()) && !teamId.equals(fixture.get("AwayTeamId").getAsString())) {
                continue;
            }
            fixture.addProperty("MatchDate", fixture.get("GameDate").getAsString());
            fixture.addProperty("MatchDateTime", fixture.get("DateTime").getAsString());
            for (String side : new String[]{"Home", "Away"}) {
                fixture.addProperty(side + "TeamShortName", fixture.get(side + "TeamCode").getAsString());
                JsonObject team = teamPlayer(players, fixture.get(side + "TeamId").getAsString());
                fixture.addProperty(side + "TeamCountryCode", team == null ? "" : team.get("CountryCode").getAsString());
                if (!fixture.has(side + "TeamScore")) fixture.addProperty(side + "TeamScore", "");
            }
            String matchId = fixture.get("MatchId").getAsString();
            String gamedayId = fixture.get("GamedayId").getAsString();
            boolean finished = "2".equals(fixture.get("MatchStatus").getAsString())
                    && gamedayId.equals(player.get("CUR_GamedayId").getAsString());
            JsonObject stat = zeroStats(), point = zeroStats();
            stat.addProperty("MatchId", matchId);
            point.addProperty("MatchId", matchId);
            point.addProperty("PlayerId", playerId);
            point.addProperty("PlayerName", player.get("PlayerDisplayName").getAsString());
            point.addProperty("PlayerPos", skill);
            point.addProperty("TotalPoints", "0");
            if (finished) {
                played++;
                for (String[] s : STATS) {
                    int value = number(player, s[1]);
                    stat.addProperty(s[0], String.valueOf(value));
                    point.addProperty(s[0], String.valueOf(score(s[0], skill, value)));
                    overallStats.addProperty(s[0], String.valueOf(number(overallStats, s[0]) + value));
                    overallPoints.addProperty(s[0], String.valueOf(number(overallPoints, s[0]) + score(s[0], skill, value)));
                }
                point.addProperty("TotalPoints", player.get("CUR_GameDayPoints").getAsString());
                JsonObject roundStats = stat.deepCopy(), roundPoints = point.deepCopy();
                roundStats.addProperty("GamedayId", gamedayId);
                roundPoints.addProperty("GamedayId", gamedayId);
                gamedayStats.add(roundStats);
                gamedayPoints.add(roundPoints);
            }
            fixtures.add(fixture);
            stats.add(stat);
            points.add(point);
        }
        overallStats.addProperty("MatchesPlayedCount", String.valueOf(played));
        JsonObject value = new JsonObject();
        value.addProperty("Id", playerId);
        value.addProperty("Skill", skill);
        value.addProperty("TourId", "1");
        value.addProperty("IsFixtureUpdated", "1");
        value.add("Fixtures", fixtures);
        value.add("Stats", stats);
        value.add("Points", points);
        value.add("GamedayStats", gamedayStats);
        value.add("GamedayPoints", gamedayPoints);
        JsonArray overall = new JsonArray();
        overall.add(overallStats);
        value.add("OverallStats", overall);
        JsonArray overallPts = new JsonArray();
        overallPts.add(overallPoints);
        value.add("OverallPoints", overallPts);
        JsonObject answer = StandInServer.meta(1);
        answer.add("Data", StandInServer.obj("Value", value));
        return answer;
    }

    /** The points a stat is worth for a player of the given position (1 GK .. 4 FWD). */
    private static int score(String stat, String skill, int value) {
        boolean back = skill.equals("1") || skill.equals("2");
        switch (stat) {
            case "OnField": return value == 0 ? 0 : value < 60 ? 1 : 2;
            case "GoalScored": return value * (back ? 6 : skill.equals("3") ? 5 : 4);
            case "Assist": return value * 3;
            case "CleanSheet": return value * (back ? 4 : skill.equals("3") ? 1 : 0);
            case "PenaltyEarned": return value * 2;
            case "PenaltyCon": return -value;
            case "PenaltySave": return value * 5;
            case "PenaltyMiss": return value * -2;
            case "GoalsCon": return back ? -(value / 2) : 0;
            case "YellowCard": return -value;
            case "RedCard": return value * -3;
            case "GoalsSaved": return value / 3;
            case "OwnGoals": return value * -2;
            default: return 0;
        }
    }

    private static JsonObject zeroStats() {
        JsonObject o = new JsonObject();
        for (String[] s : STATS) o.addProperty(s[0], "0");
        return o;
    }

    private static JsonObject teamPlayer(JsonObject players, String teamId) {
        for (JsonElement p : players.getAsJsonObject("Data").getAsJsonObject("Value").getAsJsonArray("playerList")) {
            if (p.getAsJsonObject().get("TeamId").getAsString().equals(teamId)) return p.getAsJsonObject();
        }
        return null;
    }

    private static int number(JsonObject o, String key) {
        try {
            return Integer.parseInt(o.get(key).getAsString());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
