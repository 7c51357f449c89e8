/*
 * Shows the selectable team formations in a dialog's recycler view and lets the user pick one. The
 * constructor copies the formation list from TeamSelectionDataAccess. Each bind reads the allowed
 * min-max player counts and the current composition id from DataAccessPlayerInfo. It dims and
 * disables formations whose defender, midfielder or forward counts fall outside those ranges, and
 * highlights the formation whose CompId equals the current id. Clicking a row passes its
 * "DEF-MID-FWD" string to whichever of the two handled activities hosts it, records its CompId as
 * the new composition id and dismisses the dialog.
 */
package com.mibeno.fantasywc.teamselection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

public class ChooseFormationAdapter extends RecyclerView.Adapter<ChooseFormationAdapter.ViewHolder>  {

    Context context;
    LayoutInflater inflater;
    /**
     * Host activity; its runtime type decides which update method a click calls. Only
     * ManageTeamActivity and FifaTeamCreationActivity are handled, and any other host gets no
     * formation update.
     */
    Activity teamCreationActivity;
    /**
     * The dialog holding this list; every click dismisses it after the selection is recorded.
     */
    Dialog dialog;
    ArrayList<ChooseFormationInfo> chooseFormationInfoArrayList;
    MyTransMap transMap;

    /**
     * Inclusive allowed ranges per line, parsed in onBindViewHolder. They are fields rather than
     * locals, so when the allowed string has no comma they keep the values from the previous bind,
     * or zero before any parse.
     */
    int maxdefCount = 0, maxmidCount = 0, maxfwdCount = 0,mindefCount=0,minmidCount=0,minfwdCount=0;

