package com.mibeno.fantasywc.PickSquad;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base recycler adapter of the add-player list. It keeps its own copy of the rows; subclasses
 * choose the view types and bind each row from getItem.
 */
public abstract class AddPlayerRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final ArrayList<PlayerInfo> items = new ArrayList<>();

    public PlayerInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces all rows with the given ones and redraws the list. The rows are copied, so later
     * changes to the caller's list are not seen until this is called again.
     */
    public void addAllClear(ArrayList<PlayerInfo> playerInfoArrayList) {
        items.clear();
        if (playerInfoArrayList != null) {
            items.addAll(playerInfoArrayList);
        }
        notifyDataSetChanged();
    }
}
