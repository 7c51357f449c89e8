/*
 * Keeps a single, lazily created TranslationsParser whose map collects translation strings from
 * JSON responses. The two parse methods read different nesting levels but both write into the same
 * map. The map is never cleared, so a later response overwrites matching keys and keeps all
 * others. getTranslations returns the live map itself, which screens such as SettingsActivity read
 * and cast to MyTransMap.
 */
package com.mibeno.fantasywc.common;

import com.mibeno.fantasywc.Utility.MyTransMap;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslationsParser {
    private static TranslationsParser singelton;
    /**
     * Declared as MyTransMap so that callers can cast the HashMap returned by getTranslations back
     * to this type.
     */
    MyTransMap translationsMap = new MyTransMap();

    protected TranslationsParser() {
    }

    /**
     * Creates the instance on first use; every later call returns that same instance and its map.
     */
    public static TranslationsParser getSingelton() {
        if (singelton == null)
            singelton = new TranslationsParser();

        return singelton;
    }

    public boolean updateTranslations(String response) {
        boolean isSuccess = parseTranslations(response);
        return isSuccess;
    }

    public HashMap<String, String> getTranslations() {
        return translationsMap;
    }

    /**
     * Reads Data.Translations. For example, {"Data":{"Translations":{"logout":"Log out"}}} stores
     * "logout" as "Log out" and returns true. Returns true whenever the Translations object
     * exists, even if it is empty, and returns false for null input, JSON that does not parse, or
     * a missing object.
     */
    public boolean parseTranslations(String jsonResponse) {
        boolean state = false;

        if (jsonResponse != null) {


            JSONObject mainObject;


            try {
                mainObject = new JSONObject(jsonResponse);

                if (mainObject != null) {

                    JSONObject dataObject = mainObject.optJSONObject("Data");
                    // If "Data" is absent, dataObject is null and transObject stays null.
                    JSONObject transObject = dataObject != null ? dataObject.optJSONObject("Translations") : null;

                    if (transObject != null) {
                        state = true;

                        Iterator<String> iter = transObject.keys();

                        while (iter.hasNext()) {
                            String key = iter.next();
                            try {
                                // optString turns non-string values into text, so a number 5 is
                                // stored as "5".
                                String value = transObject.optString(key);
                                translationsMap.put(key, value);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Invalid JSON is logged and the method returns false, leaving the map exactly as
                // it was.
                e.printStackTrace();
            }
        }

        return state;
    }

    /**
     * Same as parseTranslations, but the entries sit one level deeper under
     * Data.Value.Translations. A missing Data or Value returns false.
     */
    public boolean parseFifaTranslations(String jsonResponse) {
        boolean state = false;

        if (jsonResponse != null) {


            JSONObject mainObject;


            try {
                mainObject = new JSONObject(jsonResponse);

                if (mainObject != null) {

                    JSONObject dataObject = mainObject.optJSONObject("Data");
                    JSONObject valueObject = dataObject != null ? dataObject.optJSONObject("Value") : null;
                    JSONObject transObject = valueObject != null ? valueObject.optJSONObject("Translations") : null;

                    // Same handling as parseTranslations once the deeper object is found, so both
                    // methods add to one shared map.
                    if (transObject != null) {
                        state = true;

                        Iterator<String> iter = transObject.keys();

                        while (iter.hasNext()) {
                            String key = iter.next();
                            try {
                                String value = transObject.optString(key);
                                translationsMap.put(key, value);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return state;
    }
}
