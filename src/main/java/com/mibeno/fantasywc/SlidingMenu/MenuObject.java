/*
 * Plain holder for one drawer entry; MenuParser fills all eleven fields, and the drawer filters
 * and routes entries by Code.
 */
package com.mibeno.fantasywc.SlidingMenu;

public class MenuObject {
	public String Name;
	public String Code;
	public boolean OnLoginOnly;
	public boolean OnIOS;
	public boolean IOSTabBar;
	public boolean OnAndroid;
	public boolean OnMobile;
	public boolean OnWeb;
	public boolean IsGameLink;
	public boolean IsDisabled;
	public String Description;
}
