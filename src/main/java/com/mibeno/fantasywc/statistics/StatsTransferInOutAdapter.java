/*
 * Binds CustomStatisticsPlayerData rows for a transfer list: first and last name, the CountString
 * value, a translated position and the player photo. The list object is kept as passed, so the
 * caller changes its contents and notifies the adapter. Each view holder sets its fonts once when
 * created, and onBindViewHolder fills the texts and starts the image load for each position.
 */
package com.mibeno.fantasywc.statistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class StatsTransferInOutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list, not a copy; row count and content follow it directly.
     */
    private ArrayList<CustomStatisticsPlayerData> arrayList;
    private MyTransMap transMap;

    public StatsTransferInOutAdapter(ArrayList<CustomStatisticsPlayerData> arrayList, Context context) {
        this.context = context;
        this.arrayList = arrayList;
        transMap = (MyTransMap)TranslationsParser.getSingelton().getTranslations();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.stats_transfer_in_out_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new StatsTransferInOutViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatsTransferInOutViewHolder playerViewHolder = (StatsTransferInOutViewHolder) holder;
        CustomStatisticsPlayerData playerData = arrayList.get(position);
        playerViewHolder.txt_player_name.setText(playerData.FirstName);
        playerViewHolder.txt_player_surname.setText(playerData.LastName);
        // CountString is shown as given, with no formatting.
        playerViewHolder.txt_tir.setText(playerData.CountString);
        try {
            // Skill codes "1" to "4" map to the 'gk', 'def', 'mid' and 'fwd' translations; any
            // other code shows the record's own SkillDesc.
            if (playerData.Skill.equals("1"))
                playerViewHolder.txt_player_position.setText(transMap.get("gk"));

            else if (playerData.Skill.equals("2"))
                playerViewHolder.txt_player_position.setText(transMap.get("def"));

            else if (playerData.Skill.equals("3"))
                playerViewHolder.txt_player_position.setText(transMap.get("mid"));

            else if (playerData.Skill.equals("4"))
                playerViewHolder.txt_player_position.setText(transMap.get("fwd"));
            else
                playerViewHolder.txt_player_position.setText(playerData.SkillDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String configplayerUrl = GlobalApplication.getInstance().getPlayerImageUrl();
        // Fills the {{playerId}} placeholder of the configured player image URL with this row's
        // PlayerID; default_player is the fallback image.
        String playerUrl =  configplayerUrl.replace("{{playerId}}",playerData.PlayerID);
        ImageLoader.loadImageWithGlide(playerUrl, R.drawable.default_player, playerViewHolder.img_player);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class StatsTransferInOutViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rly_img_player;
        CustomImageView img_player;
        TextView txt_player_name,txt_player_surname,txt_player_position,txt_tir;


        /**
         * Finds the row views once per holder and sets their fonts here, so binding only changes
         * texts and images.
         */
        public StatsTransferInOutViewHolder(View itemView) {
            super(itemView);
            rly_img_player =  itemView.findViewById(R.id.rly_img_player);
            img_player =  itemView.findViewById(R.id.img_player);
            txt_player_name =  itemView.findViewById(R.id.txt_player_name);
            txt_player_surname =  itemView.findViewById(R.id.txt_player_surname);
            txt_player_position =  itemView.findViewById(R.id.txt_player_position);
            txt_tir =  itemView.findViewById(R.id.txt_tir);
            setTypeFace(itemView.getContext());
        }



        private void setTypeFace(Context context) {
            txt_player_name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            txt_player_surname.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
            txt_player_position.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
            txt_tir.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
        }
    }
}
