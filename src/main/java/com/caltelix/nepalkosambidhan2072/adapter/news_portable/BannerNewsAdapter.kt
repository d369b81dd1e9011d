/*
 * Pages a list of news articles as banner slides in a ViewPager. The pager takes its page count
 * from the list size and calls instantiateItem to inflate and fill each slide. It matches the
 * returned slide to its page through isViewFromObject and removes it again in destroyItem. Tapping
 * a slide opens NewsDetailsActivity with that article attached as a Parcelable extra.
 */
package com.caltelix.nepalkosambidhan2072.adapter.news_portable

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.caltelix.nepalkosambidhan2072.R
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews
import com.caltelix.nepalkosambidhan2072.ui.news_portable.NewsDetailsActivity
import com.squareup.picasso.Picasso

class BannerNewsAdapter(private val context: Context, private val listNewsData: List<DataNews>): PagerAdapter() {

    override fun isViewFromObject(view: View, anyObject: Any): Boolean {
        return view == anyObject
    }

    override fun getCount(): Int {
        return listNewsData.size
    }

    /**
     * The inflated slide is both added to the container and returned as the page key, which is why
     * isViewFromObject can compare the view with the key directly and destroyItem can cast the key
     * back to a View.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.autoscroll_home, container, false)
        container.addView(view, 0)

        val imgBanner = view.findViewById<ImageView>(R.id.autoImage)
        val tvSource: TextView = view.findViewById(R.id.tv_label_banner)
        val tvTitle: TextView = view.findViewById(R.id.autoTitle)
        val category: TextView = view.findViewById(R.id.autoLocation)

        val mainLayout: RelativeLayout = view.findViewById(R.id.relative)

        // An empty image string means there is no picture URL, so the placeholder drawable is set
        // directly instead of starting a Picasso load.
        if (listNewsData[position].image != "") {
            Picasso.get().load(listNewsData[position].image).placeholder(R.drawable.placeholder_news_slider).into(imgBanner)
        }else
            imgBanner.setImageResource(R.drawable.placeholder_news_slider)

        tvTitle.text = listNewsData[position].title
        tvSource.text = listNewsData[position].source
        // Line breaks are stripped from the category so the label stays on a single line.
        category.text = listNewsData[position].category.plus("".replace(" ","")).replace("\n".toRegex(), "")

        mainLayout.setOnClickListener {
            val mIntent = Intent(context, NewsDetailsActivity::class.java)
            // The cast needs DataNews to implement Parcelable, otherwise it throws
            // ClassCastException at tap time; the article travels under the key "data".
            mIntent.putExtra("data", listNewsData[position] as Parcelable)
            context.startActivity(mIntent)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, anyObject: Any) {
        container.removeView(anyObject as View)
    }
}
