/*
 * Binds StatsPlayerInfo rows for the player stats list: name, price, country, player photo, flag
 * and one value column. The list object is the one the activity passed in, so refills made there
 * show up after notifyDataSetChanged. The activity calls setSortType before each notify;
 * onBindViewHolder first writes overall points into the value column and then lets
 * setSortTypeValue replace it when sortType names another stat.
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

public class StatsPlayerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setSortType is first called; while null, every row shows overall points.
     */
    private String sortType;
    private ArrayList<StatsPlayerInfo> arrayList;
    private MyTransMap transMap;


    /**
     * Keeps the caller's list instead of copying it, so the caller must change its contents in
     * place and then notify.
     */
    public StatsPlayerListAdapter(ArrayList<StatsPlayerInfo> arrayList, Context context) {
        this.context = context;
        this.arrayList = arrayList;
        transMap = (MyTransMap)TranslationsParser.getSingelton().getTranslations();

    }

    /**
     * Takes effect only at the next bind, which is why the activity calls notifyDataSetChanged
     * afterwards.
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.stats_player_list_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new StatsPlayerListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatsPlayerListViewHolder playerViewHolder = (StatsPlayerListViewHolder) holder;
        StatsPlayerInfo playerData = arrayList.get(position);
        playerViewHolder.txt_player_name.setText(playerData.FirstName);
        playerViewHolder.txt_player_surname.setText(playerData.LastName);
        // Price gets a " m" suffix here, while the price branch of setSortTypeValue shows the bare
        // value.
        playerViewHolder.txt_player_price.setText(playerData.getPlayerValue()+" m");
        // Overall points is the fallback; setSortTypeValue overwrites it only when sortType
        // matches one of its labels.
        playerViewHolder.txt_player_sort_by.setText(playerData.getOverallPoint());
        playerViewHolder.txt_country_name.setText(playerData.getTeamName());
        setSortTypeValue(playerViewHolder.txt_player_sort_by,playerData);

        String configplayerUrl = GlobalApplication.getInstance().getPlayerImageUrl();
      // The configured player image URL has its {{playerId}} placeholder replaced by this player's
      // id.
      String playerUrl =  configplayerUrl.replace("{{playerId}}",playerData.getPlayerId());
        ImageLoader.loadImageWithGlide(playerUrl, R.drawable.default_player, playerViewHolder.img_player);

        // The flag URL fills {{size}} with a fixed flag set name and {{countryCode}} with the
        // player's country code.
        String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl().replace("{{size}}","flags-fwc2018-3").replace("{{countryCode}}",playerData.CountryCode);
        ImageLoader.loadImageWithGlide(teamUrl, R.drawable.default_flag, playerViewHolder.img_country);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class StatsPlayerListViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rly_img_player;
        CustomImageView img_player;
        ImageView img_country;
        TextView txt_player_name,txt_player_surname,txt_player_price,txt_player_sort_by,txt_country_name;


        public StatsPlayerListViewHolder(View itemView) {
            super(itemView);
            rly_img_player =  itemView.findViewById(R.id.rly_img_player);
            img_player =  itemView.findViewById(R.id.img_player);
            txt_player_name =  itemView.findViewById(R.id.txt_player_name);
            txt_player_surname =  itemView.findViewById(R.id.txt_player_surname);
            txt_player_price =  itemView.findViewById(R.id.txt_player_price);
            txt_player_sort_by =  itemView.findViewById(R.id.txt_player_sort_by);
            img_country =  itemView.findViewById(R.id.img_country);
            txt_country_name =  itemView.findViewById(R.id.txt_country_name);
            setTypeFace(itemView.getContext());
        }



        private void setTypeFace(Context context) {
            txt_player_name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            txt_player_surname.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
            txt_player_price.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
            txt_player_sort_by.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
            txt_country_name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        }
    }



    /**
     * Compares sortType case-insensitively against each translated stat label in turn and writes
     * the first match's value; an unmatched label leaves the text as it was.
     */
    public void setSortTypeValue(TextView txt_sortValue, StatsPlayerInfo statsPlayerInfo){
        if (sortType != null) {

            if(sortType.equalsIgnoreCase(transMap.get("price"))){
                txt_sortValue.setText(statsPlayerInfo.getPlayerValue());
            }else if(sortType.equalsIgnoreCase(transMap.get("totalScore"))){
                txt_sortValue.setText(statsPlayerInfo.getOverallPoint());
            }else if(sortType.equalsIgnoreCase(transMap.get("goalScored"))){
                txt_sortValue.setText(statsPlayerInfo.getGoalScored());
            }else if(sortType.equalsIgnoreCase(transMap.get("selectedByPer"))){
                // Selection share is shown as a percentage, for example "12.5" becomes "12.5%".
                txt_sortValue.setText(statsPlayerInfo.getSelectedPercentage()+"%");
            }else if(sortType.equalsIgnoreCase(transMap.get("assists"))){
                txt_sortValue.setText(statsPlayerInfo.getGoalAssist());
            }else if(sortType.equalsIgnoreCase(transMap.get("cleanSheets"))){
                txt_sortValue.setText(statsPlayerInfo.getCleanSheet());
            }else if(sortType.equalsIgnoreCase(transMap.get("goalConceded"))){
                txt_sortValue.setText(statsPlayerInfo.getGoalsConceded());
            }else if(sortType.equalsIgnoreCase(transMap.get("goalSaved"))){
                txt_sortValue.setText(statsPlayerInfo.getShotSave());
            }else if(sortType.equalsIgnoreCase(transMap.get("mcValuePlayer"))){
                txt_sortValue.setText(statsPlayerInfo.getMCValuePlayer());
            }else if(sortType.equalsIgnoreCase(transMap.get("rd"+GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId)+" "+transMap.get("pts"))){
                txt_sortValue.setText(statsPlayerInfo.getLastGamedayPoint());
            }
        }
    }
}
