/*
 * Shows a home screen built from a Realm-cached home payload and a network fetch. onCreateView
 * renders any cached HomeData at once, then asks the view model for fresh data keyed by the stored
 * app id and observes the reply. Each reply with response code 200 replaces homeData and is
 * rendered again through populateData. populateData pulls the banner and language entries out of
 * the data list, fills the auto-scrolling banner and wires the paginated news list.
 * Pull-to-refresh and the snackbar's action button both repeat the fetch, and the snackbar they
 * use is built in onViewCreated.
 */
package com.caltelix.nepalkosambidhan2072.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.nepalkosambidhan2072.R;
import com.caltelix.nepalkosambidhan2072.adapter.home.AutoScrollHomeAdapter;
import com.caltelix.nepalkosambidhan2072.adapter.home.HomeNewsRecyclerAdapter;
import com.caltelix.nepalkosambidhan2072.apicall.home.HomeViewModel;
import com.caltelix.nepalkosambidhan2072.entity.home.Datum;
import com.caltelix.nepalkosambidhan2072.entity.home.HomeData;
import com.caltelix.nepalkosambidhan2072.entity.versioncheck.VersionCheck;
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmRead;
import com.caltelix.nepalkosambidhan2072.ui.MainActivity;
import com.caltelix.nepalkosambidhan2072.utils.AutoScrollViewPager;
import com.caltelix.nepalkosambidhan2072.utils.CheckNetworkType;
import com.caltelix.nepalkosambidhan2072.utils.Utils;

