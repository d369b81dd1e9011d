/*
 * Shows a news feed: a shuffled banner of up to five stories above a vertical list, filled first
 * from the Realm cache and then from the view model. The request uses the category codes saved in
 * Realm when any exist, and the unfiltered feed otherwise. One observer on liveData either
 * replaces the list and banner or, when isPaginated is set, appends the new page, and every
 * response overwrites the Realm cache. Reaching the bottom of the NestedScrollView advances page,
 * and the error observer undoes that step and offers a retry. The values page, isLoading and
 * isPaginated are shared by the scroll listener, the data observer and the error observer.
 */
package com.caltelix.nepalkosambidhan2072.ui.news_portable

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.caltelix.nepalkosambidhan2072.R
import com.caltelix.nepalkosambidhan2072.adapter.news_portable.BannerNewsAdapter
import com.caltelix.nepalkosambidhan2072.adapter.news_portable.LatestNewsRecyclerViewAdapter
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategorySelection
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsData
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmCreateOrUpdate
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmDelete
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmRead
import com.caltelix.nepalkosambidhan2072.ui.news_portable.models.NewsViewModel
import com.caltelix.nepalkosambidhan2072.utils.AutoScrollViewPager

import io.realm.Realm
import io.realm.RealmResults

import me.relex.circleindicator.CircleIndicator

