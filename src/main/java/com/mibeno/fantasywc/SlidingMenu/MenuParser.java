/*
 * Converts a JSON response whose "Data" array lists menu entries into MenuObject instances.
 * getMenu first fetches the text from a URL through HandleJson, and parseMenuData takes text
 * already in hand; both then parse the same way. A null or empty response gives null rather than a
 * list. Missing keys become empty strings or false, through optString and optBoolean.
 */
package com.mibeno.fantasywc.SlidingMenu;

import android.app.Activity;

import com.mibeno.fantasywc.Utility.HandleJson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuParser {

	public final static ArrayList<MenuObject> getMenu(Activity activity, String url) throws Exception {
		// The fetched text is then parsed with the same steps as parseMenuData.
		String res = HandleJson.getInstance().strUrl(url).fetchJSON();

		ArrayList<MenuObject> menuObjects = null;
		if(res!=null && !res.isEmpty()){			
			menuObjects = new ArrayList<>();
			
			// optJSONArray returns null when "Data" is absent or not an array, and the length()
			// call then throws. Malformed text already throws in the JSONObject constructor.
			JSONArray jsonMenuArray = new JSONObject(res).optJSONArray("Data");
			for (int i=0; i<jsonMenuArray.length(); i++) {
				JSONObject menuJSONObj = jsonMenuArray.optJSONObject(i);
				MenuObject menuObj = new MenuObject();
				menuObj.Name = menuJSONObj.optString("Name");
				menuObj.Code = menuJSONObj.optString("Code");
				menuObj.OnLoginOnly = menuJSONObj.optBoolean("OnLoginOnly");
				menuObj.OnIOS = menuJSONObj.optBoolean("OnIOS");
				menuObj.IOSTabBar = menuJSONObj.optBoolean("IOSTabBar");
				menuObj.OnAndroid = menuJSONObj.optBoolean("OnAndroid");
				menuObj.OnMobile = menuJSONObj.optBoolean("OnMobile");
				menuObj.OnWeb = menuJSONObj.optBoolean("OnWeb");
				menuObj.IsGameLink = menuJSONObj.optBoolean("IsGameLink");
				menuObj.IsDisabled = menuJSONObj.optBoolean("IsDisabled");
				menuObj.Description = menuJSONObj.optString("Description");
				menuObjects.add(menuObj);
			}
		}
		return menuObjects;
	}
	public final static ArrayList<MenuObject> parseMenuData(String res) throws Exception {		
		// Null signals no response at all, while a body such as {"Data":[]} yields an empty list.
		ArrayList<MenuObject> menuObjects = null;
		if(res!=null && !res.isEmpty()){			
			menuObjects = new ArrayList<>();
			
			JSONArray jsonMenuArray = new JSONObject(res).optJSONArray("Data");
			for (int i=0; i<jsonMenuArray.length(); i++) {
				// An element that is not a JSON object gives null here, and the next optString
				// call then throws.
				JSONObject menuJSONObj = jsonMenuArray.optJSONObject(i);
				MenuObject menuObj = new MenuObject();
				menuObj.Name = menuJSONObj.optString("Name");
				menuObj.Code = menuJSONObj.optString("Code");
				menuObj.OnLoginOnly = menuJSONObj.optBoolean("OnLoginOnly");
				menuObj.OnIOS = menuJSONObj.optBoolean("OnIOS");
				menuObj.IOSTabBar = menuJSONObj.optBoolean("IOSTabBar");
				menuObj.OnAndroid = menuJSONObj.optBoolean("OnAndroid");
				menuObj.OnMobile = menuJSONObj.optBoolean("OnMobile");
				menuObj.OnWeb = menuJSONObj.optBoolean("OnWeb");
				menuObj.IsGameLink = menuJSONObj.optBoolean("IsGameLink");
				menuObj.IsDisabled = menuJSONObj.optBoolean("IsDisabled");
				menuObj.Description = menuJSONObj.optString("Description");
				menuObjects.add(menuObj);
			}
		}
		return menuObjects;
	} 
}