import io.realm.Realm;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment extends Fragment {
    private HomeViewModel homeViewModel;
    private View rootView;

    /**
     * Latest home payload; populateData removes the banner and language entries from its data list
     * in place, so after a render the list holds only the remaining sections.
     */
    private HomeData homeData;
    /**
     * News section currently shown; page replies are merged into this object, and its next page
     * URL drives the next page request.
     */
    private Datum newsData;
    private Realm realm;
    private VersionCheck versionCheck;
    private CheckNetworkType checkNetworkType;
    private Snackbar snackbar;

    /**
     * Set on the first pull-to-refresh and never reset, so from then on every home reply also
     * stops the refresh spinner.
     */
    private boolean isPulled = false;
    /**
     * True once any payload has been rendered; an error reply after that updates the snackbar text
     * but does not show it, so the rendered content stays without a popup.
     */
    private boolean isDataLoaded = false;

    /**
     * Prevents overlapping page requests: set when a page is requested and cleared when its reply
     * arrives, whatever that reply holds.
     */
    private boolean isLoading = false;

    private HomeNewsRecyclerAdapter newsRecyclerAdapter;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.autoscroll_relative)
    RelativeLayout bannerLayout;
    @BindView(R.id.auto_scroller)
    AutoScrollViewPager autoScrollViewPager;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.image1)
    ImageView englishView;
    @BindView(R.id.image2)
    ImageView nepaliView;
    @BindView(R.id.progress)
    ProgressBar paginatedProgress;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);

        // Closed in onDestroyView, so this instance lives as long as the fragment's view.
        realm = Realm.getDefaultInstance();

        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        checkNetworkType = new CheckNetworkType(getActivity());

        HomeData cachedHomeData = RealmRead.getHomeData(realm);
        if (cachedHomeData != null) {
            // copyFromRealm gives a detached copy, so the list edits populateData makes do not
            // touch the stored object.
            homeData = realm.copyFromRealm(cachedHomeData);
            populateData();
        } else {
            // With nothing cached the spinner stays up until the first reply; observeHomeData
            // hides it on any reply.
            progressBar.setVisibility(View.VISIBLE);
        }

        // The stored version check record supplies the app id sent with every home request.
        versionCheck = RealmRead.getVersionCheckData(realm);
        homeViewModel.getHomeData(versionCheck.getAppId());
        observeHomeData();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPulled = true;
                if (checkNetworkType.isOnline()) {
                    homeViewModel.getHomeData(versionCheck.getAppId());
                    observeHomeData();
                } else {
                    if (isPulled) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // Offline path: the snackbar shows whatever text an earlier error reply set,
                    // or an empty text, and its action button retries the fetch.
                    snackbar.show();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh listener and the home observer both use this snackbar, so it has to exist
        // before they first fire.
        snackbar = Utils.getSnackbar(getActivity(), rootView, "");
        // The action button is made visible and turned into a retry: dismiss, then request home
        // data again.
        TextView actionButton = snackbar.getView().findViewById(R.id.action_button);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                homeViewModel.getHomeData(versionCheck.getAppId());
                observeHomeData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with getDefaultInstance in onCreateView; Realm instances are reference counted, so
        // each open needs its own close.
        realm.close();
    }

    private void populateData() {
        isDataLoaded = true;
        mainLayout.setVisibility(View.VISIBLE);

        //setup banner
        Datum bannerSlug = new Datum();
        // Finds the first entry whose slug matches banner ignoring case, removes it from the list
        // and stops; if none matches, bannerSlug stays an empty Datum.
        for (int i = 0; i < homeData.getData().size(); i++) {
            if (homeData.getData().get(i).getSlug().equalsIgnoreCase("banner")) {
                bannerSlug = homeData.getData().get(i);
                homeData.getData().remove(i);
                break;
            }
        }

        // A banner entry without items hides the whole banner area.
        if (bannerSlug == null || bannerSlug.getItems().isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            AutoScrollHomeAdapter autoScrollHomeAdapter =
                    new AutoScrollHomeAdapter(getActivity(), bannerSlug.getItems());
            autoScrollViewPager.setAdapter(autoScrollHomeAdapter);
            autoScrollViewPager.startAutoScroll(4000);
            circleIndicator.setViewPager(autoScrollViewPager);
        }

        //take the language entry out of the list
        Datum languageDatum = new Datum();
        // Same search as for the banner: the language entry is removed so the list keeps only the
        // other sections.
        for (int i = 0; i < homeData.getData().size(); i++) {
            if (homeData.getData().get(i).getSlug().equalsIgnoreCase("language")) {
                languageDatum = homeData.getData().get(i);
                homeData.getData().remove(i);
                break;
            }
        }

        // Both images open the same navigation destination and differ only in the boolean passed:
        // false for the English image, true for the Nepali one.
        englishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openSambidhanFragment(R.id.nav_sambidhan, false);

            }
        });
        nepaliView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openSambidhanFragment(R.id.nav_sambidhan, true);
            }
        });

        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Unlike banner and language, the news entry stays in the list. newsData points to that
        // same object, so page merges change it inside homeData too. If no entry matches, an empty
        // Datum is used and the title keeps its text.
        newsData = new Datum();
        for (int i = 0; i < homeData.getData().size(); i++) {
            if (homeData.getData().get(i).getSlug().equalsIgnoreCase("news")) {
                newsData = homeData.getData().get(i);
                title.setText(homeData.getData().get(i).getName());
                break;
            }
        }
        newsRecyclerAdapter = new HomeNewsRecyclerAdapter(newsData.getItems(), getActivity());
        recyclerView.setAdapter(newsRecyclerAdapter);

        // populateData runs again for every 200 reply, so the previous reply's listener goes first.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // A null next page URL marks the last page, so requests stop there; offline
                // scrolling requests nothing.
                if (newsData.getTotalPage() > 1
                        && newsData.getNextPageUrl() != null && checkNetworkType.isOnline()) {
                    if (!isLoading) {
                        // Loads the next page when scrolling settles with the last item in view: 4
                        // visible children starting at position 16 of 20 items gives 20 >= 20. The
                        // position is -1 when nothing is laid out, which the second check
                        // excludes.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                && firstVisibleItemPosition >= 0) {
                            paginatedProgress.setVisibility(View.VISIBLE);
                            // Set before the request so further scroll events are ignored until
                            // the reply clears it.
                            isLoading = true;
                            homeViewModel.getPaginatedNews(newsData.getNextPageUrl());
                            observePaginatedResponse();
                        }
                    }
                }
            }
        });
    }

    /**
     * Each successful page reply appends its items to newsData and copies over its paging fields,
     * including the next page URL the scroll listener reads. A null or non-200 reply only clears
     * the loading state and hides the small spinner.
     */
    private void observePaginatedResponse() {
        homeViewModel.observePaginatedData().observe(this, new Observer<Datum>() {
            @Override
            public void onChanged(Datum datum) {
                isLoading = false;
                paginatedProgress.setVisibility(View.GONE);
                if (datum != null) {
                    if (datum.getResponseCode() == 200) {
                        newsData.getItems().addAll(datum.getItems());
                        newsData.setName(datum.getName());
                        newsData.setNextPageUrl(datum.getNextPageUrl());
                        newsData.setPerPageItems(datum.getPerPageItems());
                        newsData.setPrevPageUrl(datum.getPrevPageUrl());
                        newsData.setSlug(datum.getSlug());
                        newsData.setTotalItems(datum.getTotalItems());
                        newsData.setTotalPage(datum.getTotalPage());

                        // The adapter receives the full merged item list, not only the new page.
                        newsRecyclerAdapter.addPaginatedData(newsData.getItems());
                    }
                }
            }
        });
    }

    /**
     * Handles each home reply: hides the first-load spinner, stops a pull-refresh spinner, renders
     * again on 200, and otherwise puts the reply's error text into the snackbar.
     */
    private void observeHomeData() {
        homeViewModel.observeHomeData().observe(getViewLifecycleOwner(), new Observer<HomeData>() {
            @Override
            public void onChanged(HomeData data) {
                progressBar.setVisibility(View.GONE);
                if (isPulled) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (data != null) {
                    if (data.getResponseCode() == 200) {
                        homeData = data;
                        populateData();
                    } else {
                        ((TextView) snackbar.getView()
                                .findViewById(R.id.snackbar_text))
                                .setText(data.getError());
                        if (!isDataLoaded) {
                            snackbar.show();
                        }
                    }
                }
            }
        });
    }
}
