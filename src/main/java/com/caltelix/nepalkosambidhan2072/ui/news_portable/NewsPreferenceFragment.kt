/*
 * Lets the user choose news categories and stores the choice in Realm. Categories come from
 * NewsViewModel's LiveData; each delivery is merged with selections already stored locally and
 * shown through NewsCategoryAdapter. The current selection list arrives over EventBus and is kept
 * in eventMain. The submit button writes that list to Realm, then posts SelectedNewsCategoryEvent,
 * which NewsFragment answers by switching to latest news. Events are received only between onStart
 * and onStop.
 */
package com.caltelix.nepalkosambidhan2072.ui.news_portable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.caltelix.nepalkosambidhan2072.R
import com.caltelix.nepalkosambidhan2072.adapter.news_portable.NewsCategoryAdapter
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategory
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategorySelection
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmDelete
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmRead
import com.caltelix.nepalkosambidhan2072.ui.news_portable.models.NewsViewModel

import io.realm.Realm

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewsPreferenceFragment : Fragment() {

    private lateinit var recyclerNewsSource: RecyclerView
    private lateinit var progressCategory: ProgressBar
    private lateinit var bSubmit: Button
    private lateinit var liveData: LiveData<List<NewsCategory>>

    /**
     * Stays empty until a list is posted over EventBus, and while empty, submit saves nothing.
     */
    var eventMain: MutableList<NewsCategorySelection> = ArrayList()
    var selectedCategory: MutableList<String> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Shadows the inflater parameter with one built from the activity.
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.news_prefrence_fragment, container, false)
        recyclerNewsSource = view.findViewById(R.id.recyclerNewsSource)
        progressCategory = view.findViewById(R.id.progressCategory)
        bSubmit = view.findViewById(R.id.bSubmit)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model =
            ViewModelProviders.of(this).get(NewsViewModel::class.java)
        liveData = model.getNewCategory()

        recyclerNewsSource.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        liveData.observe(viewLifecycleOwner, Observer { newsCategories ->
            if (newsCategories != null) {
                val list: MutableList<NewsCategorySelection> = ArrayList()
                val localCategories: MutableList<NewsCategorySelection> =
                    RealmRead.readNewsListCategory(Realm.getDefaultInstance())

                // Stored selections take precedence: each fetched category takes the selected flag
                // of the last stored entry whose name matches ignoring case, e.g. fetched [Sports,
                // Tech] with stored [sports=true] gives Sports selected and leaves Tech at
                // NewsCategorySelection's default. Stored categories that were not fetched are
                // left out of the list.
                if (localCategories.size > 0) {
                    for (i in 0..newsCategories.size-1) {

                        val localCategory = NewsCategorySelection()
                        for (j in 0..localCategories.size-1) {
                            if (localCategories[j].name
                                    .equals(newsCategories[i].name, ignoreCase = true)
                            ) {
                                localCategory.isSelected = localCategories[j].isSelected
                            }
                        }
                        localCategory.name = newsCategories[i].name
                        localCategory.code = newsCategories[i].code
                        list.add(localCategory)

                    }

                } else {
                    // With nothing stored yet, each fetched category's own selected flag becomes
                    // its initial state.
                    var iteration = 0
                    while (iteration < newsCategories.size) {
                        val newsCategory = NewsCategorySelection()
                        newsCategory.code = newsCategories[iteration].code
                        newsCategory.name = newsCategories[iteration].name
                        newsCategory.isSelected = newsCategories[iteration].selected
                        list.add(newsCategory)
                        iteration++
                    }

                }
                // The spinner is hidden only once a non-null list or an error arrives.
                progressCategory.visibility = View.GONE
                recyclerNewsSource.adapter =
                    NewsCategoryAdapter(activity!!, list, newsCategories)
                recyclerNewsSource.setHasFixedSize(true)
            }
        })


        // error!! requires a non-null error; its message is shown as a long toast.
        model.error().observe(viewLifecycleOwner, Observer { error ->
            progressCategory.visibility = View.GONE
            Toast.makeText(context, error!!.message, Toast.LENGTH_LONG).show()
        })

        bSubmit.setOnClickListener {

            if (eventMain.size > 0) {
                val realm: Realm = Realm.getDefaultInstance()

                // Adds the name of each selected entry and removes one occurrence of the name of
                // each unselected entry.
                for (iteration in 0 until eventMain.size) {
                    if (eventMain[iteration].isSelected) {
                        selectedCategory.add(eventMain[iteration].name.toString())
                    } else {
                        selectedCategory.remove(eventMain[iteration].name.toString())
                    }

                }
                // Runs before the write transaction; insertOrUpdate then upserts every entry of
                // eventMain, selected or not.
                RealmDelete.removeNewsPreference(realm)
                realm.executeTransaction { realm ->

                    realm.insertOrUpdate(eventMain)

                }
                realm.close()
                Snackbar.make(
                    activity!!.findViewById(android.R.id.content),
                    "Saved!!",
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            // Posted even when eventMain is empty and nothing was saved, so pressing submit always
            // sends NewsFragment back to latest news.
            val selectedNewsCategoryEvent = SelectedNewsCategoryEvent()
            selectedNewsCategoryEvent.isSelected = true
            EventBus.getDefault().post(selectedNewsCategoryEvent)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: List<NewsCategorySelection>) {
        // The cast does not copy, so eventMain is the posted list itself, and changes the poster
        // later makes to it are what submit saves.
        eventMain = event as MutableList<NewsCategorySelection>
    }


    /**------------------------------------------------------------------------------
     *                             Life Cycle
     ---------------------------------------------------------------------------------*/
    override fun onStart() {
        super.onStart()
        // Events posted while stopped are not received, and eventMain keeps its last value across
        // a stop and a start.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


}
