/*
 * Lists experts with a name, description and picture, each with a button that adds the expert to a
 * selection or removes it. The selection flag lives on each CelebrityData item, so getView
 * rebuilds the button icon from it on every bind. Tapping the button flips the flag, swaps the
 * icon and reports the change to LeagueDataAccess with a code of 0 for an add or 1 for a removal.
 */
package com.mibeno.fantasywc.Leagues;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

public class AddExpertsAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<CelebrityData> celebrityDataArrayList;
    private final MyTransMap transMap;


    public AddExpertsAdapter(Context context, ArrayList<CelebrityData> tempCelebrityDataArrayList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        celebrityDataArrayList = tempCelebrityDataArrayList;
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }

    public int getCount() {
        return celebrityDataArrayList.size();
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

            // Views are looked up only when a row is first inflated. Recycled rows get their
            // holder back from the tag, so the text, picture, icon and listener below are all set
            // again on every bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.add_expert_list_item, null);
                holder = new ViewHolder();
                holder.txt_cele_name = (TextView) convertView.findViewById(R.id.txt_cele_name);
                holder.txt_cele_desig = (TextView) convertView.findViewById(R.id.txt_cele_desig);
                holder.img_addNRemoveCeleb = (ImageView) convertView.findViewById(R.id.img_addNRemoveCeleb);
                holder.img_celebPic = (ImageView) convertView.findViewById(R.id.img_celebPic);
                holder.txt_cele_name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                holder.txt_cele_desig.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txt_cele_name.setText(celebrityDataArrayList.get(position).FullName);
            holder.txt_cele_desig.setText(celebrityDataArrayList.get(position).Description);

            //loading expert images
            String baseUrl = GlobalApplication.getInstance().getBaseurl();
            // The picture URL is built from the server base URL and the expert's GUID. For GUID g
            // it is the base followed by /images/expert-images/g.jpg, and it is passed to the
            // loader together with the default_flag drawable.
            String url = baseUrl + "/images/expert-images/" + celebrityDataArrayList.get(position).GUID + ".jpg";

            ImageLoader.loadImageWithGlide(url,R.drawable.default_flag,holder.img_celebPic);

            //show the add or remove button according to the selection state
            if (celebrityDataArrayList.get(position).isSelected) {
                holder.img_addNRemoveCeleb.setBackgroundResource(R.drawable.img_remove);
            } else {
                holder.img_addNRemoveCeleb.setBackgroundResource(R.drawable.img_add);
            }

            final ViewHolder finalHolder = holder;
            // The listener is reattached on each bind so the click acts on this row's position. It
            // reads the flag from the list item at click time, so repeated taps alternate between
            // add and remove.
            holder.img_addNRemoveCeleb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //toggle the selection and update the added celebrity list
                    if (!celebrityDataArrayList.get(position).isSelected) {
                        celebrityDataArrayList.get(position).isSelected = true;
                        finalHolder.img_addNRemoveCeleb.setBackgroundResource(R.drawable.img_remove);
                        LeagueDataAccess.getInstance().updateAddedCelebrityList(celebrityDataArrayList.get(position), 0);

                    } else {
                        celebrityDataArrayList.get(position).isSelected = false;
                        finalHolder.img_addNRemoveCeleb.setBackgroundResource(R.drawable.img_add);
                        LeagueDataAccess.getInstance().updateAddedCelebrityList(celebrityDataArrayList.get(position), 1);

                    }
                }
            });
        } catch (Exception e) {
            // Any error while binding is only logged, and the row view is still returned even if
            // only partly filled.
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Holds one row's views and is stored in the row's tag.
     */
    public class ViewHolder {
        TextView txt_cele_name, txt_cele_desig;
        ImageView img_celebPic, img_addNRemoveCeleb;

    }
}
