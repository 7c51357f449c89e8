/*
 * Shows a list of UsersTransferList entries, one row per transfer, with the incoming and outgoing
 * player names and each player's team flag. The adapter keeps the caller's list reference rather
 * than a copy, so getCount and getView read whatever the list holds when they run. Rows are
 * recycled through a ViewHolder stored as the view tag. Flag URLs are rebuilt from
 * GlobalApplication's template on every bind.
 */
package com.mibeno.fantasywc.teamselection;

import android.app.Activity;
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
import com.mibeno.fantasywc.common.GlobalApplication;

import java.util.ArrayList;

public class WildcardAdapter extends BaseAdapter
{
    Context context;
    Activity teamCreationActivity;
    LayoutInflater inflater;
    ArrayList<UsersTransferList> usersTransferLists;

    /**
     * context supplies the inflater and the fonts. The list must be non-null, since getCount calls
     * size() on it.
     */
    public WildcardAdapter(Context context, Activity tempTeamCreationActivity,ArrayList<UsersTransferList> usersTransferLists)
    {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        teamCreationActivity=tempTeamCreationActivity;
        this.usersTransferLists=usersTransferLists;
    }

    @Override
    public int getCount() {
        return usersTransferLists.size();
    }

    /**
     * Rows are read directly from usersTransferLists in getView, so getItem and getItemId return
     * fixed placeholders.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // A new view is inflated, its four children looked up and its typefaces set only here; a
        // recycled view already carries them in its tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.wild_card_list_item, null);
            holder = new ViewHolder();
            holder.txt_player_in = (TextView) convertView.findViewById(R.id.txt_player_in);
            holder.txt_player_out = (TextView) convertView.findViewById(R.id.txt_player_out);
            holder.img_player_out_team = (ImageView) convertView.findViewById(R.id.img_player_out_team);
            holder.img_player_in_team = (ImageView) convertView.findViewById(R.id.img_player_in_team);
            holder.txt_player_in.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            holder.txt_player_out.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            convertView.setTag(holder);
        }
        else
            {
            holder = (ViewHolder) convertView.getTag();
            }

        holder.txt_player_in.setText(usersTransferLists.get(position).InPlayerName);
        holder.txt_player_out.setText(usersTransferLists.get(position).OutPlayerName);

        String teamUrl= GlobalApplication.getInstance().getTeamFlagUrl();

        try
        {
            // Both URLs start from the same template string, which replace leaves unchanged
            // because strings are immutable. Each then fills {{size}} and {{countryCode}}, the
            // latter with the outgoing or incoming team code.
            String outplayerTeamUrl=teamUrl.replace("{{size}}","flags-fwc2018-3");
            outplayerTeamUrl=outplayerTeamUrl.replace("{{countryCode}}",usersTransferLists.get(position).OutTeamCode);

            String inplayerTeamUrl=teamUrl.replace("{{size}}","flags-fwc2018-3");
            inplayerTeamUrl=inplayerTeamUrl.replace("{{countryCode}}",usersTransferLists.get(position).InTeamCode);

            ImageLoader.loadImageWithGlide(outplayerTeamUrl,R.drawable.default_flag,holder.img_player_out_team);
            ImageLoader.loadImageWithGlide(inplayerTeamUrl,R.drawable.default_flag,holder.img_player_in_team);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the two name views and the two flag views of a wild_card_list_item row.
     */
    public class ViewHolder
    {
        TextView txt_player_in,txt_player_out;
        ImageView img_player_out_team,img_player_in_team;
    }
}
