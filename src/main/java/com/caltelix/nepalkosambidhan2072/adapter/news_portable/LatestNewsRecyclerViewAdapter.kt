/*
 * Shows news articles as RecyclerView rows and lets the user save or unsave each one in the
 * default Realm. onBindViewHolder fills a row's text and picture, then calls bindItems to attach
 * the click handlers. Tapping the row opens the detail screen. The save icon stores the article
 * with its saved flag set, unless a stored copy with the same guid already exists, and the unsave
 * icon clears that flag on the stored copy. notifyPaginated replaces the whole list, and each
 * handler looks up its article by the holder's current adapter position.
 */
package com.caltelix.nepalkosambidhan2072.adapter.news_portable

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.caltelix.nepalkosambidhan2072.R
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmRead
import com.caltelix.nepalkosambidhan2072.ui.news_portable.NewsDetailsActivity
import com.squareup.picasso.Picasso

import io.realm.Realm

class LatestNewsRecyclerViewAdapter(val context: Activity, var listNewsData: List<DataNews>) :
    RecyclerView.Adapter<LatestNewsRecyclerViewAdapter.ViewHolder>() {

    /**
     * Swaps in the full new list and redraws every row; nothing is appended or compared, so the
     * caller passes all pages loaded so far.
     */
    fun notifyPaginated(paginatedNewsData: List<DataNews>) {
        this.listNewsData = paginatedNewsData
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategory: TextView = itemView.findViewById(R.id.tvCategory)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSource: TextView = itemView.findViewById(R.id.tvSource)
        val imageView: ImageView = itemView.findViewById(R.id.imageViewNews)
        val imgSaved: ImageView = itemView.findViewById(R.id.imgSaved)
        val imgUnsaved: ImageView = itemView.findViewById(R.id.imgUnsaved)
        val published: TextView = itemView.findViewById(R.id.published_date)
        fun bindItems() {

            itemView.setOnClickListener {
                val mIntent = Intent(context, NewsDetailsActivity::class.java)
                // adapterPosition is read when the click happens, not at bind time, so the intent
                // carries whatever article sits in that row now.
                mIntent.putExtra("data", listNewsData[adapterPosition] as Parcelable)
                context.startActivity(mIntent)
            }


            imgSaved.isClickable = true
            imgUnsaved.isClickable = true
            // One default Realm instance is fetched on each bind and shared by both icon handlers
            // below.
            val realm = Realm.getDefaultInstance()
            imgSaved.setOnClickListener {
                val dataClickTag = listNewsData[adapterPosition]
                val savedNewsData = RealmRead.readSavedNewsData(realm)
                // Only store the article if it isn't saved already
                var getNews = false
                // Articles are matched by guid alone. For example, if a stored article already has
                // this guid, getNews becomes true and nothing new is written.
                for (i in savedNewsData) {
                    if (i.guid == dataClickTag.guid) {
                        getNews = true
                        break
                    }
                }
                if (!getNews) {
                    realm.executeTransaction {
                        // The flag is set before insertOrUpdate so the stored record is marked as
                        // saved, and cleared after it: the shown article is the one the next cache
                        // write stores again, which must not add a second saved copy.
                        dataClickTag.saved = true
                        realm.insertOrUpdate(dataClickTag)
                        dataClickTag.saved = false
                    }
                }
                // The confirmation and the icon swap also happen when the article was already
                // stored. The save icon is then hidden and the unsave icon shown.
                Snackbar.make(it, "Saved!!", Snackbar.LENGTH_SHORT).show()
                imgSaved.visibility = View.GONE
                imgUnsaved.visibility = View.VISIBLE
            }
            // Unsaving keeps the stored record and only sets its saved flag to false. It stops at
            // the first record with a matching guid.
            imgUnsaved.setOnClickListener { view ->
                val dataClickTag = listNewsData[adapterPosition]
                realm.executeTransaction { transactionRealm ->
                    val savedNewsData = RealmRead.readSavedNewsData(transactionRealm)
                    for (i in savedNewsData) {
                        if (i.guid == dataClickTag.guid) {
                            i.saved = false
                            transactionRealm.insertOrUpdate(i)
                            break
                        }
                    }
                    // The Snackbar and icon changes run inside the transaction block, so they
                    // happen only after the matching records have been read.
                    Snackbar.make(view, "Removed!!", Snackbar.LENGTH_SHORT).show()
                    imgSaved.visibility = View.VISIBLE
                    imgUnsaved.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.latest_news_single_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return listNewsData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataPosition = listNewsData[position]
        holder.tvCategory.text = dataPosition.category.plus("".replace(" ", ""))
            .replace("\n".toRegex(), "")
        holder.tvTitle.text = dataPosition.title
        holder.tvSource.text = dataPosition.source
        holder.published.text = dataPosition.published_date

        // The image check and placeholder follow the same rule as the banner slides: an empty
        // string means there is no picture to load.
        if (dataPosition.image != "") {
            Picasso.get().load(dataPosition.image).placeholder(R.drawable.placeholder_news)
                .into(holder.imageView)
        } else {
            // A recycled row drops the previous article's picture and any load still meant for it.
            Picasso.get().cancelRequest(holder.imageView)
            holder.imageView.setImageResource(R.drawable.placeholder_news)
        }
        // The handlers are attached again on every bind, replacing those set for whichever article
        // the recycled holder showed before.
        holder.bindItems()
    }
}
