package com.mibeno.fantasywc.Utility;

import java.util.HashMap;

/**
 * Custom HashMap class that returns an empty string instead of null if the value behind a key is null to avoid
 * NullPointerExceptions.
 */
public class MyTransMap extends HashMap {
  /**
   * Custom put method to replace HashMaps put method. Sets values of a key, if value already exists, update value
   * @param key Key to set
   * @param value Value which should be set
   */
  public void put(String key, String value) {
    super.put(key,value);
  }

  /**
   * Custom get method to replace HashMaps get method. Returns empty string instead of <code>null</code>.
   * @param key Key of the value to be retrieved
   * @return Returns the value matching the given key.
   */
  public String get(String key) {
    String result = "";

    if(super.get(key) != null)
      result = super.get(key).toString();

    return result;
  }
}
