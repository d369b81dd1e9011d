/*
 * Lists home news items in a RecyclerView, one home_news_single_item row per Item, showing the
 * title, the publication date and an image loaded through Picasso. Tapping a row copies that
 * item's fields into a DataNews and opens NewsDetailsActivity with it under the "data" extra.
 * addPaginatedData swaps in a new list and redraws all rows.
 */
package com.caltelix.nepalkosambidhan2072.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.nepalkosambidhan2072.R;
import com.caltelix.nepalkosambidhan2072.entity.home.Item;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews;
import com.caltelix.nepalkosambidhan2072.ui.news_portable.NewsDetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeNewsRecyclerAdapter extends RecyclerView.Adapter<HomeNewsRecyclerAdapter.MeroViewHolder> {
    private List<Item> newsList;
    private Activity context;

    public HomeNewsRecyclerAdapter(List<Item> newsList, Activity context) {
        this.newsList = newsList;
        this.context = context;
    }

    /**
     * Replaces the list reference rather than appending, so the caller must pass every item to
     * show, earlier pages included. For example, passing a 10-item second page alone leaves 10
     * rows, not 20. notifyDataSetChanged rebinds all rows because no finer change is reported.
     */
    public void addPaginatedData(List<Item> newsLists) {
        newsList = newsLists;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HomeNewsRecyclerAdapter.MeroViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_single_item, parent, false);
        return new MeroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeNewsRecyclerAdapter.MeroViewHolder holder, final int position) {
        holder.title.setText(newsList.get(position).getTitle());
        holder.publishedDate.setText(newsList.get(position).getPublishedDate());
        // Picasso is called only for a non-empty image URL. A row without one cancels any load
        // still meant for this recycled row and shows the placeholder.
        if(newsList.get(position).getImage()!=null && !newsList.get(position).getImage().isEmpty()) {
            Picasso.get().load(newsList.get(position).getImage()).placeholder(R.drawable.placeholder_news).into(holder.image);
        } else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.placeholder_news);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context is an Activity, so startActivity needs no new-task flag.
                Intent intent = new Intent(context, NewsDetailsActivity.class);
                DataNews dataNews = new DataNews();
                // Only these eight fields are carried to the details screen; no other field of
                // Item is passed.
                dataNews.setCategory(newsList.get(position).getCategory());
                dataNews.setDescription(newsList.get(position).getDescription());
                dataNews.setGuid(newsList.get(position).getGuid());
                dataNews.setImage(newsList.get(position).getImage());
                dataNews.setLink(newsList.get(position).getLink());
                dataNews.setPublished_date(newsList.get(position).getPublishedDate());
                dataNews.setTitle(newsList.get(position).getTitle());
                dataNews.setSource(newsList.get(position).getSource());
                intent.putExtra("data",dataNews);

                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Holds the three child views looked up once per inflated row, so binding does no findViewById
     * calls.
     */
    class MeroViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView publishedDate;

        public MeroViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            publishedDate = itemView.findViewById(R.id.published);
        }
    }
}
