/*
 * Shows a fixed menu as a list: each row pairs the drawable in iconList with the text at the same
 * index of titleList. A tap on a row reports that row's position to the ListItemListener set
 * through setListItemListener, if one is set. Row views come from menu_single_item and are held by
 * MeroViewHolder.
 */
package com.caltelix.nepalkosambidhan2072.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.nepalkosambidhan2072.R;

public class MenuListingRecyclerAdapter extends RecyclerView.Adapter<MenuListingRecyclerAdapter.MeroViewHolder> {
    private int[] iconList;
    private String[] titleList;
    private Context context;
    /**
     * Callback for row taps; position is the adapter index the row was bound with.
     */
    public interface ListItemListener{
        void onItemClickListener(int position);
    }
    public ListItemListener listItemListener;

    public MenuListingRecyclerAdapter(int[] iconList, String[] titleList, Context context) {
        this.iconList = iconList;
        this.titleList = titleList;
        this.context = context;

    }

    @Override
    public MeroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_single_item, parent, false);
        return new MeroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MeroViewHolder holder, final int position) {
        holder.menuIcon.setImageResource(iconList[position]);
        holder.menuTitle.setText(titleList[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listItemListener != null) {
                    listItemListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from iconList alone, so titleList needs at least as many entries, or
        // onBindViewHolder reads past its end.
        return iconList.length;
    }

    public class MeroViewHolder extends RecyclerView.ViewHolder {
        public ImageView menuIcon;
        public TextView menuTitle;
        public MeroViewHolder(View itemView) {
            super(itemView);
            menuIcon = itemView.findViewById(R.id.menu_icon);
            menuTitle = itemView.findViewById(R.id.menu_title);
        }
    }

    public void setListItemListener(ListItemListener listItemListener) {
        this.listItemListener = listItemListener;
    }
}
