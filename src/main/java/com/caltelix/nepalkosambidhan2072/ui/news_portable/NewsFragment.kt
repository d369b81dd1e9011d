/*
 * Hosts a three-button tab bar that swaps a screen into R.id.news_container, showing latest news
 * first and otherwise the screen for the pressed button. Each switch restyles the buttons through
 * changeTextColor, then replaces the container through the activity's fragment manager. While its
 * view exists the fragment listens on the default EventBus, and a SelectedNewsCategoryEvent sends
 * it back to latest news.
 */
package com.caltelix.nepalkosambidhan2072.ui.news_portable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.caltelix.nepalkosambidhan2072.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewsFragment : Fragment() {

    lateinit var tv_news_latest: Button
    lateinit var tv_news_prefrence: Button
    lateinit var tv_news_saved: Button


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.news_fragment, container, false)
        // Paired with unregister in onDestroyView, so events arrive only while the view exists;
        // the button fields must be assigned here before onViewCreated uses them.
        EventBus.getDefault().register(this)
        tv_news_latest = view.findViewById(R.id.tv_news_latest)
        tv_news_prefrence = view.findViewById(R.id.tv_news_prefrence)
        tv_news_saved = view.findViewById(R.id.tv_news_saved)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the latest-news screen and its highlighted button are
        // the default.
        callLatestNews()
        retainInstance = false
        tv_news_latest.isClickable = true
        tv_news_prefrence.isClickable = true
        tv_news_saved.isClickable = true
        tv_news_latest.setOnClickListener {
            callLatestNews()
        }

        tv_news_saved.setOnClickListener {
            callSavedNews()
        }

        tv_news_prefrence.setOnClickListener {
            callNewsPreference()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // unregister
        EventBus.getDefault().unregister(this)
    }

    private fun callNewsPreference() {
        val fragment = NewsPreferenceFragment()
        changeTextColor(tv_news_prefrence)
        // activity!! requires the fragment to be attached; replace discards whatever the container
        // held, tagging the new screen with its class's simple name.
        activity!!.supportFragmentManager.beginTransaction()
            .replace(R.id.news_container, fragment, fragment.javaClass.getSimpleName())
            .commit()
    }

    private fun callSavedNews() {
        val fragment = SavedNewsFragment()
        changeTextColor(tv_news_saved)
        activity!!.supportFragmentManager.beginTransaction()
            .replace(R.id.news_container, fragment, fragment.javaClass.getSimpleName())
            .commit()
    }

    private fun callLatestNews() {
        changeTextColor(tv_news_latest)
        val fragment = LatestNewsFragment()
        activity!!.supportFragmentManager.beginTransaction()
            .replace(R.id.news_container, fragment, fragment.javaClass.getSimpleName())
            .commit()
    }

    /**
     * Single-selection toggle: all three buttons are reset to unselected black, then only the
     * passed one becomes selected and white.
     */
    private fun changeTextColor(textView: TextView) {

        tv_news_saved.isSelected = false
        tv_news_latest.isSelected = false
        tv_news_prefrence.isSelected = false
        tv_news_saved.setTextColor(resources.getColor(R.color.black))
        tv_news_latest.setTextColor(resources.getColor(R.color.black))
        tv_news_prefrence.setTextColor(resources.getColor(R.color.black))
        textView.isSelected = true
        textView.setTextColor(resources.getColor(R.color.white))

    }

    /**
     * Runs on the main thread because it performs a fragment transaction; the event's isSelected
     * value is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(selectedNewsCategoryEvent: SelectedNewsCategoryEvent) {
        callLatestNews()
    }

}
