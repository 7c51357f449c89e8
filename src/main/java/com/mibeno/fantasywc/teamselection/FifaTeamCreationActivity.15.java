package com.mibeno.fantasywc.teamselection;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.CustomTypefaceSpan;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {
    ImageView img_masscot;

    ArrayList<TransferInfo> gktransferList = new ArrayList<>();
    ArrayList<TransferInfo> dftransferList = new ArrayList<>();
    ArrayList<TransferInfo> mftransferList = new ArrayList<>();
    ArrayList<TransferInfo> fwtransferList = new ArrayList<>();

    String formationType = "4-4-2";
    boolean isPopupClickAvailable = false;
    String gameDayId = "1";


    /**
     * Empties all four per-position transfer lists (goalkeeper, defence, midfield, forward) in one
     * call.
     */
    public void clearTransferList() {
        gktransferList.clear();
        dftransferList.clear();
        mftransferList.clear();
        fwtransferList.clear();
    }

    /**
     * Always opens ActivityMakeCaptain with request code 10 and the current formation, except when
     * the intent is flagged as a deep link but carries a null or empty deeplinkString; then
     * nothing is started.
     */
    private void checkIfFromDeepLink() {
        if (getIntent().getExtras() != null) {
            boolean isFromDeepLinking = getIntent().getBooleanExtra("isFromDeepLink", false);
            if (isFromDeepLinking) {
                String deeplinkString = getIntent().getStringExtra("deeplinkString");
                if (deeplinkString != null && !deeplinkString.isEmpty()) {

                    // The deep-link string is passed on so ActivityMakeCaptain can act on it.
                    Intent intent = new Intent(FifaTeamCreationActivity.this, ActivityMakeCaptain.class);
                    intent.putExtra("isFromDeepLink", true);
                    intent.putExtra("deeplinkString", deeplinkString);
                    intent.putExtra("formation", formationType);

                    startActivityForResult(intent, 10);

                    CommonUtils.nextActivityAnimation(FifaTeamCreationActivity.this);
                }
            } else {
                Intent intent = new Intent(FifaTeamCreationActivity.this, ActivityMakeCaptain.class);
                intent.putExtra("formation", formationType);
                startActivityForResult(intent, 10);
                CommonUtils.nextActivityAnimation(FifaTeamCreationActivity.this);
            }
        } else {
            Intent intent = new Intent(FifaTeamCreationActivity.this, ActivityMakeCaptain.class);
            intent.putExtra("formation", formationType);
            startActivityForResult(intent, 10);
            CommonUtils.nextActivityAnimation(FifaTeamCreationActivity.this);
        }
    }

    private void showZabivakaMsg(String msg) {
        CommonUtils.setZabivakaDialog(this, msg, img_masscot);
    }

    private void setTextWithRound(String textWithRound, TextView textView) {
        try {
            // The trailing space is part of both the styled text and the fallback text.
            textWithRound = textWithRound + " ";
            SpannableStringBuilder ssb = new SpannableStringBuilder(textWithRound);
            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher matcher = pattern.matcher(textWithRound);
            int start = 0;
            int end = 0;
            // find the last number in the text
            while (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
            }

            // Example: for "Round 12 " the digits get the Dusha span over 6..8 and the prefix gets
            // OpenSans over 0..6; with no digits, start and end stay 0 and both spans are empty.
            ssb.setSpan(new CustomTypefaceSpan(FontTypeSingleton.getInstance(FifaTeamCreationActivity.this).getDushaRegular()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new CustomTypefaceSpan(FontTypeSingleton.getInstance(FifaTeamCreationActivity.this).getOpenSanRegular()), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            textView.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(textWithRound);
        }
    }

    public class PlayerDetailAsync extends AsyncTask<Object, Void, Boolean> {
        boolean playerDetailInfo = false;
        PlayerInfo playerInfo = null;
        CustomPlayerView playerView;
        String playerPositionList;
        String ifPlayer;
        private WeakReference<FifaTeamCreationActivity> teamCreationActivityWeakReference;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * params order is fixed: PlayerInfo, CustomPlayerView, position list, then a mode string.
         */
        @Override
        protected Boolean doInBackground(Object... params) {
            if (params.length > 0) {
                playerInfo = (PlayerInfo) params[0];
                playerView = (CustomPlayerView) params[1];
                playerPositionList = String.valueOf(params[2]);
                ifPlayer = String.valueOf(params[3]);
                // In "pts" mode no detail is fetched, so the task returns false.
                if (!ifPlayer.equalsIgnoreCase("pts")) {
                    // The detail request always uses the activity's current gameDayId, "1" unless
                    // changed.
                    playerDetailInfo = PlayerDetailDataAccess.getInstance().updatePlayerDetail(playerInfo.getId(), gameDayId);
                }
            }
            return playerDetailInfo;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            teamCreationActivityWeakReference = new WeakReference<>(FifaTeamCreationActivity.this);

            if (s) {
                PlayerDetailInfo playerDetailInfo = PlayerDetailDataAccess.getInstance().getPlayerDetailInfo();
                // The popup is built only while the activity is still alive and not finishing.
                if (teamCreationActivityWeakReference.get() != null && !teamCreationActivityWeakReference.get().isFinishing())
                    createPlayerPopup(playerInfo, playerView, playerPositionList, playerDetailInfo, ifPlayer);
            } else {
                // On failure the popup click flag is cleared.
                isPopupClickAvailable = false;
            }
        }
    }
}
