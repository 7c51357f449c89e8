/*
 * Holds two lists of per-gameday records, classic and daily, each giving a gameday id, a wild-card
 * flag and points as strings.
 */
package com.mibeno.fantasywc.Leagues;

import java.util.ArrayList;

public class PlayerGameDayInfo {
	public  ArrayList<Classic> classicData;
	public  ArrayList<Daily> dailyData;

     public static class Classic {
		public  String GamedayId;
         public  String IsWildCard;
           public  String Points;
	}

	/**
	 * Has the same fields as Classic but is a separate type, so records of one kind cannot go into
	 * the other list.
	 */
	public static class Daily{
		public  String GamedayId;
         public  String IsWildCard;
           public  String Points;
	}
}
