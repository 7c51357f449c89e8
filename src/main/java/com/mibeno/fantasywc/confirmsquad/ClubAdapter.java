/*
 * Turns a list of ClubInfo into rows for an adapter view, showing each club's webName in white
 * bold text. getView inflates a row only when no recycled view is given, caches its widgets in a
 * ViewHolder stored as the view's tag, and rebinds the name on every call. getDropDownView builds
 * on getView through BaseAdapter's default and then recolors the name black; it reads the shared
 * holder field, which that getView call has just set.
 */
package com.mibeno.fantasywc.confirmsquad;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;

import java.util.ArrayList;

public class ClubAdapter extends BaseAdapter {
    ArrayList<ClubInfo> clubList;
    Context c;
    LayoutInflater inflater;
    /**
     * Holds the holder of the row most recently handled by getView; getDropDownView reads its
     * context, so it is only meaningful after getView has run.
     */
    ViewHolder holder;

    public ClubAdapter(Context c, ArrayList<ClubInfo> clubList) {
        this.c = c;
        this.clubList = clubList;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return clubList.size();
    }

    @Override
    public Object getItem(int position) {
        return clubList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row's layout parameters be
            // resolved, while the adapter view adds the row itself.
            convertView = inflater.inflate(R.layout.country_of_residence_adapter_layout, parent, false);
            holder = new ViewHolder();
            holder.img_countryImage = (ImageView) convertView.findViewById(R.id.img_countryImage);
            holder.tv_countryName = (TextView) convertView.findViewById(R.id.tv_countryName);
            // Color and typeface are set only when a row is created; recycled rows keep them.
            holder.tv_countryName.setTextColor(ContextCompat.getColor(holder.tv_countryName.getContext(), android.R.color.white));
            holder.tv_countryName.setTypeface(FontTypeSingleton.getInstance(holder.tv_countryName.getContext()).getOpenSanBold());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (clubList != null) {
            // Only the name is bound; the image view is looked up but left as the layout defines
            // it.
            holder.tv_countryName.setText(clubList.get(position).webName);
        }
        
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = super.getDropDownView(position, convertView, parent);
        TextView tv = ((TextView) v.findViewById(R.id.tv_countryName));
        // The base drop-down row was styled white by getView, so the text is turned black here on
        // every call.
        tv.setTextColor(ContextCompat.getColor(holder.tv_countryName.getContext(), android.R.color.black));
        return v;
    }


    public class ViewHolder {
        ImageView img_countryImage;
        TextView tv_countryName;
    }
}
