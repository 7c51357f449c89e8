/*
 * Binds a list of notification event types to rows. Each row has a translated title and
 * description and an on/off switch image that reflects the IsActive flag of the matching
 * subscription entry, keyed by EventId. Tapping the switch flips that flag in place, swaps the
 * image and posts the new state through NotificationDataAccess on a background AsyncTask. When the
 * task finishes, CacheBurster's notification time cache is set on the main thread. The list and
 * map are the caller's own references, so a flipped flag is visible to whoever passed the map in.
 */
package com.mibeno.fantasywc.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterFantasyNoti extends BaseAdapter{
    Context context;
    LayoutInflater inflater;
    /**
     * Row order and count come from this list.
     */
    ArrayList<FantasyEventInfo> fantasyEventInfoArrayList;
    boolean IsUserAdmin;
    MyTransMap transMap;
    String guid;
    /**
     * Field initializers run before the constructor body, so this is ready when the constructor
     * reads the GUID.
     */
    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

    /**
     * Must hold an entry for every EventId in the list. A missing entry throws when the row is
     * bound, and the catch below then leaves that row without switch state or listener.
     */
    HashMap<String,SubscribeInfo> hMapSubscribeInfo;
    public AdapterFantasyNoti(Context context, ArrayList<FantasyEventInfo> tempfantasyEventInfoArrayList,HashMap<String,SubscribeInfo> tempHmapSubscribeInfo){
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fantasyEventInfoArrayList = tempfantasyEventInfoArrayList;
        hMapSubscribeInfo = tempHmapSubscribeInfo;
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        guid = pref.getString("GUID", "");
    }

    @Override
    public int getCount() {
        return fantasyEventInfoArrayList.size();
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
    public View getView(final int position, View convertView,final ViewGroup parent) {

        try {
            final ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; the holder saved in its
            // tag spares later lookups.
            if(convertView==null){
                convertView = inflater.inflate(R.layout.notification_itemlist,null);
                holder = new ViewHolder();
                holder.txt_noti = (TextView)convertView.findViewById(R.id.txt_noti);
                holder.txt_noti_desc = (TextView)convertView.findViewById(R.id.txt_noti_desc);
                holder.img_switch = (ImageView)convertView.findViewById(R.id.img_switch);

                holder.txt_noti.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                holder.txt_noti_desc.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Keys are built from the event id, so EventId "3" reads "noti3Title" here and
            // "noti3Desc" below.
            holder.txt_noti.setText(transMap.get("noti"+fantasyEventInfoArrayList.get(position).EventId+"Title"));
            holder.txt_noti_desc.setText(transMap.get("noti"+fantasyEventInfoArrayList.get(position).EventId+"Desc"));

            if(hMapSubscribeInfo.get(fantasyEventInfoArrayList.get(position).EventId).IsActive){
                holder.img_switch.setBackgroundResource(R.drawable.on);
            }else {
                holder.img_switch.setBackgroundResource(R.drawable.off);
            }

            // The listener is replaced on each bind, so a recycled row acts on its current
            // position.
            holder.img_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println();
                    // The flag is read at click time, so repeated taps alternate between off and
                    // on.
                    if(hMapSubscribeInfo.get(fantasyEventInfoArrayList.get(position).EventId).IsActive){
                        hMapSubscribeInfo.get(fantasyEventInfoArrayList.get(position).EventId).IsActive = false;
                        holder.img_switch.setBackgroundResource(R.drawable.off);
                        // The posted map holds just this event; the boolean carries the new state,
                        // false when turning off.
                        HashMap<String, FantasyEventInfo> hMapPost = new HashMap<String, FantasyEventInfo>();
                        hMapPost.put(fantasyEventInfoArrayList.get(position).EventId,fantasyEventInfoArrayList.get(position));
                        postRequest(hMapPost,false);
                    }else {
                        hMapSubscribeInfo.get(fantasyEventInfoArrayList.get(position).EventId).IsActive = true;
                        holder.img_switch.setBackgroundResource(R.drawable.on);
                        HashMap<String, FantasyEventInfo> hMapPost = new HashMap<String, FantasyEventInfo>();
                        hMapPost.put(fantasyEventInfoArrayList.get(position).EventId,fantasyEventInfoArrayList.get(position));
                        postRequest(hMapPost,true);
                    }
                }

                private void postRequest(final HashMap<String, FantasyEventInfo> hMapPost, final boolean enableDisable) {
                    // The network call runs off the main thread; the switch and the map already
                    // show the new state before the call is sent.
                    new AsyncTask< String, Void, String>(){
                        String response="";
                        @Override
                        protected String doInBackground(String... params) {
                            response = NotificationDataAccess.getInstance().postSubscribeNotificationFantasy(context,enableDisable,hMapPost);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            // Runs on the main thread once the post returns, whatever the
                            // response.
                            CacheBurster.getInstance().setNotiTimeCache();
                        }
                    }.execute();
                }
            });



        }catch (Exception e){
            // Errors while binding are only printed; the view is still returned as far as it was
            // bound.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds a row's views in its tag so recycled rows skip the lookups.
     */
    public class ViewHolder{
        TextView txt_noti,txt_noti_desc;
        ImageView img_switch;
    }
}
