/*
 * Binds league members into list rows and, when the suspend layout is switched on, lets the viewer
 * suspend or unsuspend other members. getView fills each row from a member's name, team and
 * IsLocked value, and uses the stored GUID to label the current user's row. Tapping a row's button
 * opens a confirmation dialog. Confirming updates the member and the row at once, then an
 * AsyncTask sends the change; if the server does not return RetVal "1", the task restores the old
 * IsLocked value and redraws the list. The adapter, the dialog and the task all change the same
 * member list in place.
 */
package com.mibeno.fantasywc.Leagues;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdapterLeagueMembers extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<MyLeageueDataInfo.MembersInfo> membersInfoArrayList;
    String leagueCode, leagueName, guid;
    boolean IsUserAdmin;
    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
    MyTransMap transMap;
    /**
     * Read by getView on every bind. It stays false until showHideSuspendLayout sets it, so rows
     * start with the suspend button hidden.
     */
    private boolean isSuspendUnsupendLayout = false;
    private int suspendPopupType = 0, unsuspendPopupType = 1;
    ManageLeagueActivity actInst;

    public AdapterLeagueMembers(ManageLeagueActivity tempactInst, Context context, ArrayList<MyLeageueDataInfo.MembersInfo> tempMembersInfoArrayList, boolean tempisUserAdmin, String templeagueCode, String templeagueName) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        membersInfoArrayList = tempMembersInfoArrayList;
        IsUserAdmin = tempisUserAdmin;
        leagueCode = templeagueCode;
        leagueName = templeagueName;
        // Translations are read once here, and labels such as "you", "suspend", "unsuspend",
        // "confirm" and "cancel" are looked up in this map by key.
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        // Each member's GUID is compared case-insensitively with this one, so the user's own row
        // shows the translated "you" label instead of a name and gets no button in suspend mode.
        guid = pref.getString("GUID", "");
        actInst = tempactInst;
    }

    public int getCount() {
        return membersInfoArrayList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {

            // Views are looked up and cached in a ViewHolder only for a newly inflated row. A
            // recycled row reuses the holder stored in its tag, so everything below must reset
            // each value it sets.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.league_member_listitem, null);
                holder = new ViewHolder();
                holder.lly_row = (LinearLayout) convertView.findViewById(R.id.lly_row);
                holder.view_divider = (View) convertView.findViewById(R.id.view_divider);
                holder.txt_fullName = (TextView) convertView.findViewById(R.id.txt_fullName);
                holder.txt_teamName = (TextView) convertView.findViewById(R.id.txt_teamName);
                holder.txt_viewMember = (TextView) convertView.findViewById(R.id.txt_viewMember);
                holder.txt_fullName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                holder.txt_teamName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                holder.txt_viewMember.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MyLeageueDataInfo.MembersInfo data = membersInfoArrayList.get(position);
            if (data.GUID.equalsIgnoreCase(guid)) {
                holder.txt_fullName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                holder.txt_fullName.setText(transMap.get("you"));
            } else {
                holder.txt_fullName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                holder.txt_fullName.setText(data.FullName);
            }
            holder.txt_teamName.setText(data.getTeamName());
            // The button style is reapplied on each bind because a recycled row may still carry
            // another member's styling.
            holder.txt_viewMember.setBackgroundResource(R.drawable.create_team_active);
            holder.txt_viewMember.setTextColor(ContextCompat.getColor(context, R.color.league_black));
            // In suspend mode the user's own row hides the button and every other row shows it.
            // Outside that mode the button is hidden on all rows.
            if (isSuspendUnsupendLayout) {
                holder.txt_viewMember.setVisibility(View.VISIBLE);

                if (data.GUID.equalsIgnoreCase(guid)) {
                    holder.txt_fullName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                    holder.txt_fullName.setText(transMap.get("you"));
                    holder.txt_viewMember.setVisibility(View.GONE);
                } else {
                    holder.txt_fullName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                    holder.txt_fullName.setText(data.FullName);
                    holder.txt_viewMember.setVisibility(View.VISIBLE);

                }
                // Only IsLocked "0" counts as active here: it gets a clear background and a
                // suspend label. Any other value gets the grey background and an unsuspend label.
                if (data.getIsLocked().equalsIgnoreCase("0")) {
                    holder.lly_row.setBackgroundColor(Color.TRANSPARENT);
                    holder.txt_viewMember.setText(transMap.get("suspend"));

                } else {
                    holder.lly_row.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    holder.txt_viewMember.setText(transMap.get("unsuspend"));
                }

                // The listener is set again on each bind so it captures this row's member, holder
                // and position rather than those from the row's earlier use.
                final ViewHolder finalHolder = holder;
                holder.txt_viewMember.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        suspendUnsuspendPopUp(data, finalHolder, position);
                    }
                });

            } else {
                holder.txt_viewMember.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Only stores the flag. Rows change when the list next redraws, for example after
     * notifyDataSetChanged.
     */
    public void showHideSuspendLayout(boolean isSuspendUnsupendLayout) {
        this.isSuspendUnsupendLayout = isSuspendUnsupendLayout;
    }

    /**
     * Builds and shows a full-width dialog asking to confirm a suspend or unsuspend of the given
     * member. It picks the direction from IsLocked and carries out the change when confirmed.
     */
    public void suspendUnsuspendPopUp(final MyLeageueDataInfo.MembersInfo data, final ViewHolder holder, final int position) {
        // A translucent full-screen theme with FLAG_DIM_BEHIND at 0.8 darkens the list behind the
        // dialog, and touches outside it do not close it.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_exit_league);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;
        // The dialog is 70 percent of screen height. On a 1920-pixel-high screen that is
        // (int)(1920 * 0.70) = 1344 pixels, and the cast drops any fraction.
        int screenHeight = (int) (displaymetrics.heightPixels * 0.70);
        dialog.getWindow().setLayout(screenWidth, screenHeight);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");
        TextView txt_league_members_label, txt_yes, txt_no;
        ImageView img_back_cancel;

        txt_league_members_label = (TextView) dialog.findViewById(R.id.txt_league_members_label);
        txt_yes = (TextView) dialog.findViewById(R.id.txt_yes);
        txt_no = (TextView) dialog.findViewById(R.id.txt_no);
        img_back_cancel = (ImageView) dialog.findViewById(R.id.img_back_cancel);
        txt_league_members_label.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_yes.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_no.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_yes.setText(transMap.get("confirm"));
        txt_no.setText(transMap.get("cancel"));

        // Here only "2" means suspended. Any other value, including "0", is treated as active, so
        // the dialog asks to suspend and logs the suspend-popup analytics event.
        if (data.getIsLocked().equalsIgnoreCase("2")) {
            txt_league_members_label.setText(transMap.get("userUnsuspendConfirmation"));

        } else {
            txt_league_members_label.setText(transMap.get("userSuspendConfirmation"));

            AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguePopUpSuspendMember();
        }

        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The row and the shared list are updated before the request is sent, so the row
                // shows the new state at once. An unsuspend sends code "5" and a suspend sends
                // code "4".
                if (data.getIsLocked().equalsIgnoreCase("2")) {
                    // member is suspended: unsuspend
                    holder.lly_row.setBackgroundColor(Color.TRANSPARENT);
                    membersInfoArrayList.get(position).IsLocked = "0";
                    holder.txt_viewMember.setText(transMap.get("suspend"));
                    // AsyncTask parameters are all strings, so the position travels as text and
                    // doInBackground parses it back. The list entry changes before the task
                    // starts, so the request carries the member with its new IsLocked value.
                    String posi=String.valueOf(position);
                    new SuspendUnsuspendAsync().execute(leagueCode, leagueName,posi, "5");
                } else {
                    // member is active: suspend
                    holder.lly_row.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    holder.txt_viewMember.setText(transMap.get("unsuspend"));
                    membersInfoArrayList.get(position).IsLocked = "2";
                    String posi=String.valueOf(position);
                   new SuspendUnsuspendAsync().execute(leagueCode, leagueName,posi, "4");
                }

            }
        });

        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        img_back_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Caches a row's views in the row's tag so getView can skip findViewById on recycled rows.
     */
    public class ViewHolder {
        LinearLayout lly_row;
        TextView txt_fullName, txt_teamName, txt_viewMember;
        TextView txt_addNRemoveCeleb;
        View view_divider;
    }

    //suspend and unsuspend
    class SuspendUnsuspendAsync extends AsyncTask<String, Void, String> {
        /**
         * These fields keep the request inputs and the reply, so onPostExecute on the main thread
         * can read the reply, position and action code saved by doInBackground.
         */
        String response = "", leagueCode = "", leagueName = "", suspendOrUnsuspend = "";
        int posi;

        /**
         * Expects four parameters in this order: league code, league name, list position, and
         * action code ("4" suspend, "5" unsuspend). It runs off the main thread and returns null,
         * keeping the server reply in the response field instead.
         */
        protected String doInBackground(String... params) {
            leagueCode = params[0];
            leagueName = params[1];
            posi = Integer.parseInt(params[2]);
            suspendOrUnsuspend = params[3];
            response = LeagueDataAccess.getInstance().postSuspendUnsuspendMember(leagueCode, leagueName, membersInfoArrayList.get(posi), suspendOrUnsuspend);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            String responseCode = "";
            try {
                // If the reply is not valid JSON or has no Meta object, the exception is caught
                // and responseCode stays empty, which the check below handles as a failure.
                responseCode = (new JSONObject(response)).optJSONObject("Meta").optString("RetVal");
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // Only a RetVal of "1" counts as success. Any other result leaves the league cache
            // untouched and puts the member's row back as it was.
            if (responseCode.equalsIgnoreCase("1")) {
                CacheBurster.getInstance().setLeagueTimeCache();

                if (suspendOrUnsuspend.equalsIgnoreCase("4")) {

                } else if (suspendOrUnsuspend.equalsIgnoreCase("5")) {

                }
            } else {
                // A failed suspend ("4") restores "0" and a failed unsuspend ("5") restores "2".
                // notifyDataSetChanged then redraws the row's background and button label from
                // that value.
                membersInfoArrayList.get(posi).IsLocked = suspendOrUnsuspend.equalsIgnoreCase("4") ? "0" : "2";
                notifyDataSetChanged();
            }
        }
    }
}
