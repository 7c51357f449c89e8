/*
 * Shows a list of legend rows, each an icon beside a caption, in a RecyclerView. The caller's
 * LegendInfo list is kept by reference, and both getItemCount and onBindViewHolder read it at call
 * time, so they use its current contents. Each row is inflated from dialog_legend_list_item, and
 * its image and text views are cached in the inner ViewHolder. onBindViewHolder then copies one
 * entry's drawable id and text into those views.
 */
package com.mibeno.fantasywc.PickSquad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

public class LegendAdapter extends RecyclerView.Adapter<LegendAdapter.ViewHolder> {

    Context context;
    ArrayList<LegendInfo> legendInfoArrayList;
    MyTransMap transMap;

    public LegendAdapter(Context context, ArrayList<LegendInfo> legendInfoArrayList) {
        this.context = context;
        this.legendInfoArrayList = legendInfoArrayList;
        // Translations are fetched once, at construction, and cast to MyTransMap; if the parser
        // returned another map type, this cast would throw ClassCastException.
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself; passing parent still
        // lets the row's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_legend_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view) {
        };
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        LegendInfo data = legendInfoArrayList.get(position);
        // The font is set again on every bind, so a recycled row always ends up with the regular
        // font.
        viewHolder.txt_legend.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        // img is passed as a drawable resource id and text as the caption.
        viewHolder.img_legend.setImageResource(data.img);
        viewHolder.txt_legend.setText(data.text);
    }


    @Override
    public int getItemCount() {
        return legendInfoArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_legend;
        public TextView txt_legend;

        public ViewHolder(View convertView) {
            super(convertView);
            img_legend = (ImageView) convertView.findViewById(R.id.img_legend);
            txt_legend = (TextView) convertView.findViewById(R.id.txt_legend);
        }
    }

}
