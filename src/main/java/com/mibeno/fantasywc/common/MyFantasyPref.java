/*
 * Lazily created, process-wide wrapper around the private "fifafantasy" preferences file, offering
 * string and string-set reads and synchronous writes. getInstance builds it with the Context from
 * its first call and afterwards returns that same instance, ignoring any Context passed later.
 */
package com.mibeno.fantasywc.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class MyFantasyPref {
    private static final String pref = "fifafantasy";
    private SharedPreferences sharedPreferences;
    private static MyFantasyPref yourPreference;

    public static MyFantasyPref getInstance(Context context){
        if(yourPreference==null){
            yourPreference = new MyFantasyPref(context);
        }

        return yourPreference;
    }

    private MyFantasyPref(Context context){
        sharedPreferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
    }

    public void saveData(String key, String value){
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(key, value);
        // commit blocks until the value is written, unlike apply.
        prefsEditor.commit();
    }

    public String getData(String key){
        // Returns "" for a missing key, so callers cannot tell an absent value from a stored empty
        // string.
        return (sharedPreferences!=null) ? sharedPreferences.getString(key, "") :"";
    }

    public void clearMyPrefs(){
        if(sharedPreferences!=null){
            sharedPreferences.edit().clear().commit();
        }
    }

    public Set<String> getSetData(String key){
        Set<String> set = null;
        if(sharedPreferences!=null){
            // Returns null, not an empty set, when the key is absent.
            set = sharedPreferences.getStringSet(key, null);
        }
        return set;
    }

    public void setSetData(String key, Set<String> set){
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putStringSet(key, set);
        prefsEditor.commit();
    }
}
