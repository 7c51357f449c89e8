/*
 * Lists the players who can be made captain, taken from the shared playing XI in
 * DataAccessPlayerInfo, and lets one tap set the captain. The constructor fills playing11ArrayList
 * once, so the row count stays fixed for the adapter's life even if the shared XI changes later.
 * getView fills each row with a position label from getTeamShortCode, the next opponent's short
 * name, a flag image and a background chosen by isCaptain. A row tap rewrites isCaptain on the
 * shared PlayerInfo objects, calls showCaptain when the host is a ManageTeamActivity, and
 * dismisses the dialog given to the constructor.
 */
package com.mibeno.fantasywc.teamselection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.squadcreation.TeamFilterDataAccess;
import com.mibeno.fantasywc.squadcreation.TeamFilterInfo;

import java.util.ArrayList;

public class PickCaptainAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Dismissed at the end of every row tap, so it should be the dialog that shows this list.
     */
    Dialog dialog;
    /**
     * Filled only in the constructor with references taken from the shared XI, not copies, so
     * isCaptain written through this list is seen by every other reader of that XI.
     */
    ArrayList<PlayerInfo> playing11ArrayList = new ArrayList<PlayerInfo>();
    /**
     * Used only for the instanceof test in the click handler; with any other activity, a pick
     * sends no analytics event and no showCaptain callback.
     */
    Activity teamCreationActivity;

    /**
     * Read by getTeamShortCode, so it must be set before the first getView call.
     */
    MyTransMap transMap;

    public PickCaptainAdapter(Context c,
                              Activity tempTeamCreationActivity,
                              Dialog dia) {
        context = c;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        teamCreationActivity = tempTeamCreationActivity;
        dialog = dia;
        playing11ArrayList.clear();
        // The eligibility test compares exact strings, so minutes of "00" or an empty string also
        // exclude a player. A null in any of the three fields throws NullPointerException here.
        for(int i=0;i<DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().size();i++){
            PlayerInfo playerInfo = DataAccessPlayerInfo.getInstance()
                    .getGteamPlayingXIArrayList().get(i);
            // Only starters without a red card and no minutes played yet are eligible
            if (playerInfo.getIsRedCard().equalsIgnoreCase("0") &&
                    playerInfo.getBenchPosition().equalsIgnoreCase("0")
                    && playerInfo.getMinutesInGame().equalsIgnoreCase("0")) {
                playing11ArrayList.add(playerInfo);
            }
        }
        //---------------------------Translations------------------------//
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }

    @Override
    public int getCount() {
        return  playing11ArrayList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only a newly inflated row gets its holder and fonts; a recycled row reuses the
            // holder kept in its tag.
            convertView = inflater.inflate(R.layout.pick_captain_list_items, null);
            holder = new ViewHolder();
            holder.txt_player_desig = (TextView) convertView.findViewById(R.id.txt_player_desig);
            holder.txt_player_name = (TextView) convertView.findViewById(R.id.txt_player_name);
            holder.txt_player_country = (TextView) convertView.findViewById(R.id.txt_player_country);
            holder.lly_pick_captain_click = (LinearLayout) convertView.findViewById(R.id.lly_pick_captain_click);

            holder.txt_player_desig.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            holder.txt_player_name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanBold());
            holder.txt_player_country.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

            holder.img_flag = (ImageView) convertView.findViewById(R.id.img_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position indexes playing11ArrayList, which is the same list getCount sizes, so it stays
        // in range.
        final PlayerInfo playerInfo = playing11ArrayList.get(position);
        // The constructor applied the same test, so a row fails it only if the player's fields
        // changed afterwards; that row's text, flag and background are then left unset and may
        // still show an earlier player's values.
        if(playerInfo!=null) {
            // Only starters without a red card and no minutes played yet are eligible
            if (playerInfo.getIsRedCard().equalsIgnoreCase("0") &&
                    playerInfo.getBenchPosition().equalsIgnoreCase("0")
                    && playerInfo.getMinutesInGame().equalsIgnoreCase("0")) {
                holder.txt_player_desig.setText(getTeamShortCode(playerInfo.getSkill()));
                holder.txt_player_name.setText(playerInfo.getPlayerDisplayName());
                // The opponent comes from the first upcoming fixture. With no upcoming fixtures,
                // the country text is cleared.
                if (playerInfo.upcomingListArrayList != null && playerInfo.upcomingListArrayList.size() > 0) {

                    // The first upcoming fixture's team id is looked up in the team filter map,
                    // read twice. With shortName "ABC" the row reads "v ABC"; a missing entry
                    // gives "v " with no name.
                    String teamName = TeamFilterDataAccess.getInstance().gethMapTeamFilter().get(playerInfo.upcomingListArrayList.get(0).getTeamId()) != null ? ((TeamFilterInfo) TeamFilterDataAccess.getInstance().gethMapTeamFilter().get(playerInfo.upcomingListArrayList.get(0).getTeamId())).shortName : "";
                    holder.txt_player_country.setText("v " + teamName);
                } else {
                    holder.txt_player_country.setText("");
                }
                String imageUrl = GlobalApplication.getInstance().getTeamFlagUrl();
                // Both placeholders are filled by plain text replacement; a template without them
                // passes through unchanged, and a null country code makes replace throw.
                imageUrl = imageUrl.replace("{{size}}", "flags-fwc2018-3").replace("{{countryCode}}", playerInfo.getCountryCode());
                ImageLoader.loadImageWithGlide(imageUrl, R.drawable.default_flag, holder.img_flag);

                // Any value other than "0", compared case-insensitively, gets the selected
                // background.
                if (playerInfo.isCaptain.equalsIgnoreCase("0"))
                    holder.lly_pick_captain_click.setBackgroundColor(ContextCompat.getColor(context,R.color.add_player_list_unselected));
                else
                    holder.lly_pick_captain_click.setBackgroundColor(ContextCompat.getColor(context,R.color.add_player_list_selected));
            }
        }
        // Copied into a final local so the anonymous listener can use it. The listener is set
        // again on every getView call, so a recycled row always acts for the player it now shows.
        final ViewHolder holder1 = holder;
        holder.lly_pick_captain_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The whole shared playing XI is cleared first, then every row is walked so that
                // exactly one player ends with isCaptain "1" and all others get "0". The rows are
                // the shared playing XI's own players, so the XI is updated with them.
                for(int i=0;i<DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().size();i++){
                    DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().get(i).isCaptain = "0";
                }
                for(int i=0;i<playing11ArrayList.size();i++){
                    // Rows are matched by id, ignoring case, not by position.
                    if (playing11ArrayList.get(i).getId().equalsIgnoreCase(playerInfo.getId())) {
                        playing11ArrayList.get(i).isCaptain = "1";

                        // The analytics event and the showCaptain callback happen only for the
                        // matching row and only in ManageTeamActivity.
                        if (teamCreationActivity instanceof ManageTeamActivity) {
                            AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamCaptainChangeTeamSaved();
                            ManageTeamActivity mat = (ManageTeamActivity) teamCreationActivity;
                            mat.showCaptain(playing11ArrayList.get(i));
                        }

                        holder1.lly_pick_captain_click.setBackgroundColor(ContextCompat.getColor(context,R.color.add_player_list_unselected));
                    } else {
                        playing11ArrayList.get(i).isCaptain = "0";

                        holder1.lly_pick_captain_click.setBackgroundColor(ContextCompat.getColor(context,R.color.add_player_list_selected));
                    }
                }
                // Runs after the loop whether or not any row matched.
                dialog.dismiss();
            }
        });
        return convertView;
    }

    /**
     * Parses the skill id and maps 1 to 4 to the translations for "gk", "def", "mid" and "fwd";
     * for example "3" returns transMap.get("mid"). Any other number leaves the empty string, and
     * text that fails to parse, such as null or "x", is caught and also yields "".
     */
    public String getTeamShortCode(String tempSkillId) {
        String shortCode = "";
        try {
            int skillId = Integer.parseInt(tempSkillId);
            switch (skillId) {
                case 1:
                    shortCode = transMap.get("gk");
                    break;

                case 2:
                    shortCode = transMap.get("def");
                    break;

                case 3:
                    shortCode = transMap.get("mid");
                    break;

                case 4:
                    shortCode = transMap.get("fwd");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shortCode;
    }

    /**
     * Caches a row's child views in the row's tag, so findViewById runs only once per inflated
     * row.
     */
    public class ViewHolder {
        public TextView txt_player_desig;
        public TextView txt_player_name;
        public TextView txt_player_country;
        public ImageView img_flag;
        public LinearLayout lly_pick_captain_click;
    }
}