class LatestNewsFragment : Fragment() {
    /**
     * Set when a page request is sent and cleared by both the data and error observers, so the
     * scroll listener sends at most one page request at a time.
     */
    private var isLoading = false
    /**
     * Tells the data observer whether a response is a further page to append to newsList or a
     * first page that replaces everything.
     */
    private var isPaginated = false
    private lateinit var liveData: LiveData<NewsData>
    private lateinit var viewModel: NewsViewModel
    private var dataNewsList:ArrayList<DataNews> = arrayListOf()
    /**
     * One-based page number; the scroll listener raises it and the error observer lowers it again
     * when a page request fails.
     */
    private var page=1
    lateinit var newsCategoryEventRealmResults:RealmResults<NewsCategorySelection>
    var newsData: NewsData? = NewsData()
    /**
     * The list the recycler currently shows, so each paginated response is appended after it.
     */
    var newsList: List<DataNews> = arrayListOf()
    private lateinit var latestAdapter: LatestNewsRecyclerViewAdapter
    val newsCategoryEventList=mutableListOf<String>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment is not kept across configuration changes, so these fields start over with a
        // new instance.
        retainInstance=false
        return LayoutInflater.from(activity)
            .inflate(R.layout.latest_news_fragment, container,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so the refresh, scroll and retry handlers all
        // go through the same instance.
        viewModel = ViewModelProviders.of(this).get(NewsViewModel::class.java)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh_latest)!!.isEnabled=true
        // Any saved category selection switches every request in this fragment, including refresh,
        // scroll and retry, to getSelectedNews with the saved codes.
        newsCategoryEventRealmResults =
            RealmRead.readNewsDataSelected(Realm.getDefaultInstance())
        newsData = RealmRead.readNewsMainData(Realm.getDefaultInstance())
        if (newsCategoryEventRealmResults.size > 0) {
            // The list outlives the view, so a recreated view starts it again.
            newsCategoryEventList.clear()
            for (d in newsCategoryEventRealmResults) {
                // Each saved selection must carry a code, or the !! throws before any request is
                // made.
                newsCategoryEventList.add(d.code!!)
            }
            liveData = viewModel.getSelectedNews(page,newsCategoryEventList)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh_latest)!!
                .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        page = 1
                        liveData = viewModel.getSelectedNews(page,newsCategoryEventList)
                    }
                })
        } else {
            liveData = viewModel.getNewsData(page)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh_latest)!!
                .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        page = 1
                        liveData = viewModel.getNewsData(page)
                    }
                })
        }
        // Cached stories are shown at once, before the network response arrives.
        newsList= RealmRead.readNewsData(Realm.getDefaultInstance())
        // copyFromRealm gives unmanaged copies, so the adapters hold plain objects rather than
        // live Realm results.
        newsList = Realm.getDefaultInstance().copyFromRealm(newsList)
        val layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.latest_recylcerview)!!
            .layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.latest_recylcerview)!!
            .setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.latest_recylcerview)!!
            .isNestedScrollingEnabled = false
        if (newsList.isNotEmpty()) {
            // Picks banner stories from a shuffled copy: the loop stops once five are chosen and
            // skips items equal to one already chosen. With 12 cached stories the banner gets 5,
            // and with 3 it gets all 3.
            val bannerNews = newsList.shuffled();
            val finalList=ArrayList<DataNews>()
            for(j in bannerNews ) {
                if(finalList.size > 4){
                    break
                }
                else
                    if(!finalList.contains(j)) {
                        finalList.add(j)
                    }
            }


            // With cached data available, the spinners are hidden without waiting for the network.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh_latest)!!.isRefreshing=false
            requireView().findViewById<ProgressBar>(R.id.progress_latest)!!.visibility = View.GONE
            requireView().findViewById<AutoScrollViewPager>(R.id.banner_latest_new)!!
                .adapter = BannerNewsAdapter(this.context!!, finalList)
            requireView().findViewById<AutoScrollViewPager>(R.id.banner_latest_new)!!.startAutoScroll(4000)
            requireView().findViewById<CircleIndicator>(R.id.indicator_latest)!!
                .setViewPager(requireView().findViewById<AutoScrollViewPager>(R.id.banner_latest_new))
            // This adapter is a local value, not latestAdapter, so a later paginated response
            // still finds latestAdapter uninitialized and builds it from scratch.
            val adapter = LatestNewsRecyclerViewAdapter(
                activity!!,
                newsList
            )
            requireView().findViewById<RecyclerView>(R.id.latest_recylcerview)!!
                .adapter = adapter
        }

        // Observes only the LiveData assigned before this line, and only while the view exists.
        liveData.observe(viewLifecycleOwner, Observer

        { e ->
            isLoading=false
            if(e!=null){
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh_latest)!!.isRefreshing=false
                requireView().findViewById<ProgressBar>(R.id.pagination_progress)!!.visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.progress_latest)!!.visibility = View.GONE
                // The cached feed is replaced by the latest response, so the next view creation
                // starts from it.
                RealmDelete.removeNewsData(Realm.getDefaultInstance())
                RealmCreateOrUpdate.addNewsData(e,Realm.getDefaultInstance())
                if(!isPaginated) {
                    Log.d("hancha p","k non")
                    newsData=e
                    // A first-page response replaces the list and the banner, and newsData
                    // supplies the total that the scroll listener compares with page.
                    newsList=e.data!!
                    val bannerNews = newsList.shuffled();
                    val finalList=ArrayList<DataNews>()
                    for(j in bannerNews ) {
                        if(finalList.size > 4){
                            break
                        }
                        else
                            if(!finalList.contains(j)) {
                                finalList.add(j)
                            }
                    }
                    requireView().findViewById<AutoScrollViewPager>(R.id.banner_latest_new)!!
                        .adapter = BannerNewsAdapter(this.context!!, finalList)
                    requireView().findViewById<AutoScrollViewPager>(R.id.banner_latest_new)!!.setInterval(4000)
                    requireView().findViewById<AutoScrollViewPager>(R.id.banner_latest_new)!!.startAutoScroll(6000)
                    requireView().findViewById<CircleIndicator>(R.id.indicator_latest)!!
                        .setViewPager(requireView().findViewById<AutoScrollViewPager>(R.id.banner_latest_new))
                    latestAdapter = LatestNewsRecyclerViewAdapter(
                        activity!!,
                        newsList
                    )
                    requireView().findViewById<RecyclerView>(R.id.latest_recylcerview)!!
                        .adapter = latestAdapter
                    requireView().findViewById<RecyclerView>(R.id.latest_recylcerview)!!
                        .setHasFixedSize(true)
                }
                else
                {

                    Log.d("hancha p","k cha")

                    // Cleared here so that the next response without a scroll is treated as a
                    // first page again.
                    isPaginated=false
                    val tempList= arrayListOf<DataNews>()

                    // Builds a new list from the old items followed by the new page. With 10 shown
                    // and 10 received, the adapter gets 20.
                    tempList.addAll(newsList)
                    tempList.addAll(e.data!!)
                    // latestAdapter is still unset when the list was first filled from the cache,
                    // so it is created here with the merged list.
                    if(!this::latestAdapter.isInitialized) {
                        latestAdapter = LatestNewsRecyclerViewAdapter(
                            activity!!,
                            tempList
                        )
                        requireView().findViewById<RecyclerView>(R.id.latest_recylcerview)!!
                            .adapter = latestAdapter
                    }
                    else
                        latestAdapter.notifyPaginated(tempList)

                    newsList=tempList

                }
            }

        })
        // Load the next page once the scroll view reaches the bottom
        requireView().findViewById<NestedScrollView>(R.id.nested)!!.setOnScrollChangeListener(
            object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // Fires only at the exact bottom: with content 3000 px tall in a 1000 px
                    // viewport, that is scrollY 2000.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {


                        val visibleItemCount: Int = layoutManager.childCount


                        val totalItemCount: Int = layoutManager.itemCount
                        val pastVisibleItems: Int = layoutManager.findFirstVisibleItemPosition()
                        Log.d("hancha",newsData!!.total.toString())
                        Log.d("hancha p",page.toString())
                        // A total of 1 or less means one page only, so no request is sent and no
                        // end message is shown.
                        if (newsData!!.total!! > 1)
                            if (!isLoading) {
                                // page is increased only when the next page is requested. With
                                // total 3, pages 2 and 3 are requested, and the next bottom reach
                                // shows "End of page." instead.
                                if (newsData!!.total!! > page) {
                                    // Requires the last item to be on screen, measured by the
                                    // first visible position plus the visible count.
                                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                        if (pastVisibleItems >= 0) {
                                            requireView().findViewById<ProgressBar>(R.id.pagination_progress)!!.visibility =
                                                View.VISIBLE
                                            // Both flags are set before the request so the
                                            // observers can tell how to handle the result and
                                            // further scrolls stay blocked.
                                            isPaginated = true
                                            isLoading = true
                                            page += 1
                                            if (newsCategoryEventRealmResults.size > 0) {
                                                liveData = viewModel.getSelectedNews(page, newsCategoryEventList)
                                            } else {
                                                liveData = viewModel.getNewsData(page)
                                            }
                                        }
                                    }
                                } else {
                                    // The snackbar is anchored to the activity's content view.
                                    val s =  activity!!.findViewById<View>(android.R.id.content)
                                    Snackbar.make(
                                        s,
                                        "End of page.",
                                        Snackbar.LENGTH_SHORT
                                    ).show()
                                }
                            }
                    }
                }
            })


        viewModel.error().observe(viewLifecycleOwner, Observer {
            isLoading = false
            // A failed page is asked for again at the next bottom-of-scroll.
            if (isPaginated) {
                // Undoes the increment made by the scroll listener, so page again names the last
                // page that loaded.
                page -= 1
            }
            isPaginated = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh_latest)!!.isRefreshing =
                false
            requireView().findViewById<ProgressBar>(R.id.progress_latest)!!.visibility =
                View.GONE
            requireView().findViewById<ProgressBar>(R.id.pagination_progress)!!.visibility =
                View.GONE
            // Shows the error text from the view model for a long duration together with a retry
            // action.
            Snackbar.make(view, it.message.toString(), Snackbar.LENGTH_LONG)
                .setAction("Retry") {
                    requireView().findViewById<ProgressBar>(R.id.progress_latest)!!.visibility =
                        View.VISIBLE
                    // Retry asks for the current page with the same category choice used
                    // elsewhere, without setting isPaginated or isLoading, so its result is
                    // handled as a first page.
                    if (newsCategoryEventRealmResults.size > 0) {
                        liveData = viewModel.getSelectedNews(page, newsCategoryEventList)
                    } else {
                        liveData = viewModel.getNewsData(page)
                    }
                }.show()
        })
    }
}
