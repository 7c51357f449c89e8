/*
 * Orders GamerCardLiveData items by playerPoints, highest first, for Collections.sort, and returns
 * 0 when points are equal. Any failure, such as an argument of another type, is printed and the
 * pair is treated as equal.
 */
package com.mibeno.fantasywc.home;

import android.content.Context;

import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.Comparator;

public class TopPerformerComaprator implements Comparator {


    private final MyTransMap transMap;
    {

        // Runs on every construction, so each new comparator fetches the translation map from the
        // parser singleton, although compare never reads it.
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();

    }
    Context context;
    private String sortType;



    //Comparator: higher player points first
    @Override
    public int compare(Object obj1,Object obj2){
        int returnVal = 0;
        try {
            GamerCardLiveData player1info = (GamerCardLiveData) obj1;
            GamerCardLiveData player2info = (GamerCardLiveData) obj2;
            int player1info1 = ((GamerCardLiveData) obj1).getPlayerPoints();
            int player2info2 = ((GamerCardLiveData) obj2).getPlayerPoints();
            if (player1info1 < player2info2) {
                returnVal = 1;
            } else if (player1info1 > player2info2) {
                returnVal = -1;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return returnVal;
    }
}
