/*
 * Caches the views of one player row in a RecyclerView list and sets the row's fonts once, when
 * the holder is built. The constructor looks up each view by id in the inflated row and then calls
 * setTypeFace. Binding code can then reuse these fields for text, images and visibility without
 * looking the views up again. Fonts are fetched through FontTypeSingleton using the row's own
 * context.
 */
package com.mibeno.fantasywc.PickSquad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fields have package access, so an adapter in the same package reads and writes them directly; no
 * getters are provided.
 */
public class AddPlayerItemViewHolder extends RecyclerView.ViewHolder {
    LinearLayout lly_add_player, lly_PlayerPopUp, lly_banner_lv;
    TextView txt_PlayerName, txt_teamName, txt_plus_minus, txt_playerPrice, txt_vs, txt_vs_Team1, txt_vs_Team2, txt_sortValue;
    RelativeLayout rlyAddRemovePlayer;
    ImageView img_team;
    CircleImageView img_player;
    ImageView imgInjured;

    public AddPlayerItemViewHolder(View itemView) {
        super(itemView);
        lly_add_player = itemView.findViewById(R.id.lly_add_player);
        lly_PlayerPopUp = itemView.findViewById(R.id.lly_add_player);
        lly_banner_lv = itemView.findViewById(R.id.lly_banner_lv);
        img_player = itemView.findViewById(R.id.img_player);
        txt_PlayerName = itemView.findViewById(R.id.txt_PlayerName);
        txt_teamName = itemView.findViewById(R.id.teamName);
        txt_sortValue = itemView.findViewById(R.id.txt_sortValue);
        txt_vs = itemView.findViewById(R.id.txt_vs);
        txt_vs_Team1 = itemView.findViewById(R.id.txt_vs_Team1);
        txt_vs_Team2 = itemView.findViewById(R.id.txt_vs_Team2);
        imgInjured = itemView.findViewById(R.id.img_injured);
        img_team = itemView.findViewById(R.id.img_team);
        txt_playerPrice = itemView.findViewById(R.id.txt_playerPrice);
        rlyAddRemovePlayer = itemView.findViewById(R.id.txt_Add_N_Remove_Player);
        txt_plus_minus = itemView.findViewById(R.id.txt_plus_minus);
        // Runs last because setTypeFace uses the text view fields, which are still null until the
        // lookups above have run.
        setTypeFace(itemView.getContext());

    }

    /**
     * Sets fonts on seven of the text views only; txt_plus_minus and the layouts keep whatever the
     * row layout gives them. Each line asks FontTypeSingleton.getInstance again instead of keeping
     * the instance in a local.
     */
    private void setTypeFace(Context context) {

        txt_PlayerName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
        txt_teamName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_vs.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_vs_Team1.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_vs_Team2.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_playerPrice.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
        txt_sortValue.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());

    }
}
