/*
 * Feeds a ViewPager with home banners from a list of Item. Each page is inflated fresh in
 * instantiateItem and filled with a title, a date and an optional background image loaded by
 * Picasso. It also gets a click handler that acts on the item's type: news items open
 * NewsDetailsActivity with a DataNews copy of the item, and banner ads open WebViewActivity at the
 * ad URL. The page view itself is the key object, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.caltelix.nepalkosambidhan2072.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.caltelix.nepalkosambidhan2072.R;
import com.caltelix.nepalkosambidhan2072.entity.home.Item;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews;
import com.caltelix.nepalkosambidhan2072.ui.WebViewActivity;
import com.caltelix.nepalkosambidhan2072.ui.news_portable.NewsDetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AutoScrollHomeAdapter extends PagerAdapter {
    private List<Item> bannerList;
    private Activity context;

    public AutoScrollHomeAdapter(Activity context, List<Item> bannerList) {
        this.context = context;
            this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Log.d("haancha", "instantiateItem: ");
        // Inflated without a parent, so the root's layout_* attributes are not turned into layout
        // params; the view is attached to the container only at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.auto_scroll_home_banner, null);
        ImageView bannerImage = view.findViewById(R.id.image_banner);
        TextView bannerTitle = view.findViewById(R.id.title_banner);
        TextView bannerDate = view.findViewById(R.id.date_banner);
        bannerTitle.setText(bannerList.get(position).getTitle());
        bannerDate.setText(bannerList.get(position).getPublishedDate());
        // The image load is skipped for a null or empty logo URL. Because each page is freshly
        // inflated, the view then keeps whatever the layout itself shows.
        if (bannerList.get(position).getBackgroundLogo() != null &&
                !bannerList.get(position).getBackgroundLogo().isEmpty()) {

                Picasso.get().load(bannerList.get(position).getBackgroundLogo())
                        .placeholder(R.drawable.placeholder_news_banner)
                        .into(bannerImage);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is matched case-insensitively, so "News" and "NEWS" take this branch
                // too. Only the fields copied here reach the details screen under the "data"
                // extra.
                if (bannerList.get(position).getType().equalsIgnoreCase("news")) {
                    Intent intent = new Intent(context, NewsDetailsActivity.class);
                    DataNews dataNews = new DataNews();
                    dataNews.setCategory(bannerList.get(position).getCategory());
                    dataNews.setDescription(bannerList.get(position).getDescription());
                    dataNews.setGuid(bannerList.get(position).getGuid());
                    dataNews.setImage(bannerList.get(position).getImage());
                    dataNews.setLink(bannerList.get(position).getLink());
                    dataNews.setPublished_date(bannerList.get(position).getPublishedDate());
                    dataNews.setTitle(bannerList.get(position).getTitle());
                    dataNews.setSource(bannerList.get(position).getSource());
                    intent.putExtra("data", dataNews);
                    context.startActivity(intent);
                }
                if(bannerList.get(position).getType().equalsIgnoreCase("banner_ad")){
                   // A banner ad with an empty URL ignores the tap. Any other type falls through
                   // both checks and does nothing.
                   if(!bannerList.get(position).getAdUrl().equalsIgnoreCase("")){
                       Intent intent = new Intent(context, WebViewActivity.class);
                       intent.putExtra("url", bannerList.get(position).getAdUrl());
                       context.startActivity(intent);
                   }
                }
            }
        });
        container.addView(view, 0);
        // The returned view becomes the key that ViewPager later passes to isViewFromObject and
        // destroyItem.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
