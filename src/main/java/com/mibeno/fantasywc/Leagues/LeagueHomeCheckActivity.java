/*
 * An activity that adds no members to AppCompatActivity.
 */
package com.mibeno.fantasywc.Leagues;

import android.support.v7.app.AppCompatActivity;

public class LeagueHomeCheckActivity extends AppCompatActivity {
}
