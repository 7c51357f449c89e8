/*
 * Feeds a list of player rows on a statistics card, where each row shows the first and last name,
 * a player photo, a country flag and a value line. The value text depends on the card title given
 * through setPointsView. That call has to come before rows are bound for the title-specific format
 * to apply, and CustomStatsCardView makes it right after creating the adapter. The photo and flag
 * URLs come from templates in GlobalApplication, with placeholders filled per player, and the last
 * row hides its divider.
 */
package com.mibeno.fantasywc.statistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.CustomImageView;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

public class CustomStatsCardPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CustomStatisticsPlayerData> arrayList;
    private Context context;
    private MyTransMap transMap;
    /**
     * Card title that setPoints compares against translated titles. It stays empty until
     * setPointsView is called, and then no title matches, so the default points text stays.
     */
    String title = "";

    public CustomStatsCardPlayerAdapter(ArrayList<CustomStatisticsPlayerData> arrayList, Context context) {
        this.context = context;
        this.arrayList = arrayList;
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the parent for layout parameters but not attached, since
        // RecyclerView attaches them itself.
        View v = LayoutInflater.from(context).inflate(R.layout.stats_custom_card_player_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new CustomStatsCardPlayerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CustomStatsCardPlayerViewHolder vh = (CustomStatsCardPlayerViewHolder) holder;
        CustomStatisticsPlayerData csd = arrayList.get(position);
        vh.txt_player_name.setText(csd.FirstName);
        vh.txt_player_surname.setText(csd.LastName);
        // Default value text, e.g. "12 pts"; setPoints below may replace it depending on the card
        // title.
        vh.txt_player_points.setText(csd.ValuePlayer + " " + transMap.get("pts").toLowerCase());

        //image load
        String configplayerUrl = GlobalApplication.getInstance().getPlayerImageUrl();
        // Fills the {{playerId}} placeholder of the configured template, with default_player
        // passed along as the placeholder image.
        String playerUrl = configplayerUrl.replace("{{playerId}}", csd.PlayerID);
        ImageLoader.loadImageWithGlide(playerUrl, R.drawable.default_player, vh.img_player);

        setPoints(vh.txt_player_points, csd);
        // Flag loading is wrapped so that a failure only skips the flag and the row still binds;
        // for example, a null CountryCode makes replace throw.
        try {
            String configFlagUrl = GlobalApplication.getInstance().getTeamFlagUrl();
            String teamUrl = configFlagUrl.replace("{{size}}", "flags-fwc2018-3").replace("{{countryCode}}", csd.CountryCode);
            ImageLoader.loadImageWithGlide(teamUrl, R.drawable.default_flag, vh.img_country);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // hide last item divider:
        if (position == arrayList.size() - 1)
            vh.txt_divider.setVisibility(View.GONE);
        else
            vh.txt_divider.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setPointsView(String title) {
        this.title = title;
    }

    /**
     * Overrides the value text by card title. The captain and most-picked cards show a percentage
     * (ValuePlayer "45" gives "45%"), the highest-scored card shows points, and the value card
     * adds a second line with the per-million label. Titles are matched case-insensitively against
     * translations, so the title must be the translated one. An unmatched title leaves the text
     * set in onBindViewHolder.
     */
    public void setPoints(TextView txt_player_points, CustomStatisticsPlayerData csd) {
        if (title != null) {
            if (title.equalsIgnoreCase(transMap.get("mostPickedCaptain")))
                txt_player_points.setText(csd.ValuePlayer + "%");
            else if (title.equalsIgnoreCase(transMap.get("highestScoredPLayer")))
                txt_player_points.setText(csd.ValuePlayer + " " + transMap.get("pts").toLowerCase());
            else if (title.equalsIgnoreCase(transMap.get("mcValuePlayer")))
                txt_player_points.setText(csd.ValuePlayer + " " + transMap.get("pts").toLowerCase() + "\n" + transMap.get("perMillion"));
            else if (title.equalsIgnoreCase(transMap.get("highestPickedPlayer")))
                txt_player_points.setText(csd.ValuePlayer + "%");
        }
    }


    /**
     * Caches the row views once per inflated row so binding does not search the layout again. It
     * sets fonts at creation, because they never change per item.
     */
    public class CustomStatsCardPlayerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rly_img_player;
        CustomImageView img_player;
        ImageView img_country;
        TextView txt_player_name, txt_player_surname, txt_player_points, txt_divider;

        public CustomStatsCardPlayerViewHolder(View itemView) {
            super(itemView);
            rly_img_player = (RelativeLayout) itemView.findViewById(R.id.rly_img_player);
            img_player = (CustomImageView) itemView.findViewById(R.id.img_player);
            img_country = (ImageView) itemView.findViewById(R.id.img_country);
            txt_player_name = (TextView) itemView.findViewById(R.id.txt_player_name);
            txt_player_surname = (TextView) itemView.findViewById(R.id.txt_player_surname);
            txt_player_points = (TextView) itemView.findViewById(R.id.txt_player_points);
            txt_divider = (TextView) itemView.findViewById(R.id.txt_divider);

            setTypeFace(itemView.getContext());
        }

        private void setTypeFace(Context context) {
            txt_player_name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            txt_player_surname.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
            txt_player_points.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());

        }
    }


}
