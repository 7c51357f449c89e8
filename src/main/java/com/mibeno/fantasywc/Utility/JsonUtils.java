/*
 * Static helpers that read values from org.json objects and arrays without letting an exception
 * escape. Each getter catches any failure, logs the node name under the
 * LeagueDataAccess.JSON_ERRORS tag and returns a default. The object and array getters replace a
 * null result with a fresh empty container, so callers can chain lookups without null checks. The
 * two parsers turn unparsable text into an empty container and do not log.
 */
package com.mibeno.fantasywc.Utility;

import android.util.Log;

import com.mibeno.fantasywc.Leagues.LeagueDataAccess;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {


  /**
   * A key holding JSON null comes back from optString as the text null, so that text in any case
   * is returned as an empty string, the same as for a missing key.
   */
  public static String optString(JSONObject jsonObject, String node) {
    String value = "";
    try {
      value = jsonObject.optString(node);
      if(value == null)
        value = "";
      else if(value.equalsIgnoreCase("null"))
        value = "";

    } catch(Exception ex) {
      Log.d(LeagueDataAccess.JSON_ERRORS,"problem with retriving node "+node);
    }

    return value;

  }
  /**
   * A missing or non-numeric key gives 0 from optInt; -1 is returned only when the call itself
   * throws, for example on a null jsonObject.
   */
  public static int optInt(JSONObject jsonObject, String node) {
    int value = -1;
    try {
       value = jsonObject.optInt(node);
    } catch(Exception ex) {
      Log.d(LeagueDataAccess.JSON_ERRORS,"problem with retriving node "+node);
    }

    return value;

  }
  public static boolean optBoolean(JSONObject jsonObject, String node) {
    boolean value = false;
    try {
       value = jsonObject.optBoolean(node);
    } catch(Exception ex) {
      Log.d(LeagueDataAccess.JSON_ERRORS,"problem with retriving node "+node);
    }

    return value;

  }

  /**
   * A missing key and a value that is not an object both yield an empty JSONObject, never null.
   */
  public static JSONObject optJsonObject(JSONObject jsonObject, String node) {
    JSONObject jsonObjectNode  = new JSONObject();
    try {
      jsonObjectNode = jsonObject.optJSONObject(node);
      if(jsonObjectNode == null)
        return new JSONObject();
    } catch(Exception ex) {
      Log.d(LeagueDataAccess.JSON_ERRORS,"problem with retriving node "+node);
    }

    return jsonObjectNode;

  }

  public static JSONArray optJsonArray(JSONObject jsonObject, String node) {
    JSONArray jsonArrayNode = new JSONArray();
    try {
      jsonArrayNode = jsonObject.optJSONArray(node);
      if(jsonArrayNode == null)
        return new JSONArray();
    } catch(Exception ex) {
      Log.d(LeagueDataAccess.JSON_ERRORS,"problem with retriving node "+node);
    }

    return jsonArrayNode;

  }

  /**
   * An index out of range, or one pointing at a non-object, yields an empty JSONObject.
   */
  public static JSONObject optJsonObjectAtIndex(JSONArray jsonObject, int node) {
    JSONObject jsonObjectNode = new JSONObject();
    try {
      jsonObjectNode = jsonObject.optJSONObject(node);
      if(jsonObjectNode == null)
        return new JSONObject();
    } catch(Exception ex) {
      Log.d(LeagueDataAccess.JSON_ERRORS,"problem with retriving node "+node);
    }

    return jsonObjectNode;

  }

  /**
   * Unlike optString above, a JSON null element is returned as the text null, not as an empty
   * string.
   */
  public static String optJsonStringAtIndex(JSONArray jsonObject, int node) {
    String value = "";
    try {
      value = jsonObject.optString(node);
      if(value == null)
        value = "";
    } catch(Exception ex) {
      Log.d(LeagueDataAccess.JSON_ERRORS,"problem with retriving node "+node);
    }

    return value;

  }

  public static JSONObject createJsonObject(String jsonString) {
    JSONObject jsonObject ;
    try {
      jsonObject = new JSONObject(jsonString);
      if(jsonObject == null)
        return new JSONObject();
    } catch(Exception ex) {
     return new JSONObject();
    }

    return jsonObject;

  }

  public static JSONArray createJsonArray(String jsonString) {
    JSONArray jsonArrayNode ;
    try {
      jsonArrayNode = new JSONArray(jsonString);
      if(jsonArrayNode == null)
        return new JSONArray();
    } catch(Exception ex) {
      return new JSONArray();
    }

    return jsonArrayNode;

  }
}
