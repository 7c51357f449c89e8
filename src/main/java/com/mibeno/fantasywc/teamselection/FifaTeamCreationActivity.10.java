package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Team-building screen. Squads are held per position skill id (GK, DF, MF, FW), each id mapping to
 * a list of players.
 */
public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail
{
    SharedPreferences pref;

    /**
     * The current squad, edited by the user. Its lists are compared slot by slot with
     * oldsquadHashMap, so slot i in both maps must refer to the same place in the squad.
     */
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap();
    /**
     * The squad as it was before editing, keyed by the same skill ids. It must hold at least as
     * many entries per skill as squadHashMap, or the index lookups in maintainTransferListNCount
     * fail.
     */
    HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap();
    MyTransMap transMap;
    FifaTeamCreationActivity teamCreationActivity;
    /**
     * With this default, the cancel button in the formation popup only dismisses the dialog. The
     * finish path needs formationType set to "".
     */
    String formationType = "4-4-2";

    /**
     * Handles the four positions in the same order, GK, DF, MF, FW, with identical logic. A change
     * to one block has to be made in all four.
     */
    private void manageTransferMap()
    {
        // Drop completed transfers from the transfer map and clear empty slots from the squad
        HashMap<String, ArrayList<TransferInfo>> transferMap = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap();
        String gkSkillid = GlobalApplication.getInstance().GK_ID;
        // A skill with no transfer entry is skipped. Once an entry exists, squadHashMap must have
        // a list for that skill, or the size() call below throws.
        if (transferMap.get(gkSkillid) != null)
        {
            for (Iterator<TransferInfo> it = transferMap.get(gkSkillid).iterator(); it.hasNext(); )
            {
                TransferInfo info = it.next();

                // isTransfered is a string flag matched case-insensitively, so "TRUE" also counts
                // as done. A null flag throws here.
                if (info.isTransfered.equalsIgnoreCase("true"))
                {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the same list.
                    it.remove();
                }
                else
                {
                    for (int p = 0; p < squadHashMap.get(gkSkillid).size(); p++)
                    {
                        if (squadHashMap.get(gkSkillid).get(p) != null)
                        {
                            if (squadHashMap.get(gkSkillid).get(p).getId().equalsIgnoreCase(info.inplayerId))
                            {
                            }
                        }
                        else
                        {
                            squadHashMap.get(gkSkillid).remove(p);
                        }
                    }
                }
            }
        }

        String dfSkillid = GlobalApplication.getInstance().DF_ID;
        if (transferMap.get(dfSkillid) != null)
        {
            for (Iterator<TransferInfo> it = transferMap.get(dfSkillid).iterator(); it.hasNext(); )
            {
                TransferInfo info = it.next();
                if (info.isTransfered.equalsIgnoreCase("true"))
                {
                    it.remove();
                }
                else
                {
                    for (int p = 0; p < squadHashMap.get(dfSkillid).size(); p++)
                    {
                        if (squadHashMap.get(dfSkillid).get(p) != null)
                        {
                            if (squadHashMap.get(dfSkillid).get(p).getId().equalsIgnoreCase(info.inplayerId))
                            {
                            }
                        }
                        else
                        {
                            squadHashMap.get(dfSkillid).remove(p);
                        }
                    }
                }
            }
        }

        String mfSkillid = GlobalApplication.getInstance().MF_ID;
        if (transferMap.get(mfSkillid) != null)
        {
            for (Iterator<TransferInfo> it = transferMap.get(mfSkillid).iterator(); it.hasNext(); )
            {
                TransferInfo info = it.next();
                if (info.isTransfered.equalsIgnoreCase("true"))
                {
                    it.remove();
                }
                else
                {
                    for (int p = 0; p < squadHashMap.get(mfSkillid).size(); p++)
                    {
                        if (squadHashMap.get(mfSkillid).get(p) != null)
                        {
                            if (squadHashMap.get(mfSkillid).get(p).getId().equalsIgnoreCase(info.inplayerId))
                            {
                            }
                        }
                        else
                        {
                            squadHashMap.get(mfSkillid).remove(p);
                        }
                    }
                }
            }
        }

        String fwSkillid = GlobalApplication.getInstance().FW_ID;
        if (transferMap.get(fwSkillid) != null)
        {
            for (Iterator<TransferInfo> it = transferMap.get(fwSkillid).iterator(); it.hasNext(); )
            {
                TransferInfo info = it.next();
                if (info.isTransfered.equalsIgnoreCase("true"))
                {
                    it.remove();
                }
                else
                {
                    for (int p = 0; p < squadHashMap.get(fwSkillid).size(); p++)
                    {
                        if (squadHashMap.get(fwSkillid).get(p) != null)
                        {
                            if (squadHashMap.get(fwSkillid).get(p).getId().equalsIgnoreCase(info.inplayerId))
                            {
                            }
                        }
                        else
                        {
                            squadHashMap.get(fwSkillid).remove(p);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the user's transfer list from the difference between the old and new squads. Each
     * changed slot yields one in/out record.
     */
    public void maintainTransferListNCount()
    {
        // Any exception, for example a missing skill list or an old slot that is null or out of
        // range, is caught below. The transfer list then keeps only the records added before the
        // failure, and the method returns normally.
        try
        {
            // The list is cleared first, so repeated calls replace the records instead of
            // appending duplicates.
            DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();
            String gkskillId = GlobalApplication.getInstance().GK_ID;

            for (int i = 0; i < squadHashMap.get(gkskillId).size(); i++)
            {
                // Empty (null) slots in the new squad produce no transfer.
                if (squadHashMap.get(gkskillId).get(i) != null)
                {
                    String newPlayerId = squadHashMap.get(gkskillId).get(i).getId();
                    // Ids are compared ignoring case, so ids that differ only in letter case count
                    // as the same player and produce no transfer.
                    if (!oldsquadHashMap.get(gkskillId).get(i).getId().equalsIgnoreCase(newPlayerId))
                    {
                        // The incoming player inherits the outgoing player's bench position before
                        // the record is built. Because of this order, InPlayerFieldPosId and
                        // OutPlayerFieldPosId always carry the same value. For example, if slot 1
                        // changes from player "A" to "B", then B takes A's position and one record
                        // is written with B in and A out.
                        squadHashMap.get(gkskillId).get(i).setBenchPosition((oldsquadHashMap.get(gkskillId).get(i).getBenchPosition()));
                        UsersTransferList transfer = new UsersTransferList();
                        transfer.InPlayerId = squadHashMap.get(gkskillId).get(i).getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(gkskillId).get(i).getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(gkskillId).get(i).getTeamId();
                        transfer.InPlayerName = squadHashMap.get(gkskillId).get(i).getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(gkskillId).get(i).getTeamShortCode();
                        transfer.OutPlayerId = oldsquadHashMap.get(gkskillId).get(i).getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(gkskillId).get(i).getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(gkskillId).get(i).getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(gkskillId).get(i).getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(gkskillId).get(i).getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists().add(transfer);
                    }
                }
            }

            String dfskillId = GlobalApplication.getInstance().DF_ID;

            // Same slot-by-slot comparison as the GK block, for defenders.
            for (int i = 0; i < squadHashMap.get(dfskillId).size(); i++)
            {
                if (squadHashMap.get(dfskillId).get(i) != null)
                {
                    String newPlayerId = squadHashMap.get(dfskillId).get(i).getId();
                    if (!oldsquadHashMap.get(dfskillId).get(i).getId().equalsIgnoreCase(newPlayerId))
                    {
                        squadHashMap.get(dfskillId).get(i).setBenchPosition((oldsquadHashMap.get(dfskillId).get(i).getBenchPosition()));

                        UsersTransferList transfer = new UsersTransferList();
                        transfer.InPlayerId = squadHashMap.get(dfskillId).get(i).getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(dfskillId).get(i).getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(dfskillId).get(i).getTeamId();
                        transfer.InPlayerName = squadHashMap.get(dfskillId).get(i).getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(dfskillId).get(i).getTeamShortCode();
                        transfer.OutPlayerId = oldsquadHashMap.get(dfskillId).get(i).getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(dfskillId).get(i).getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(dfskillId).get(i).getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(dfskillId).get(i).getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(dfskillId).get(i).getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists().add(transfer);
                    }
                }
            }

            String mfskillId = GlobalApplication.getInstance().MF_ID;

            // Same slot-by-slot comparison as the GK block, for midfielders.
            for (int i = 0; i < squadHashMap.get(mfskillId).size(); i++)
            {
                if (squadHashMap.get(mfskillId).get(i) != null)
                {
                    String newPlayerId = squadHashMap.get(mfskillId).get(i).getId();
                    if (!oldsquadHashMap.get(mfskillId).get(i).getId().equalsIgnoreCase(newPlayerId))
                    {
                        squadHashMap.get(mfskillId).get(i).setBenchPosition((oldsquadHashMap.get(mfskillId).get(i).getBenchPosition()));

                        UsersTransferList transfer = new UsersTransferList();
                        transfer.InPlayerId = squadHashMap.get(mfskillId).get(i).getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(mfskillId).get(i).getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(mfskillId).get(i).getTeamId();
                        transfer.InPlayerName = squadHashMap.get(mfskillId).get(i).getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(mfskillId).get(i).getTeamShortCode();
                        transfer.OutPlayerId = oldsquadHashMap.get(mfskillId).get(i).getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(mfskillId).get(i).getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(mfskillId).get(i).getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(mfskillId).get(i).getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(mfskillId).get(i).getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists().add(transfer);

                    }
                }
            }

            String fwskillId = GlobalApplication.getInstance().FW_ID;

            // Same slot-by-slot comparison as the GK block, for forwards.
            for (int i = 0; i < squadHashMap.get(fwskillId).size(); i++)
            {
                if (squadHashMap.get(fwskillId).get(i) != null)
                {
                    String newPlayerId = squadHashMap.get(fwskillId).get(i).getId();
                    if (!oldsquadHashMap.get(fwskillId).get(i).getId().equalsIgnoreCase(newPlayerId))
                    {
                        squadHashMap.get(fwskillId).get(i).setBenchPosition((oldsquadHashMap.get(fwskillId).get(i).getBenchPosition()));

                        UsersTransferList transfer = new UsersTransferList();
                        transfer.InPlayerId = squadHashMap.get(fwskillId).get(i).getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(fwskillId).get(i).getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(fwskillId).get(i).getTeamId();
                        transfer.InPlayerName = squadHashMap.get(fwskillId).get(i).getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(fwskillId).get(i).getTeamShortCode();
                        transfer.OutPlayerId = oldsquadHashMap.get(fwskillId).get(i).getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(fwskillId).get(i).getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(fwskillId).get(i).getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(fwskillId).get(i).getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(fwskillId).get(i).getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists().add(transfer);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // POPUP for Selecting Formation Type
    public void selectFormationPopup()
    {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Darkens the screen behind the popup to 80%. This only takes effect because
        // FLAG_DIM_BEHIND was added on the line above.
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_team_creation_formation_popup);
        dialog.setCanceledOnTouchOutside(true);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int screenwidth = displayMetrics.widthPixels;
        // The popup uses the full width and 75% of the height. For example, a 1920 px tall screen
        // gives 1440 px.
        int screenheight = (int) (displayMetrics.heightPixels * 0.75);
        dialog.getWindow().setLayout(screenwidth, screenheight);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");

        // Fonts Started
        TextView txt_ChooseFormationLabel = (TextView) dialog.findViewById(R.id.txt_ChooseFormationLabel);
        txt_ChooseFormationLabel.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());

        ImageView img_formation_cancel = (ImageView) dialog.findViewById(R.id.img_formation_cancel);

        RecyclerView rv_chooseFormation = (RecyclerView) dialog.findViewById(R.id.rv_chooseFormation);

        // The adapter gets the dialog so that choosing a formation can close it.
        ChooseFormationAdapter chooseFormationAdapter = new ChooseFormationAdapter(this, teamCreationActivity, dialog);
        rv_chooseFormation.setAdapter(chooseFormationAdapter);
        // Formations are laid out three per row.
        rv_chooseFormation.setLayoutManager(new GridLayoutManager(this, 3));
        rv_chooseFormation.setItemAnimator(new DefaultItemAnimator());

        //===============DIALOG LABEL LANGUAGE===============
        txt_ChooseFormationLabel.setText(transMap.get("selectYourFormation"));

        img_formation_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                // Closing with no formation chosen, while isTeamObtained is "0" or missing
                // (getString falls back to ""), also closes the activity. In any other case, only
                // the popup closes.
                if ((formationType.equalsIgnoreCase("")) && ((pref.getString("isTeamObtained", "").equalsIgnoreCase("0")) || (pref.getString("isTeamObtained", "").equalsIgnoreCase(""))))
                {
                    dialog.dismiss();
                    finish();
                }
                else
                    dialog.dismiss();
            }
        });

        if (dialog != null && !dialog.isShowing())
        {
            dialog.show();
        }
    }
}
