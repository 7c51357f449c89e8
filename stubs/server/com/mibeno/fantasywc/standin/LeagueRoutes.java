package com.mibeno.fantasywc.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server's calls for leagues and leaderboards: private leagues (create, join by code, the user's leagues,
 * members, suspension, delete, leave, the experts attached, the league's leaderboard), the public global, country and
 * club leaderboards, a member's rounds and squad, and the country names. The leagues made and joined are kept here.
 * A user's points come from the user's team: its round points (GDPoints) count for the last round played (a round
 * with results in {@code fixtures.json}) and its overall points (OVPoints) for the whole game; a league that starts
 * after the first round played counts only the rounds from its start.
 */
class LeagueRoutes implements StandInServer.Routes {

    private static final Pattern COOKIE_GUID = Pattern.compile("\"GUID\":\"([^\"]*)\"");

    /** One private league. */
    static class League {
        int id;
        String name;
        String code;
        String admin;
        /** The round its scoring starts from. */
        int start;
        /** The members' GUIDs, in the order they joined (the admin first). */
        final List<String> members = new ArrayList<>();
        final Set<String> suspended = new HashSet<>();
        /** The experts attached or removed, by their UserId: IsLocked "0" attached, "1" removed. */
        final Map<String, String> experts = new LinkedHashMap<>();
    }

    /** The leagues made, in order. */
    final List<League> leagues = new ArrayList<>();

    @Override
    public Object route(StandInServer server, StandInServer.Exchange ex, String method, String api, Map<String, String> q,
                        String body) throws IOException {
        String[] p = api.split("/");
        synchronized (leagues) {
            if (p[0].equals("leagues") && p.length > 1) return leagues(server, ex, method, p, q, body);
            if (p[0].equals("leaderboard") && method.equals("GET")) return publicLeaderboard(server, p, q);
            if (api.equals("feed/countryname")) return countryName(server, q.getOrDefault("countryid", ""));
            if (p.length == 4 && p[0].equals("gameplay") && p[1].equals("user") && method.equals("GET")) {
                if (p[3].equals("leadersgamedays")) return gamedays(server, server.users.get(p[2]));
                if (p[3].equals("leaders")) return squad(server.users.get(p[2]), q.getOrDefault("gamedayId", ""));
            }
        }
        return null;
    }

    private Object leagues(StandInServer server, StandInServer.Exchange ex, String method, String[] p, Map<String, String> q,
                           String body) throws IOException {
        if (p.length == 2 && p[1].equals("celebritylist")) return value(server.data("leagues-experts.json"));
        if (p.length == 4 && p[2].equals("user") && p[3].equals("leagues")) return userLeagues(server, p[1], q);
        if (p.length != 3) return null;
        if (method.equals("POST")) {
            JsonObject in = new JsonParser().parse(body).getAsJsonObject();
            switch (p[2]) {
                case "create": return create(server, server.users.get(p[1]), in);
                case "join": return join(server, server.users.get(p[1]), in.get("LeagueCode").getAsString());
                case "suspend": return suspend(p[1], in, true);
                case "removesuspension": return suspend(p[1], in, false);
                case "delete": return exit(p[1], in.get("LeagueId").getAsString(), true);
                case "leave": return exit(p[1], in.get("LeagueId").getAsString(), false);
                case "celebrityleague": return attachExperts(server, league(p[1]), in);
                default: return null;
            }
        }
        switch (p[2]) {
            case "members": return members(server, league(p[1]), q);
            case "celebrities": return experts(server, league(p[1]));
            case "leagueleaderboard": return leaderboard(server, league(p[1]), requester(server, ex), q);
            default: return null;
        }
    }

    /** A new league with its maker as admin and only member; RetVal 5 when the name is taken. */
    private Object create(StandInServer server, StandInServer.User user, JsonObject in) throws IOException {
        if (user == null) return StandInServer.meta(0);
        String name = in.get("LeagueName").getAsString().trim();
        for (League l : leagues) {
            if (l.name.equalsIgnoreCase(name)) return result("5", null, null);
        }
        League league = new League();
        league.id = leagues.size() + 1;
        league.name = name;
        league.code = String.format("LG%04d", league.id);
        league.admin = user.guid;
        league.start = Math.max(1, number(in.get("GamedayId").getAsString()));
        league.members.add(user.guid);
        leagues.add(league);
        return result("1", league, server);
    }

