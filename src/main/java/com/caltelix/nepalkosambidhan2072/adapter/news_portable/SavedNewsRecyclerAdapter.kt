/*
 * Lists news items as rows showing category, title, source, image and a pair of save and unsave
 * icons. Tapping a row opens NewsDetailsActivity with the item passed as the "data" extra. The
 * save icon marks the item saved in Realm by guid, using an async transaction, and swaps the icons
 * on success. The unsave icon deletes the item through RealmDelete, drops it from listNewsData,
 * animates the removal and posts the item on EventBus. The owner can swap in a whole new list
 * through itemRemoved.
 */
package com.caltelix.nepalkosambidhan2072.adapter.news_portable

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.caltelix.nepalkosambidhan2072.R
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmDelete
import com.caltelix.nepalkosambidhan2072.ui.news_portable.NewsDetailsActivity
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso

import io.realm.Realm

import org.greenrobot.eventbus.EventBus

class SavedNewsRecyclerAdapter(val context: Activity, var listNewsData: MutableList<DataNews>) : RecyclerView.Adapter<SavedNewsRecyclerAdapter.ViewHolder>() {

    /**
     * Replaces the backing list and redraws every row, since the caller gives no detail about
     * which items changed.
     */
    fun itemRemoved(listNewsData: MutableList<DataNews>) {
        this.listNewsData = listNewsData
        notifyDataSetChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.latest_news_single_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listNewsData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val news = listNewsData[position]
        // Strips every space and newline from the category, so " Top News\n" shows as "TopNews"; a
        // null category stays null through the safe calls.
        holder.tvCategory.text = news.category?.replace(" ", "")?.replace(Regex("\n"), "")
        holder.tvTitle.text = news.title
        holder.tvSource.text = news.source
        // A saved item shows the unsave icon and hides the save icon.
        if (news.saved) {
            holder.imgUnsaved.visibility = View.VISIBLE
            holder.imgSaved.visibility = View.GONE
        }
        if (news.image != "") {
            Picasso.get().load(news.image).into(holder.imageView)
        } else {
            // Cancelling the pending load stops a late image for this recycled view's previous
            // item from replacing the placeholder.
            Picasso.get().cancelRequest(holder.imageView)
            holder.imageView.setImageResource(R.drawable.placeholder_news)
        }
        // Listeners are set again on every bind, and they read adapterPosition when clicked, so
        // they follow the row after moves or removals.
        holder.bindItems()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategory = itemView.findViewById<TextView>(R.id.tvCategory)!!
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)!!
        val tvSource = itemView.findViewById<TextView>(R.id.tvSource)!!
        val imageView = itemView.findViewById<ImageView>(R.id.imageViewNews)!!
        val imgSaved = itemView.findViewById<ImageView>(R.id.imgSaved)!!
        val imgUnsaved = itemView.findViewById<ImageView>(R.id.imgUnsaved)!!

        fun bindItems() {

            itemView.setOnClickListener {
                val intent = Intent(context, NewsDetailsActivity::class.java)
                // The item is cast to Parcelable so it can travel in the Intent; the details
                // screen reads it under the key "data".
                intent.putExtra("data", listNewsData[adapterPosition] as Parcelable)
                context.startActivity(intent)
            }
            imgSaved.isClickable = true
            imgUnsaved.isClickable = true

            Realm.getDefaultInstance()
            imgSaved.setOnClickListener { view ->
                val guid = listNewsData[adapterPosition].guid
                    Realm.getDefaultInstance().executeTransactionAsync(
                        { newRealm ->
                            val oldNews = newRealm.where(DataNews::class.java)
                                .equalTo("guid", guid).findFirst()!!
                            oldNews.saved = true
                            newRealm.insertOrUpdate(oldNews)
                        },
                        {
                            // Success and error callbacks run back on the calling thread, so they
                            // can touch views.
                            Snackbar.make(view, "Saved!!", Snackbar.LENGTH_SHORT).show()
                            imgSaved.visibility = View.GONE
                            imgUnsaved.visibility = View.VISIBLE
                        },
                        {
                            Snackbar.make(view, "Error$it", Snackbar.LENGTH_SHORT).show()
                        })
            }

            imgUnsaved.setOnClickListener {
                // A second tap while the row is being removed has no position left to remove.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                val news = listNewsData[adapterPosition]
                val guid = news.guid
                // Deletes the stored item by guid, using a fresh default Realm instance.
                RealmDelete.removeSavedNews(Realm.getDefaultInstance(), guid)
                Snackbar.make(it, "Removed!!", Snackbar.LENGTH_SHORT).show()
                // The list shrinks before notifyItemRemoved, so the item count already matches
                // when RecyclerView handles the removal.
                listNewsData.removeAt(adapterPosition)
                notifyItemRemoved(adapterPosition)
                imgUnsaved.visibility = View.VISIBLE

                // Publishes the removed DataNews on the default EventBus for any registered
                // subscriber.
                EventBus.getDefault().post(news)
            }
        }
    }
}
