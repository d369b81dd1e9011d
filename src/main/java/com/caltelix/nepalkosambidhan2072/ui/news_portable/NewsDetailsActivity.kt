/*
 * Shows one news article passed in as a Parcelable DataNews, loads a banner ad, and lets the user
 * save or unsave the article in Realm. The save and unsave buttons swap visibility after each
 * successful background transaction on the Realm opened in onCreate, and onDestroy closes that
 * Realm. Unsaving also posts the saved-news list on EventBus. The full article opens in
 * WebViewActivity.
 */
package com.caltelix.nepalkosambidhan2072.ui.news_portable

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.caltelix.nepalkosambidhan2072.R
import com.caltelix.nepalkosambidhan2072.ads.GoogleAdLoader
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmRead
import com.caltelix.nepalkosambidhan2072.ui.WebViewActivity
import com.caltelix.nepalkosambidhan2072.utils.Utils
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso

import io.realm.Realm

import kotlinx.android.synthetic.main.activity_news_detail.*

import org.greenrobot.eventbus.EventBus

class NewsDetailsActivity : AppCompatActivity() {
    private lateinit var realm: Realm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_detail)

        val item = intent.getParcelableExtra<DataNews>("data")

        tv_description.text = Utils.stripHtml(item?.description)
        tv_title.text = item?.title
        tv_source_time.text = item?.source
        // Throws if the "data" extra is missing or its category is null. Past this line item is
        // smart-cast to non-null, and the listeners below rely on that. Spaces and newlines are
        // stripped, so "World News\n" shows as "WorldNews".
        tv_type.text =
            item?.category!!.replace(" ", "").replace("\n".toRegex(), "")


        realm = Realm.getDefaultInstance()

        GoogleAdLoader().loadBannerAd(this, adView)

        imgSave.setOnClickListener {
            // The first lambda runs on a background thread with its own Realm, and the success and
            // error lambdas run back on this thread, so only they touch views.
            realm.executeTransactionAsync({
                val list = RealmRead.readSavedNewsData(it)
                var contains = false

                list.forEach {
                    if (it.guid == item.guid) {
                        //already saved
                        contains = true
                        return@forEach
                    }

                }
                // Writes only when no saved entry has the same guid, so an already saved article
                // is not inserted again. The "Saved!!" message still shows in either case.
                if (!contains) {
                    item.saved = true
                    it.insertOrUpdate(item)
                }
            }, {


                val snackBar = Snackbar.make(
                    findViewById(android.R.id.content),
                    "Saved!!",
                    Snackbar.LENGTH_SHORT
                );
                snackBar.show()
                imgUnsave.visibility = View.VISIBLE
                imgSave.visibility = View.GONE
            }, {
                //@Error
                val snackBar = Snackbar.make(
                    findViewById(android.R.id.content),
                    "Error",
                    Snackbar.LENGTH_SHORT
                )
                snackBar.show()
            })
        }

        btn_load_more.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            // Passes the article link under "url" for WebViewActivity to open.
            intent.putExtra("url",item.link)
            startActivity(intent)
        }

        imgUnsave.setOnClickListener {
            realm.executeTransactionAsync({ bgRealm ->
                val list = RealmRead.readSavedNewsData(bgRealm)


                for (news in list) {
                    if (news.guid == item.guid) {
                        // Flags the matching entry instead of deleting it. The loop stops at the
                        // first guid match.
                        news.saved = false
                        bgRealm.insertOrUpdate(news)
                        // Sticky, so subscribers that register later still receive this list. It is
                        // an unmanaged copy, since the background Realm's results stay on its thread.
                        EventBus.getDefault().postSticky(bgRealm.copyFromRealm(list))
                        break
                    }

                }

            }, {

                val snackBar = Snackbar.make(findViewById(android.R.id.content),
                    "Removed!!",
                    Snackbar.LENGTH_SHORT)
                snackBar.show()
                imgUnsave.visibility = View.GONE

                imgSave.visibility = View.VISIBLE


            }, {
                //@Error
                val snackBar = Snackbar.make(findViewById(android.R.id.content),
                    "Error",
                    Snackbar.LENGTH_SHORT)
                snackBar.show()
            })
        }


        // An empty image URL shows the placeholder directly without calling Picasso.
        if (item.image != "") {
            Picasso.get()
                .load(item.image)
                .placeholder(R.drawable.placeholder_news_slider)
                .into(img_news_details)
        } else {
            img_news_details.setImageResource(R.drawable.placeholder_news_slider)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Realm instance obtained in onCreate, since each getDefaultInstance call
        // needs a matching close.
        realm.close()
    }
}