    /** Joins the league of a code: RetVal 7 for a code nobody made, 9 for a member already. */
    private Object join(StandInServer server, StandInServer.User user, String code) throws IOException {
        if (user == null) return StandInServer.meta(0);
        for (League league : leagues) {
            if (league.code.equalsIgnoreCase(code.trim())) {
                if (league.members.contains(user.guid)) return result("9", league, server);
                league.members.add(user.guid);
                return result("1", league, server);
            }
        }
        return result("7", null, null);
    }

    private static JsonObject result(String retVal, League league, StandInServer server) throws IOException {
        JsonObject value = new JsonObject();
        value.addProperty("RetVal", retVal);
        if (league != null) {
            value.addProperty("LeagueName", URLEncoder.encode(league.name, "UTF-8"));
            value.addProperty("LeagueCode", league.code);
            value.addProperty("LeagueId", String.valueOf(league.id));
            value.addProperty("ShareLoad", shareLoad(server, league));
            value.addProperty("ShowCelebrity", "0");
        }
        JsonObject answer = StandInServer.meta(1);
        answer.add("Data", StandInServer.obj("Value", value));
        return answer;
    }

    /** The code of the invite link: hex of "inviter##inviter##league name##league code", two digits a character. */
    private static String shareLoad(StandInServer server, League league) {
        StandInServer.User admin = server.users.get(league.admin);
        String text = admin.displayName + "##" + admin.displayName + "##" + league.name + "##" + league.code;
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) hex.append(String.format("%02x", c < 256 ? (int) c : (int) '?'));
        return hex.toString();
    }

    /** The user's leagues, the last joined first, ten a page; each with its top three members and the user's own row. */
    private Object userLeagues(StandInServer server, String guid, Map<String, String> q) throws IOException {
        List<League> mine = new ArrayList<>();
        for (League league : leagues) {
            if (league.members.contains(guid)) mine.add(0, league);
        }
        JsonArray details = new JsonArray();
        for (League league : page(mine, q, "vTopNo", "vTopNo")) {
            List<String> ranked = ranked(server, league.members, u -> leaguePoints(server, u, league.start));
            JsonObject detail = new JsonObject();
            detail.addProperty("LeagueId", String.valueOf(league.id));
            detail.addProperty("LeagueName", URLEncoder.encode(league.name, "UTF-8"));
            detail.addProperty("LeagueCode", league.code);
            detail.addProperty("ShareLoad", shareLoad(server, league));
            detail.addProperty("TotalMembers", String.valueOf(league.members.size()));
            detail.addProperty("TotalMembersPagination", String.valueOf(league.members.size()));
            detail.addProperty("TotalTransfers", "0");
            detail.addProperty("TotalSubstitutions", "0");
            detail.addProperty("IsUserAdmin", league.admin.equals(guid));
            detail.addProperty("IsPublic", false);
            detail.addProperty("TotalLeagues", String.valueOf(mine.size()));
            detail.addProperty("Notation", String.valueOf(league.members.size()));
            detail.addProperty("PointsGamedayId", String.valueOf(league.start));
            detail.addProperty("LP_GamedayId", String.valueOf(lastPlayed(server)));
            JsonArray members = new JsonArray();
            for (int i = 0; i < ranked.size(); i++) {
                if (i < 3 || ranked.get(i).equals(guid)) members.add(member(server, league, ranked.get(i), i + 1));
            }
            detail.add("Members", members);
            details.add(detail);
        }
        JsonObject value = new JsonObject();
        value.addProperty("IsPrevLeague", "0");
        value.add("UserLeaguesDetail", details);
        return value(value);
    }

    /** The league's members in the order they joined, ten a page, those whose name or team name holds searchName. */
    private Object members(StandInServer server, League league, Map<String, String> q) throws IOException {
        if (league == null) return value(new JsonArray());
        String search = q.getOrDefault("searchName", "").trim().toLowerCase();
        List<String> found = new ArrayList<>();
        for (String guid : league.members) {
            StandInServer.User u = server.users.get(guid);
            if (u.displayName.toLowerCase().contains(search) || u.teamName.toLowerCase().contains(search)) found.add(guid);
        }
        List<String> ranked = ranked(server, league.members, u -> leaguePoints(server, u, league.start));
        JsonArray rows = new JsonArray();
        for (String guid : page(found, q, "vTopNo", "vTopNo")) {
            JsonObject row = member(server, league, guid, ranked.indexOf(guid) + 1);
            row.addProperty("TotalMembers", String.valueOf(found.size()));
            rows.add(row);
        }
        return value(rows);
    }

    /** A member's row of the user's leagues and of the members list. */
    private JsonObject member(StandInServer server, League league, String guid, int rank) throws IOException {
        StandInServer.User u = server.users.get(guid);
        JsonObject row = new JsonObject();
        row.addProperty("LeagueId", String.valueOf(league.id));
        row.addProperty("MemberInfo", guid);
        row.addProperty("GUID", guid);
        row.addProperty("UserName", u.displayName);
        row.addProperty("FullName", u.displayName);
        row.addProperty("TeamName", URLEncoder.encode(u.teamName, "UTF-8"));
        row.addProperty("IsLocked", league.suspended.contains(guid) ? "2" : "0");
        row.addProperty("IsAdmin", league.admin.equals(guid));
        row.addProperty("Points", String.valueOf(leaguePoints(server, u, league.start)));
        row.addProperty("CurrentGamedayPoints", String.valueOf(roundPoints(server, u, lastPlayed(server))));
        row.addProperty("Rank", String.valueOf(rank));
        row.addProperty("Trend", "1");
        row.addProperty("TotalMembers", String.valueOf(league.members.size()));
        row.addProperty("Notation", String.valueOf(league.members.size()));
        row.addProperty("UserId", guid);
        row.addProperty("UserTeamId", "1");
        return row;
    }

    /** Suspends a member (IsLocked "2") or lifts it; only the league's admin may, and not on itself. */
    private Object suspend(String guid, JsonObject in, boolean suspend) {
        League league = league(in.get("LeagueId").getAsString());
        String member = in.get("MemberId").getAsString();
        if (league == null || !league.admin.equals(guid) || member.equals(guid) || !league.members.contains(member)) {
            return StandInServer.meta(0);
        }
        if (suspend) league.suspended.add(member);
        else league.suspended.remove(member);
        return StandInServer.meta(1);
    }

    /** The admin deletes the league; a member other than the admin leaves it. */
    private Object exit(String guid, String leagueId, boolean delete) {
        League league = league(leagueId);
        if (league == null || (delete ? !league.admin.equals(guid) : league.admin.equals(guid) || !league.members.contains(guid))) {
            return StandInServer.meta(0);
        }
        if (delete) leagues.remove(league);
        league.members.remove(guid);
        league.suspended.remove(guid);
        JsonObject answer = StandInServer.meta(1);
        answer.getAsJsonObject("Meta").addProperty("LeagueId", leagueId);
        return answer;
    }

    /** The experts attached to a league and removed from it, as posted. */
    private Object experts(StandInServer server, League league) throws IOException {
        JsonArray rows = new JsonArray();
        if (league != null) {
            for (Map.Entry<String, String> e : league.experts.entrySet()) {
                JsonObject expert = expert(server, e.getKey());
                JsonObject row = new JsonObject();
                row.addProperty("LeagueId", String.valueOf(league.id));
                row.addProperty("MemberInfo", expert.get("GUID").getAsString());
                row.addProperty("UserGuid", expert.get("GUID").getAsString());
                row.addProperty("TeamName", URLEncoder.encode(expert.get("TeamName").getAsString(), "UTF-8"));
                row.addProperty("UserName", expert.get("FullName").getAsString());
                row.addProperty("IsLocked", e.getValue());
                row.addProperty("IsAdmin", false);
                row.addProperty("Points", "0");
                row.addProperty("Rank", "");
                row.addProperty("Trend", "0");
                row.addProperty("TotalMembers", String.valueOf(league.experts.size()));
                rows.add(row);
            }
        }
        return value(rows);
    }

    /** Attaches (IsLocked 0) or removes (IsLocked 1) the experts posted. */
    private Object attachExperts(StandInServer server, League league, JsonObject in) throws IOException {
        if (league == null) return StandInServer.meta(0);
        for (JsonElement e : in.getAsJsonArray("CelebInfo")) {
            String userId = e.getAsJsonObject().get("CelebUserId").getAsString();
            if (expert(server, userId) == null) return StandInServer.meta(0);
            league.experts.put(userId, e.getAsJsonObject().get("IsLocked").getAsString());
        }
        JsonObject answer = StandInServer.meta(1);
        answer.getAsJsonObject("Meta").addProperty("LeagueName", league.name);
        answer.getAsJsonObject("Meta").addProperty("LeagueCode", league.code);
        return answer;
    }

    private static JsonObject expert(StandInServer server, String userId) throws IOException {
        for (JsonElement e : server.data("leagues-experts.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("UserId").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * A league's leaderboard page (25 a page) for optType 1 (overall), 2 (the round gamedayId) or 3 (the phase
     * vPhaseId), ranked by those points, and on page 1 the requesting member's own row; the game's mode in Meta.
     */
    private Object leaderboard(StandInServer server, League league, StandInServer.User self, Map<String, String> q)
            throws IOException {
        JsonObject answer = StandInServer.meta(1);
        answer.getAsJsonObject("Meta").add("Mode", server.config.getAsJsonObject("Meta").get("Mode"));
        if (league == null) return answer;
        String optType = q.getOrDefault("optType", "1");
        int gameday = number(q.getOrDefault("gamedayId", ""));
        ToIntFunction<StandInServer.User> figure = u -> optType.equals("2") ? roundPoints(server, u, gameday)
                : optType.equals("3") ? phasePoints(server, u, q.getOrDefault("vPhaseId", ""), league.start)
                : leaguePoints(server, u, league.start);
        List<String> ranked = ranked(server, league.members, figure);
        JsonArray rest = new JsonArray();
        JsonArray selfRows = new JsonArray();
        for (String guid : page(ranked, q, "vPageChunk", "vPageOneChunk")) {
            rest.add(leaderRow(server, league, guid, ranked.indexOf(guid) + 1, ranked.size(), gameday, q));
        }
        if (self != null && ranked.contains(self.guid) && number(q.getOrDefault("vPageNo", "1")) == 1) {
            selfRows.add(leaderRow(server, league, self.guid, ranked.indexOf(self.guid) + 1, ranked.size(), gameday, q));
        }
        JsonObject value = new JsonObject();
        value.addProperty("LeagueId", String.valueOf(league.id));
        value.addProperty("GamedayNo", String.valueOf(gameday));
        value.addProperty("GamedayId", String.valueOf(gameday));
        value.addProperty("LP_GamedayId", String.valueOf(lastPlayed(server)));
        value.addProperty("TotalMembers", String.valueOf(ranked.size()));
        value.addProperty("IsRelaunched", "0");
        value.addProperty("Notation", String.valueOf(ranked.size()));
        value.add("Rest", rest);
        value.add("Self", selfRows);
        answer.add("Data", StandInServer.obj("Value", value));
        return answer;
    }

    private JsonObject leaderRow(StandInServer server, League league, String guid, int rank, int total, int gameday,
                                 Map<String, String> q) throws IOException {
        StandInServer.User u = server.users.get(guid);
        JsonObject row = row(server, u, rank, total, gameday);
        row.addProperty("IsAdmin", String.valueOf(league.admin.equals(guid)));
        row.addProperty("IsGrayed", league.suspended.contains(guid) ? "1" : "0");
        row.addProperty("GamedayPoints", String.valueOf(roundPoints(server, u, gameday)));
        row.addProperty("PhasePoints", String.valueOf(phasePoints(server, u, q.getOrDefault("vPhaseId", ""), league.start)));
        row.addProperty("OverallPoints", String.valueOf(leaguePoints(server, u, league.start)));
        return row;
    }

    /** One row of a leaderboard (the fields the private and public leaderboards share). */
    private JsonObject row(StandInServer server, StandInServer.User u, int rank, int total, int gameday) throws IOException {
        JsonObject row = new JsonObject();
        row.addProperty("GamedayNo", String.valueOf(gameday));
        row.addProperty("GamedayId", String.valueOf(gameday));
        row.addProperty("TotalMember", String.valueOf(total));
        row.addProperty("RankNo", String.valueOf(rank));
        row.addProperty("Rank", String.valueOf(rank));
        row.addProperty("TeamName", URLEncoder.encode(u.teamName, "UTF-8"));
        row.addProperty("MemberInfo", u.guid);
        row.addProperty("GUID", u.guid);
        row.addProperty("FullName", u.displayName);
        row.addProperty("SocialId", u.socialId);
        row.addProperty("ClientId", "1");
        row.addProperty("CurrentGamedayPoints", String.valueOf(roundPoints(server, u, lastPlayed(server))));
        row.addProperty("Trend", "1");
        row.addProperty("UserId", u.guid);
        row.addProperty("UserTeamId", "1");
        return row;
    }

    /**
     * The public leaderboards of every user with a team: global ({@code leaders}, {@code {GUID}/rank}), a country's
     * users ({@code {CountryId}/leaders}, {@code {GUID}/{CountryId}/rank}) and a club's fans
     * ({@code team/{FavTeamId}/leaders}, {@code {GUID}/team/{FavTeamId}/rank}); the leaders paged by vPageChunk, the
     * rank call gives the user's own row.
     */
    private Object publicLeaderboard(StandInServer server, String[] p, Map<String, String> q) throws IOException {
        boolean leaders = p[p.length - 1].equals("leaders");
        if (!leaders && !p[p.length - 1].equals("rank")) return null;
        String self = leaders ? null : p[1];
        String club = null;
        String country = null;
        if (p.length == (leaders ? 4 : 5) && p[p.length - 3].equals("team")) club = p[p.length - 2];
        else if (p.length == (leaders ? 3 : 4)) country = p[p.length - 2];
        else if (p.length != (leaders ? 2 : 3)) return null;
        List<String> pool = new ArrayList<>();
        synchronized (server.users) {
            for (StandInServer.User u : server.users.values()) {
                if (u.team != null && (club == null || club.equals(u.favTeamId))
                        && (country == null || country.equalsIgnoreCase(u.countryId))) {
                    pool.add(u.guid);
                }
            }
        }
        String optType = q.getOrDefault("optType", "1");
        int gameday = number(q.getOrDefault("gamedayId", ""));
        ToIntFunction<StandInServer.User> figure = u -> optType.equals("2") ? roundPoints(server, u, gameday)
                : optType.equals("3") ? phasePoints(server, u, q.getOrDefault("phaseId", ""), 1) : leaguePoints(server, u, 1);
        List<String> ranked = ranked(server, pool, figure);
        List<String> shown = leaders ? page(ranked, q, "vPageChunk", "vPageOneChunk")
                : ranked.contains(self) ? Collections.singletonList(self) : new ArrayList<String>();
        JsonArray rows = new JsonArray();
        for (String guid : shown) {
            StandInServer.User u = server.users.get(guid);
            JsonObject row = row(server, u, ranked.indexOf(guid) + 1, ranked.size(), gameday);
            row.addProperty("Points", String.valueOf(figure.applyAsInt(u)));
            row.addProperty("PhasePoints", String.valueOf(phasePoints(server, u, q.getOrDefault("phaseId", ""), 1)));
            row.addProperty("IsCeleb", false);
            rows.add(row);
        }
        return value(rows);
    }

    /** A country's name in each language. */
    private Object countryName(StandInServer server, String countryId) throws IOException {
        JsonObject names = server.data("leagues-countries.json").getAsJsonObject();
        return value(names.has(countryId) ? names.get(countryId) : new JsonObject());
    }

    /** The rounds played with the member's points in each. */
    private Object gamedays(StandInServer server, StandInServer.User user) throws IOException {
        JsonArray rows = new JsonArray();
        if (user != null && user.team != null) {
            for (int gameday : played(server)) {
                JsonObject row = new JsonObject();
                row.addProperty("GamedayId", String.valueOf(gameday));
                row.addProperty("IsWildCard", user.team.get("UserWildCardGameday").getAsString().equals(String.valueOf(gameday)) ? "1" : "0");
                row.addProperty("Points", String.valueOf(roundPoints(server, user, gameday)));
                rows.add(row);
            }
        }
        return value(rows);
    }

    /** The member's squad (the user's team) for a round. */
    private Object squad(StandInServer.User user, String gamedayId) {
        if (user == null || user.team == null) return StandInServer.meta(0);
        JsonObject team = user.team.deepCopy();
        for (JsonElement player : team.getAsJsonArray("Players")) player.getAsJsonObject().addProperty("GamedayId", gamedayId);
        JsonObject answer = StandInServer.meta(1);
        answer.add("Data", StandInServer.obj("Value", team));
        return answer;
    }

    /** The rounds with results, from the fixtures. */
    private static TreeSet<Integer> played(StandInServer server) throws IOException {
        TreeSet<Integer> played = new TreeSet<>();
        for (JsonElement f : server.data("fixtures.json").getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("Value")) {
            if (f.getAsJsonObject().get("GameIsCurrent").getAsString().equals("2")) {
                played.add(number(f.getAsJsonObject().get("Gameday").getAsString()));
            }
        }
        return played;
    }

    private static int lastPlayed(StandInServer server) throws IOException {
        TreeSet<Integer> played = played(server);
        return played.isEmpty() ? 0 : played.last();
    }

    /** The user's points in a round: the team's round points for the last round played, none for the others. */
    private static int roundPoints(StandInServer server, StandInServer.User u, int gameday) {
        try {
            return u.team != null && gameday == lastPlayed(server) ? number(u.team.get("GDPoints").getAsString()) : 0;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's points from a round on: the overall points from the first round played, else the rounds counted. */
    private static int leaguePoints(StandInServer server, StandInServer.User u, int start) {
        try {
            if (u.team == null) return 0;
            if (start <= played(server).first()) return number(u.team.get("OVPoints").getAsString());
            int points = 0;
            for (int gameday : played(server)) {
                if (gameday >= start) points += roundPoints(server, u, gameday);
            }
            return points;
        } catch (IOException | NoSuchElementException e) {
            return 0;
        }
    }

    /** The user's points in a phase: the league's points when the rounds played are of that phase, else none. */
    private static int phasePoints(StandInServer server, StandInServer.User u, String phaseId, int start) {
        try {
            for (JsonElement f : server.data("fixtures.json").getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("Value")) {
                JsonObject fixture = f.getAsJsonObject();
                if (fixture.get("GameIsCurrent").getAsString().equals("2") && fixture.get("PhaseId").getAsString().equals(phaseId)) {
                    return leaguePoints(server, u, start);
                }
            }
            return 0;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The GUIDs ranked by the figure, highest first; ties keep their order. */
    private static List<String> ranked(StandInServer server, List<String> guids, ToIntFunction<StandInServer.User> figure) {
        List<String> ranked = new ArrayList<>(guids);
        ranked.sort(Comparator.comparingInt((String guid) -> figure.applyAsInt(server.users.get(guid))).reversed());
        return ranked;
    }

    /** Page vPageNo (from 1) of a list: the first page as long as firstChunk says, the others as chunk says. */
    private static <T> List<T> page(List<T> all, Map<String, String> q, String chunk, String firstChunk) {
        int pageNo = Math.max(1, number(q.getOrDefault("vPageNo", "1")));
        int first = Math.max(1, number(q.getOrDefault(firstChunk, "10")));
        int size = Math.max(1, number(q.getOrDefault(chunk, "10")));
        int from = pageNo == 1 ? 0 : first + (pageNo - 2) * size;
        int to = pageNo == 1 ? first : from + size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(to, all.size()));
    }

    private League league(String id) {
        for (League league : leagues) {
            if (String.valueOf(league.id).equals(id)) return league;
        }
        return null;
    }

    /** The user whose session cookie came with the request. */
    private static StandInServer.User requester(StandInServer server, StandInServer.Exchange ex) {
        Matcher m = COOKIE_GUID.matcher(ex.headers.getOrDefault("Cookie", ""));
        return m.find() ? server.users.get(m.group(1)) : null;
    }

    private static JsonObject value(JsonElement value) {
        JsonObject answer = StandInServer.meta(1);
        answer.add("Data", StandInServer.obj("Value", value));
        return answer;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
