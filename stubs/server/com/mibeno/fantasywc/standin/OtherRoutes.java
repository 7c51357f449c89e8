package com.mibeno.fantasywc.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** The stand-in server's calls for badges, settings, notifications and static pages. */
class OtherRoutes implements StandInServer.Routes {

    /**
     * The notification subscriptions posted, by "GUID|DeviceIdentity", then by EventId: the body as last posted
     * (subscribe or device update).
     */
    final Map<String, Map<String, JsonObject>> subscriptions = new LinkedHashMap<>();

    @Override
    public Object route(StandInServer server, StandInServer.Exchange ex, String method, String api, Map<String, String> q,
                        String body) throws IOException {
        String[] p = api.split("/");
        if (api.equals("badges/list")) return server.data("badges.json");
        if (api.equals("feed/policy")) return server.data("policy.json");
        if (api.equals("notification/events")) return server.data("notification-events.json");
        if (p.length == 4 && p[0].equals("badges") && p[1].equals("user") && p[3].equals("badges")) {
            return userBadges(server, p[2]);
        }
        if (p.length == 4 && p[0].equals("notification") && p[1].equals("user")) {
            StandInServer.User user = server.users.get(p[2]);
            if (p[3].equals("subscriptions") && method.equals("GET")) {
                return user == null ? StandInServer.meta(0) : subscriptionsOf(user, q.get("deviceId"));
            }
            if ((p[3].equals("subscriptions") || p[3].equals("deviceupdate")) && method.equals("POST")) {
                return subscribe(user, new JsonParser().parse(body).getAsJsonObject());
            }
        }
        return null;
    }

    /** The badges the user has achieved: those listed for the user's sign-in id in badges-user.json. */
    private Object userBadges(StandInServer server, String guid) throws IOException {
        StandInServer.User user = server.users.get(guid);
        if (user == null) return StandInServer.meta(0);
        JsonObject achieved = server.data("badges-user.json").getAsJsonObject();
        JsonArray value = new JsonArray();
        if (achieved.has(user.socialId)) {
            for (JsonElement id : achieved.getAsJsonArray(user.socialId)) {
                for (JsonElement badge : server.data("badges.json").getAsJsonObject().getAsJsonObject("Data")
                        .getAsJsonArray("Value")) {
                    if (badge.getAsJsonObject().get("Id").getAsString().equals(id.getAsString())) value.add(badge);
                }
            }
        }
        JsonObject answer = StandInServer.meta(1);
        answer.add("Data", StandInServer.obj("Value", value));
        return answer;
    }

    private Object subscriptionsOf(StandInServer.User user, String deviceId) {
        JsonArray value = new JsonArray();
        synchronized (subscriptions) {
            Map<String, JsonObject> events = subscriptions.get(user.guid + "|" + deviceId);
            if (events != null) {
                for (JsonObject s : events.values()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("EventId", s.get("EventId").getAsString());
                    row.addProperty("TeamId", user.favTeamId);
                    row.addProperty("IsActive", s.get("IsActive").getAsString());
                    value.add(row);
                }
            }
        }
        JsonObject answer = StandInServer.meta(1);
        answer.add("Data", StandInServer.obj("Value", value));
        return answer;
    }

    /** Keeps one event's subscription of a device; Data.Value "1" when kept, "0" for no user or no event. */
    private Object subscribe(StandInServer.User user, JsonObject in) {
        JsonObject answer = StandInServer.meta(1);
        if (user == null || !in.has("EventId") || !in.has("DeviceIdentity")) {
            answer.add("Data", StandInServer.obj("Value", new JsonPrimitive("0")));
            return answer;
        }
        synchronized (subscriptions) {
            subscriptions.computeIfAbsent(user.guid + "|" + in.get("DeviceIdentity").getAsString(),
                    k -> new LinkedHashMap<>()).put(in.get("EventId").getAsString(), in);
        }
        answer.add("Data", StandInServer.obj("Value", new JsonPrimitive("1")));
        return answer;
    }
}