    public ChooseFormationAdapter(Context context, Activity teamCreationActivity, Dialog dialog) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.teamCreationActivity = teamCreationActivity;
        this.dialog = dialog;
        // addAll copies the singleton list's elements into this adapter's own list, so later adds
        // or removals on the source list do not change the rows here.
        chooseFormationInfoArrayList = new ArrayList<>();
        chooseFormationInfoArrayList.clear();
        chooseFormationInfoArrayList.addAll(TeamSelectionDataAccess.getInstance().getChooseFormationInfoArrayList());
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.choose_formations_list_items, parent, false);

        // create ViewHolder

        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The allowed string holds three comma-separated min-max pairs for defenders, midfielders
        // and forwards. For example, "3-5,2-5,1-3" parses to defenders 3..5, midfielders 2..5 and
        // forwards 1..3. It is re-read and reparsed on every bind, and a non-numeric part makes
        // Integer.parseInt throw NumberFormatException.
        String allowedPos = DataAccessPlayerInfo.getInstance().getAllowedPlayersCount();

        if (allowedPos.contains(",")) {

            String definfo = allowedPos.split(",")[0];
            String midinfo = allowedPos.split(",")[1];
            String fwdinfo = allowedPos.split(",")[2];

            mindefCount = Integer.parseInt(definfo.split("-")[0]);
            maxdefCount = Integer.parseInt(definfo.split("-")[1]);

            minmidCount = Integer.parseInt(midinfo.split("-")[0]);
            maxmidCount = Integer.parseInt(midinfo.split("-")[1]);

            minfwdCount = Integer.parseInt(fwdinfo.split("-")[0]);
            maxfwdCount = Integer.parseInt(fwdinfo.split("-")[1]);

        }


        holder.tv_most_picked.setText(transMap.get("mostPicked"));
        // The stored composition id decides which row the switch below highlights.
        final String mdId = DataAccessPlayerInfo.getInstance().getMatchDayCompositionId();
        final ChooseFormationInfo chooseFormationInfo = chooseFormationInfoArrayList.get(position);
        // Row label, also handed to the host activity on click; DEF "4", MID "4" and FWD "2" give
        // "4-4-2".
        final String formationString = chooseFormationInfo.DEF + "-" + chooseFormationInfo.MID + "-" + chooseFormationInfo.FWD;
        String baseurl = GlobalApplication.getInstance().getBaseurl();
        // Image path built from the base URL and CompId; CompId "3" gives the base URL followed by
        // "/images/formations/3.png".
        String formationUrl = baseurl + "/images/formations/"+chooseFormationInfo.getCompId()+".png";
        // The counts must be integer strings, or parseInt throws.
        int defCountFormation = Integer.parseInt(chooseFormationInfo.getDEF());
        int midCountFormation = Integer.parseInt(chooseFormationInfo.getMID());
        int fwdCountFormation = Integer.parseInt(chooseFormationInfo.getFWD());


        // An empty allowed string skips the range check, leaving alpha and enabled state as an
        // earlier bind of this holder left them.
        if(!allowedPos.equalsIgnoreCase("")) {

            // Each count must lie inside its inclusive range. With "3-5,2-5,1-3", the formation
            // 4-4-2 passes all three checks and stays opaque and clickable. The formation 6-3-1
            // fails on defenders (6 > 5), so its image drops to 30% alpha and the row stops taking
            // clicks.
            if ( (mindefCount<= defCountFormation && defCountFormation <= maxdefCount)
                    &&  (minmidCount<= midCountFormation && midCountFormation <= maxmidCount)
                    &&  (minfwdCount<= fwdCountFormation && fwdCountFormation <= maxfwdCount)) {
                holder.img_formationDisplay.setAlpha(1.0f);
                holder.lly_formationClick.setEnabled(true);
            } else {
                holder.img_formationDisplay.setAlpha(0.30f);
                holder.lly_formationClick.setEnabled(false);
            }
        }

        // The eight cases differ only in the id they compare. A row gets the selected background,
        // white text and no overlay when its CompId equals the stored composition id; otherwise it
        // gets the unselected look and the opacity overlay. A CompId outside 1 to 8 matches no
        // case, so neither styling nor the image load happens for it.
        switch (Integer.parseInt(chooseFormationInfo.getCompId())) {
            case 1:
                if (mdId.equalsIgnoreCase("1")) {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_selected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    holder.img_opacity.setVisibility(View.GONE);

                } else {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_unselected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, R.color.unselected_formationType_text));
                    holder.img_opacity.setVisibility(View.VISIBLE);
                }

                ImageLoader.loadImageWithGlide(formationUrl,R.drawable.default_formation_ground,holder.img_formationDisplay);

                break;


            case 2:
                if (mdId.equalsIgnoreCase("2")) {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_selected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    holder.img_opacity.setVisibility(View.GONE);

                } else {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_unselected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, R.color.unselected_formationType_text));
                    holder.img_opacity.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImageWithGlide(formationUrl,R.drawable.default_formation_ground,holder.img_formationDisplay);


                break;


            case 3:
                if (mdId.equalsIgnoreCase("3")) {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_selected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    holder.img_opacity.setVisibility(View.GONE);

                } else {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_unselected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, R.color.unselected_formationType_text));
                    holder.img_opacity.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImageWithGlide(formationUrl,R.drawable.default_formation_ground,holder.img_formationDisplay);
                break;


            case 4:
                if (mdId.equalsIgnoreCase("4")) {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_selected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    holder.img_opacity.setVisibility(View.GONE);

                } else {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_unselected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, R.color.unselected_formationType_text));
                    holder.img_opacity.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImageWithGlide(formationUrl,R.drawable.default_formation_ground,holder.img_formationDisplay);
                break;


            case 5:
                if (mdId.equalsIgnoreCase("5")) {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_selected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    holder.img_opacity.setVisibility(View.GONE);

                } else {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_unselected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, R.color.unselected_formationType_text));
                    holder.img_opacity.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImageWithGlide(formationUrl,R.drawable.default_formation_ground,holder.img_formationDisplay);
                break;


            case 6:
                if (mdId.equalsIgnoreCase("6")) {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_selected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    holder.img_opacity.setVisibility(View.GONE);

                } else {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_unselected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, R.color.unselected_formationType_text));
                    holder.img_opacity.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImageWithGlide(formationUrl,R.drawable.default_formation_ground,holder.img_formationDisplay);
                break;


            case 7:
                if (mdId.equalsIgnoreCase("7")) {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_selected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    holder.img_opacity.setVisibility(View.GONE);

                } else {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_unselected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, R.color.unselected_formationType_text));
                    holder.img_opacity.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImageWithGlide(formationUrl,R.drawable.default_formation_ground,holder.img_formationDisplay);
                break;


            case 8:
                if (mdId.equalsIgnoreCase("8")) {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_selected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    holder.img_opacity.setVisibility(View.GONE);

                } else {
                    holder.lly_formationClick.setBackgroundResource(R.drawable.formation_unselected_bg);
                    holder.txt_formationType.setTextColor(ContextCompat.getColor(context, R.color.unselected_formationType_text));
                    holder.img_opacity.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImageWithGlide(formationUrl,R.drawable.default_formation_ground,holder.img_formationDisplay);
                break;


        }

        holder.txt_formationType.setText(formationString);
        // A new listener is set on each bind and replaces the one from the holder's earlier
        // position. The final locals tie it to this row's formation.
        holder.lly_formationClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                String formationType = formationString;

                // Dispatch by host type: ManageTeamActivity receives updateFormationType,
                // FifaTeamCreationActivity receives updateFormation, both with the "DEF-MID-FWD"
                // string.
                if (teamCreationActivity instanceof ManageTeamActivity) {
                    ManageTeamActivity fifaTeamCreationActivtiy = (ManageTeamActivity) teamCreationActivity;
                    fifaTeamCreationActivtiy.updateFormationType(formationType);
                } else  if (teamCreationActivity instanceof FifaTeamCreationActivity) {
                    FifaTeamCreationActivity fifaTeamCreationActivtiy = (FifaTeamCreationActivity) teamCreationActivity;
                    fifaTeamCreationActivtiy.updateFormation(formationType);
                }
                // Storing this CompId makes the row the highlighted one the next time rows are
                // bound.
                DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(chooseFormationInfo.CompId);


                // Dismissal comes last, after the host update and the stored id change.
                dialog.dismiss();
            }
        });

        // Only "1" (any case) shows the most-picked label. INVISIBLE rather than GONE keeps the
        // label's space, so rows keep the same layout.
        if (chooseFormationInfo.IsTopSelected.equalsIgnoreCase("1")) {
            holder.tv_most_picked.setVisibility(View.VISIBLE);
        } else {
            holder.tv_most_picked.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return chooseFormationInfoArrayList.size();
    }

    /**
     * Inner rather than static because it uses the adapter's context to set fonts once per created
     * holder instead of on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_formationType,tv_most_picked;
        public RelativeLayout lly_formationClick;
        public ImageView img_formationDisplay,img_opacity;

        public ViewHolder(View convertView) {
            super(convertView);

            txt_formationType = (TextView) convertView
                    .findViewById(R.id.txt_formationType);
            tv_most_picked = (TextView) convertView
                    .findViewById(R.id.tv_most_picked);
            tv_most_picked.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            txt_formationType.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());

            lly_formationClick = (RelativeLayout) convertView
                    .findViewById(R.id.lly_formationClick);
            img_formationDisplay = (ImageView)convertView.findViewById(R.id.img_formationDisplay);
            img_opacity = (ImageView)convertView.findViewById(R.id.img_opacity);
        }

    }
}
