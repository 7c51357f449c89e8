/*
 * Binds a list of experts to rows on a league management screen, each row showing a name, a
 * description, a picture and an add or remove icon. On every bind, getView asks isCelebrityAdded
 * whether the expert's GUID is among the league members and writes the answer into the expert's
 * isSelected flag. Tapping the icon flips that flag and the icon straight away, then starts an
 * AddExpertPostAsync that posts the change. On success that task refreshes the league cache and
 * notifies ManageLeagueActivity. The static ManageLeagueActivity.isViewMoreExperts flag and the
 * activeTour preference also decide what each row shows.
 */
package com.mibeno.fantasywc.Leagues;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddExpertsManageLeagueAdapter extends BaseAdapter {
    /**
     * League members that isCelebrityAdded searches; an entry counts as an added expert only when
     * its GUID matches and its IsLocked is "0".
     */
    ArrayList<MyLeageueDataInfo.MembersInfo> celebrityMappingArrayList;
    /**
     * Backs the rows: getCount returns its size, and AddExpertPostAsync reads entries from it by
     * index after the post. The order must therefore stay the same while a post is pending.
     */
    ArrayList<CelebrityData> celebrityDataArrayList;
    LayoutInflater inflater;
    Context context;
    String leagueId;
    private final MyTransMap transMap;

    public AddExpertsManageLeagueAdapter(String tleagueId, Context context,
                                         ArrayList<CelebrityData> tempCelebrityDataArrayList,
                                         ArrayList<MyLeageueDataInfo.MembersInfo> tempCelebrityMappingArrayList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        celebrityDataArrayList = tempCelebrityDataArrayList;
        celebrityMappingArrayList = tempCelebrityMappingArrayList;
        leagueId = tleagueId;
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }

    @Override
    public int getCount() {
        return celebrityDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception while binding is only printed, and the view as built so far is still
        // returned.
        try {

            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.add_expert_list_item, null);

                holder = new ViewHolder();

                holder.txt_cele_name = (TextView) convertView.findViewById(R.id.txt_cele_name);
                holder.txt_cele_desig = (TextView) convertView.findViewById(R.id.txt_cele_desig);
                holder.img_addNRemoveCeleb = (ImageView) convertView.findViewById(R.id.img_addNRemoveCeleb);
                holder.img_celebPic = (ImageView) convertView.findViewById(R.id.img_celebPic);
                holder.lly_addExperts = (LinearLayout) convertView.findViewById(R.id.lly_addExperts);
                holder.rly_addNRemove = (RelativeLayout) convertView.findViewById(R.id.rly_addNRemove);
                holder.view_divider = convertView.findViewById(R.id.view_divider);
                holder.txt_cele_name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                holder.txt_cele_desig.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ViewHolder holder1 = holder;

            holder.txt_cele_name.setText(celebrityDataArrayList.get(position).FullName);
            holder.txt_cele_desig.setText(celebrityDataArrayList.get(position).Description);


            String baseUrl = GlobalApplication.getInstance().getBaseurl();
            // The picture URL is built from the expert's GUID; for example, a GUID "abc" gives
            // baseUrl + "/images/expert-images/abc.jpg". The default circle drawable is passed to
            // the loader along with the URL.
            String url = baseUrl + "/images/expert-images/" + celebrityDataArrayList.get(position).GUID + ".jpg";
            ImageLoader.loadImageWithGlide(url, R.drawable.default_circle_player, holder.img_celebPic);

            // isSelected is recomputed from the member list on every bind, so after a redraw the
            // member list, not the last tap, decides which icon is shown.
            boolean isadded = isCelebrityAdded(celebrityDataArrayList.get(position).GUID);
            if (isadded)
                celebrityDataArrayList.get(position).isSelected = true;
            else
                celebrityDataArrayList.get(position).isSelected = false;

            if (celebrityDataArrayList.get(position).isSelected) {
                holder.img_addNRemoveCeleb.setBackgroundResource(R.drawable.img_remove);
                holder.lly_addExperts.setBackgroundColor(Color.TRANSPARENT);
            } else {
                holder.img_addNRemoveCeleb.setBackgroundResource(R.drawable.img_add);
                holder.lly_addExperts.setBackgroundColor(Color.TRANSPARENT);
            }

            // A new listener is set on every bind, so a recycled row always acts on the position
            // it currently shows rather than on an older one.
            holder.img_addNRemoveCeleb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (celebrityDataArrayList.get(position).isSelected) {
                        celebrityDataArrayList.get(position).isSelected = false;
                        holder1.img_addNRemoveCeleb.setBackgroundResource(R.drawable.img_add);
                        holder1.lly_addExperts.setBackgroundColor(Color.TRANSPARENT);
                        // Sends "1" when a selected expert is being removed; the position is
                        // passed as a string because the task takes only String parameters.
                        new AddExpertPostAsync().execute(leagueId, position + "", "1");
                    } else {
                        celebrityDataArrayList.get(position).isSelected = true;
                        holder1.img_addNRemoveCeleb.setBackgroundResource(R.drawable.img_remove);
                        holder1.lly_addExperts.setBackgroundColor(Color.TRANSPARENT);
                        // Sends "0" when an unselected expert is being added.
                        new AddExpertPostAsync().execute(leagueId, position + "", "0");
                    }
                }
            });

            // When not in "view more" mode, only positions 0 to 3 are shown and the rest are set
            // to GONE. In "view more" mode a recycled row that was hidden is shown again.
            if (!ManageLeagueActivity.isViewMoreExperts) {
                //show only first 4 Experts

                if (position < 4) {
                    holder.lly_addExperts.setVisibility(View.VISIBLE);
                    holder.view_divider.setVisibility(View.VISIBLE);
                    convertView.setVisibility(View.VISIBLE);
                } else {
                    holder.lly_addExperts.setVisibility(View.GONE);
                    holder.view_divider.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                }
            } else {
                holder.lly_addExperts.setVisibility(View.VISIBLE);
                holder.view_divider.setVisibility(View.VISIBLE);
                convertView.setVisibility(View.VISIBLE);
            }

            SharedPreferences tAppPreferences = GlobalApplication.getInstance().getAppPreferences();
            // The default "1" applies when the preference is missing; only the value "0" hides the
            // add and remove area.
            String tour = tAppPreferences.getString("activeTour", "1");
            if(tour.equalsIgnoreCase("0"))
            {
                holder.rly_addNRemove.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Returns true on the first case-insensitive GUID match whose IsLocked is "0". For example,
     * "AB" matches a member "ab" with IsLocked "0", but not the same member with IsLocked "1". An
     * empty member list gives false.
     */
    public boolean isCelebrityAdded(String guid){
        boolean isCelebAdded = false;
        for(int i=0; i<celebrityMappingArrayList.size(); i++) {
           if(guid.equalsIgnoreCase(celebrityMappingArrayList.get(i).GUID)
                    && (celebrityMappingArrayList.get(i).IsLocked.equalsIgnoreCase("0"))){
                isCelebAdded = true;
                break;
            }
        }
        return isCelebAdded;
    }

    /**
     * Its fields carry the response, the row index and the add or remove code from doInBackground
     * over to onPostExecute on the UI thread.
     */
    class AddExpertPostAsync extends AsyncTask<String, Void, String> {

        String response = "", addOrRemove = "";
        int posi = 0;

        @Override
        protected String doInBackground(String... params) {
            String leagueId = params[0];
            posi = Integer.parseInt(params[1]);
            addOrRemove = params[2];
            // Runs the network post off the UI thread; the reply is kept in the response field
            // rather than returned.
            response = LeagueDataAccess.getInstance().postAddnRemoveExperts(leagueId, celebrityDataArrayList.get(posi), addOrRemove);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            JSONObject mainObject = null;
            JSONObject metaObject = null;

            String retval = "";


            try {

                // If the reply is not JSON or has no Meta object, the exception is caught and
                // retval stays empty, which leads to the error toast below.
                mainObject = new JSONObject(response);
                metaObject = mainObject.optJSONObject("Meta");

                retval = metaObject.optString("RetVal");
                String leagueName=metaObject.optString("LeagueName");
                String leagueCode=metaObject.optString("LeagueCode");


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a RetVal of "1" counts as success; in that case the league cache time is reset
            // before the activity is told which expert changed and how.
            if (retval.equalsIgnoreCase("1")) {
                CacheBurster.getInstance().setLeagueTimeCache();
                // The callback is made only when the adapter was built with ManageLeagueActivity
                // as its context; any other context gets no callback.
                if (context instanceof ManageLeagueActivity) {
                    ((ManageLeagueActivity) context).exitButtonVisibilityOnExpertAddOrRemove(addOrRemove, celebrityDataArrayList.get(posi));
                }
            } else {

                Toast.makeText(context, "something went wrong", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Caches the row's child views and is stored as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    public class ViewHolder {
        TextView txt_cele_name, txt_cele_desig;
        LinearLayout lly_addExperts;
        RelativeLayout rly_addNRemove;
        ImageView img_addNRemoveCeleb, img_celebPic;
        View view_divider;
    }
}
