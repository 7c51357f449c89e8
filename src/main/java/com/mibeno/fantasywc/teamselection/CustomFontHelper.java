/*
 * Applies spans to text views. One method bolds the deadline and round inside a translated
 * sentence, and the other superscripts and shrinks the trademark mark in a fixed title. Both wrap
 * the parts to style in '#' pairs and find them with the lazy pattern #(.*?)#. The single instance
 * reads the translation map once, in its private constructor.
 */
package com.mibeno.fantasywc.teamselection;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import com.mibeno.fantasywc.Utility.CustomTypefaceSpan;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomFontHelper {
    private FontTypeSingleton fontTypeSingleton;
    private MyTransMap transMap;
    /**
     * Created at class initialisation, so the translation map is fetched when the class is first
     * used through getInstance.
     */
    private static final CustomFontHelper ourInstance = new CustomFontHelper();

    public static CustomFontHelper getInstance() {
        return ourInstance;
    }

    private CustomFontHelper() {
        this.transMap=(MyTransMap)TranslationsParser.getSingelton().getTranslations();

    }

    /**
     * The deadline for gameDayId comes from the application's round-wise map and is placed into
     * the "cet" template. That text and "round N" are each wrapped in '#' and substituted into the
     * "changesMadeUntilTime" template.
     */
    public void setSubstitutionText(TextView textView, final String gameDayId) {
        HashMap<String, String> deadlineroundWise = GlobalApplication.getInstance().gethMapRoundWiseLockedDate();
        String dateUntill = transMap.get("cet").replace("{{DATETIME}}", deadlineroundWise.get(gameDayId));
        final String changesMadeText = transMap.get("changesMadeUntilTime").replace("{{DateTime}}", "#" + dateUntill + "#").replace("{{Round}}", "#"+transMap.get("round")+" "+gameDayId+"#");
        fontTypeSingleton = FontTypeSingleton.getInstance(textView.getContext());
        SpannableStringBuilder ssb = new SpannableStringBuilder(changesMadeText);
        // The lazy .*? pairs markers one match at a time, so "until #A# for #Round 2#" yields two
        // bold spans, not one running from the first '#' to the last. Each span covers the markers
        // as well as the text between them.
        Pattern pattern = Pattern.compile("#(.*?)#");
        try {
            Matcher matcher = pattern.matcher(changesMadeText);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ssb.setSpan(new CustomTypefaceSpan(fontTypeSingleton.getOpenSanBold()),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setSuperScriptext(TextView textView) {
        SpannableStringBuilder string = new SpannableStringBuilder("MCDONALD'S FIFA WORLD CUP#TM#");
        Pattern pattern = Pattern.compile("#(.*?)#");
        try {
            Matcher matcher = pattern.matcher(string);
            while (matcher.find()){
                int start = matcher.start();
                int end = matcher.end();
                string.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second argument true makes the size 8 dip rather than pixels.
                string.setSpan(new AbsoluteSizeSpan(8, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // drop the opening and closing '#' markers
                string.delete(start, start + 1);
                // Removing the opening marker moves the closing one from end-1 to end-2.
                // SpannableStringBuilder shifts the spans set above to follow the deleted
                // characters.
                string.delete(end - 2, end - 1);
            }
            textView.setText(string);
        }catch (Exception e){
            e.printStackTrace();
        }

    }



}
