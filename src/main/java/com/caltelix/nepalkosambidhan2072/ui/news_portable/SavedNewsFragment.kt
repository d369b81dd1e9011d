/*
 * Shows the news items that Realm holds as saved, in a vertical list, after dropping repeats whose
 * guid matches when case is ignored. onViewCreated reads the saved rows, copies them out of Realm
 * into plain objects, removes the repeats and hands the list to SavedNewsRecyclerAdapter. While
 * the fragment is started, a sticky EventBus event carrying a List<DataNews> makes it read and
 * dedupe again, then pass the fresh list to the adapter's itemRemoved. The fragment registers in
 * onStart and unregisters in onStop, so an event posted while it is stopped is held as a sticky
 * event and delivered at the next onStart.
 */
package com.caltelix.nepalkosambidhan2072.ui.news_portable

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caltelix.nepalkosambidhan2072.R
import com.caltelix.nepalkosambidhan2072.adapter.news_portable.SavedNewsRecyclerAdapter
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmRead
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SavedNewsFragment : Fragment() {

    /**
     * Holds the Realm results from the latest read, and is reassigned on every read.
     */
    lateinit var results: List<DataNews>

    private lateinit var recycler_saved_news: RecyclerView

    /**
     * Assigned only when the first read finds at least one item; if it was never set, the access
     * in onMessageEvent throws, its catch absorbs that, and the list is left as it was.
     */
    lateinit var savedAdapter: SavedNewsRecyclerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view : View = LayoutInflater.from(activity).inflate(R.layout.saved_fragment, container, false)
        recycler_saved_news = view.findViewById(R.id.recycler_saved_news)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        results = RealmRead.readSavedNewsData(Realm.getDefaultInstance())

        var realm = Realm.getDefaultInstance()
        // copyFromRealm gives detached objects, so the list the adapter holds is separate from the
        // Realm instance.
        val originalList = realm.copyFromRealm(results)

        // drop entries whose guid matches (case-insensitive) one already added
        // Items keep their read order, and of two items with the same guid, the first one stays.
        val uniqueNews = originalList.distinctBy { it.guid.lowercase() }
        val newList = ArrayList<DataNews>()
        newList.addAll(uniqueNews)
        Log.e("hancha", "original" + originalList.size)
        Log.e("hancha", "duplicate removed" + newList.size)

        // With no saved items, no layout manager or adapter is attached, so the list area stays
        // blank.
        if (newList.size > 0) {
            recycler_saved_news.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            savedAdapter = SavedNewsRecyclerAdapter(activity!!, newList)
            recycler_saved_news.adapter = savedAdapter
            recycler_saved_news.setHasFixedSize(true)

        }
    }

    /**
     * Being sticky, the latest posted List<DataNews> is also delivered at registration; the list's
     * contents are ignored, because the event only triggers a new read from Realm.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: List<DataNews>) {
        results = RealmRead.readSavedNewsData(Realm.getDefaultInstance())
        try {

            val realm = Realm.getDefaultInstance()
            val standaloneRealmResults = realm.copyFromRealm(results)
            savedAdapter.itemRemoved(standaloneRealmResults.distinctBy { it.guid.lowercase() }.toMutableList())
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        // Clearing the sticky event stops it being delivered again at the next onStart.
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
