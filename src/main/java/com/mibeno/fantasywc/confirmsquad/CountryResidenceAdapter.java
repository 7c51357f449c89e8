/*
 * Binds ResidenceInfo entries to rows showing a country name and a flag image. getView creates a
 * row and ViewHolder only when no recycled view is supplied and keeps the holder in the view's
 * tag. On each call it sets the name and either loads the countryLogo URL through ImageLoader's
 * Glide helper or hides the image when that URL is empty. Item ids equal positions.
 */
package com.mibeno.fantasywc.confirmsquad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.common.ResidenceInfo;

import java.util.ArrayList;

public class CountryResidenceAdapter extends BaseAdapter {
    ArrayList<ResidenceInfo> countryList;
    Context c;
    LayoutInflater inflater;

    public CountryResidenceAdapter(Context c, ArrayList<ResidenceInfo> countryList) {
        this.c = c;
        this.countryList = countryList;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public Object getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // With a null parent, the row's root layout parameters from XML are not applied.
            convertView = inflater.inflate(R.layout.country_of_residence_adapter_layout, null);

            holder = new ViewHolder();
            holder.img_countryImage = (ImageView) convertView.findViewById(R.id.img_countryImage);
            holder.tv_countryName = (TextView) convertView.findViewById(R.id.tv_countryName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (countryList != null) {
            holder.tv_countryName.setText(countryList.get(position).countryName);
            String countryUrl = countryList.get(position).countryLogo;
            // Both branches set visibility because a recycled row may still carry the previous
            // item's state; an empty URL hides the flag instead of loading it.
            if(!countryUrl.equalsIgnoreCase("")){
                holder.img_countryImage.setVisibility(View.VISIBLE);
                // The local default_flag drawable is handed to the loader alongside the URL.
                ImageLoader.loadImageWithGlide(countryUrl,R.drawable.default_flag,holder.img_countryImage);
            }else{
                holder.img_countryImage.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView img_countryImage;
        TextView tv_countryName;
    }
}
