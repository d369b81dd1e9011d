/*
 * Shows a fixed list of NewsCategory.Sources as rows, each with a source name and, through
 * Picasso, its image. RecyclerView calls onCreateViewHolder to inflate a row and look up its two
 * views once. It then calls onBindViewHolder for each position to fill those views. The list is
 * never changed here, so getItemCount is always its size.
 */
package com.caltelix.nepalkosambidhan2072.adapter.news_portable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.caltelix.nepalkosambidhan2072.R
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategory
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategoryEvent
import com.squareup.picasso.Picasso

class NewsSourceRecylcerAdapter(val context: Context, private val listSources: List<NewsCategory.Sources>) : RecyclerView.Adapter<NewsSourceRecylcerAdapter.ViewHolder>() {

    private var newsCategoryEvent = NewsCategoryEvent()
    /**
     * Holds the two child views, found once when the row is created, so that binding a recycled
     * row skips findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSource: TextView = itemView.findViewById(R.id.title_source)
        val sourceImage: ImageView = itemView.findViewById(R.id.img_source)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // leaving RecyclerView to attach the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_category_source_news, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listSources.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.apply {
            this.tvSource.text = listSources[position].name
            // An empty image skips Picasso entirely; otherwise the placeholder shows until the
            // image loads.
            if (listSources[position].image.isNotEmpty()) {
                // The row's current ImageView is the target, so a recycled row receives the image
                // for its new position.
                Picasso.get()
                    .load(listSources[position].image)
                    .placeholder(R.drawable.placeholder_news)
                    .into(sourceImage)
                }
        }
    }
}
