/*
 * Backs a list of in-app notifications. Each row shows the notification text and date, a read or
 * unread background chosen from its status, and an icon chosen from its event id. Tapping a row
 * opens ManageTeamActivity or LeagueHomeInTourActivity as the root of a fresh task, depending on
 * the event id, and reports unread items as read through NotificationDataAccess. Tapping the clear
 * area asks NotificationDataAccess to clear the item, and its OnClear callback removes the
 * matching row. The adapter works directly on the list owned by the InAppNotificationDataInfo
 * passed in, so setData, clearData and clear callbacks all change that object's list.
 */
package com.mibeno.fantasywc.notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.Leagues.LeagueHomeInTourActivity;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.teamselection.ManageTeamActivity;

import java.util.ArrayList;

public class AdapterInAppNoti extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
    String guid;
    InAppNotificationDataInfo data;
    /**
     * Same list instance that the data object's getter returns, not a copy, so every add, remove
     * or clear here also changes the data object's list.
     */
    ArrayList<InAppNotificationDataInfo.Notifications> arrayList;
    MyTransMap transMap;


    /**
     * Reads the GUID preference (empty by default) and the translation map once, and aliases
     * tempData's notification list; tempData must be non-null.
     */
    public AdapterInAppNoti(Context context, InAppNotificationDataInfo tempData) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        guid = pref.getString("GUID", "");
        this.data = tempData;
        this.arrayList = this.data.getNotificationsArrayList();
    }

    /**
     * Appends the new notifications to the current list without filtering duplicates. It does not
     * call notifyDataSetChanged, so the caller must do so before the new rows appear.
     */
    public void setData(InAppNotificationDataInfo data) {
        this.arrayList.addAll(data.getNotificationsArrayList());
    }


    /**
     * Passed to NotificationDataAccess.clearNotification; optionId "1" is the value this adapter
     * sends for a single-item clear and the only one its handler acts on.
     */
    public interface OnClear {
        void onClearedItem(String notificationId, String optionId);
    }

    /**
     * Empties the shared list and refreshes the view; an already empty list triggers no refresh.
     */
    public void clearData() {
        // clear the data
        if (arrayList.size() != 0) {
            arrayList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns 0 for a null or empty list, so the list view shows no rows instead of failing.
     */
    @Override
    public int getCount() {

        int size = 0;
        if (arrayList != null && arrayList.size() > 0) {
            size = arrayList.size();
        }

        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one row using the view-holder pattern: the layout is inflated and its views are looked
     * up only when no recycled view is supplied. The whole body sits in a try block, so a null
     * status or event id is printed and the view is returned as far as it was bound, or null if
     * inflation itself failed.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {

            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent, because the list view attaches the row itself.
                convertView = inflater.inflate(R.layout.notification_inapp_listitem, null);
                holder = new ViewHolder();

                holder.rly_row = (RelativeLayout) convertView.findViewById(R.id.rly_row);
                holder.lly_clear = (LinearLayout) convertView.findViewById(R.id.lly_clear);
                holder.txt_notification_title = (TextView) convertView.findViewById(R.id.txt_notification_title);
                holder.txt_notification_date = (TextView) convertView.findViewById(R.id.txt_notification_date);
                holder.img_noti_type = (ImageView) convertView.findViewById(R.id.img_noti_type);


                // Typefaces are set only when the row is created, because a recycled row keeps
                // them.
                holder.txt_notification_title.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                holder.txt_notification_date.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Captured by the listeners below, which are reassigned on every bind so that a
            // recycled row never acts on the item it showed before.
            final InAppNotificationDataInfo.Notifications data = arrayList.get(position);
            holder.txt_notification_title.setText(data.getNotificationText());
            holder.txt_notification_date.setText(data.getUpdatedDate());


            // Only status "0" counts as unread; any other value, including an empty one, gets the
            // read background.
            if (data.getStatus().equalsIgnoreCase("0")) // Check the notification type, if not read, display different bg.
            {
                holder.rly_row.setBackgroundResource((R.drawable.notification_unread_bg));
            } else {
                holder.rly_row.setBackgroundResource((R.drawable.notification_read_bg));
            }

            // Each branch combines NEW_TASK with CLEAR_TASK, which Android requires together, so
            // the target activity replaces the whole existing task. Event id "2" also passes tab
            // "mypoints", and ids 15 to 18 pass the isFromInApp extra. An id that matches no
            // branch opens nothing but is still reported as read below.
            holder.rly_row.setOnClickListener(new View.OnClickListener() {       //On Click event of the row

                @Override
                public void onClick(View v) {

                    if (data.getEventId().equalsIgnoreCase("1")) {
                        Intent i = new Intent(context, ManageTeamActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);

                    } else if (data.getEventId().equalsIgnoreCase("2")) {
                        Intent i = new Intent(context, ManageTeamActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.putExtra("tab", "mypoints");
                        context.startActivity(i);

                    } else if (data.getEventId().equalsIgnoreCase("3")) {
                        Intent i = new Intent(context, ManageTeamActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);

                    } else if (data.getEventId().equalsIgnoreCase("4")) {
                        Intent i = new Intent(context, ManageTeamActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);

                    } else if (data.getEventId().equalsIgnoreCase("5")) {
                        Intent i = new Intent(context, LeagueHomeInTourActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);

                    } else if (data.getEventId().equalsIgnoreCase("6")) {
                        Intent i = new Intent(context, ManageTeamActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);

                    } else if (data.getEventId().equalsIgnoreCase("15")
                            || data.getEventId().equalsIgnoreCase("16")
                            || data.getEventId().equalsIgnoreCase("17")
                            || data.getEventId().equalsIgnoreCase("18")) {
                        Intent i = new Intent(context, LeagueHomeInTourActivity.class);
                        i.putExtra("isFromInApp", "isFromInApp");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);

                    } else if (data.getEventId().equalsIgnoreCase("4")) {
                        Intent i = new Intent(context, ManageTeamActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);

                    }


                    // Sends the read update only for unread rows, whichever branch ran above, so
                    // tapping an already read row makes no request.
                    if (data.Status.equalsIgnoreCase("0")) {

                        NotificationDataAccess.getInstance().updateNotiOnReadPost(data.NotificationId, data.EventId);

                    }

                }
            });
            holder.lly_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes "1" so that the callback treats this as a single clear; the list
                    // changes only when NotificationDataAccess invokes the callback.
                    NotificationDataAccess.getInstance().clearNotification(data.NotificationId, data.EventId, "1", new OnClear() {
                        @Override
                        public void onClearedItem(String notificationId, String optionId) {

                            if ("1".equalsIgnoreCase(optionId)) {
                                // Single clear
                                if (arrayList.size() != 0) {
                                    // Removes the first row whose id matches, ignoring case, and
                                    // stops so that no index shifts mid-loop; the list is
                                    // refreshed even when no row matched.
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (notificationId.equalsIgnoreCase(arrayList.get(i).getNotificationId())) {
                                            // remove the clear item from the list
                                            arrayList.remove(i);
                                            break;
                                        }
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });


                }
            });

// To Change the noti type image based on noti type.
            if (data.getEventId().equalsIgnoreCase("1")) {
                holder.img_noti_type.setBackgroundResource(R.drawable.img_noti_deadline);
            } else if (data.getEventId().equalsIgnoreCase("2")) {

                holder.img_noti_type.setBackgroundResource(R.drawable.img_noti_points);
            } else if (data.getEventId().equalsIgnoreCase("3")) {

                holder.img_noti_type.setBackgroundResource(R.drawable.img_noti_generic);

            } else if (data.getEventId().equalsIgnoreCase("6")) {

                holder.img_noti_type.setBackgroundResource(R.drawable.img_noti_fixture);

            } else if (data.getEventId().equalsIgnoreCase("15")
                    || data.getEventId().equalsIgnoreCase("16")
                    || data.getEventId().equalsIgnoreCase("17")
                    || data.getEventId().equalsIgnoreCase("18")) {
                holder.img_noti_type.setBackgroundResource(R.drawable.img_noti_relaunch);

            } else {
                // Ids 4, 5 and any other value not matched above get the generic icon, the same
                // one id 3 uses.
                holder.img_noti_type.setBackgroundResource(R.drawable.img_noti_generic);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the view tag so that recycled rows skip findViewById.
     */
    public class ViewHolder {

        RelativeLayout rly_row;
        LinearLayout lly_clear;
        TextView txt_notification_title, txt_notification_date;
        ImageView img_noti_type;
    }
}
