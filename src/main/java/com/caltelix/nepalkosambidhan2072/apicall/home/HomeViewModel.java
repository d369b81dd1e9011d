/*
 * Gives the home screen LiveData for the version check, the home data and news pages. Each request
 * is started through the shared HomeDataModel, and the LiveData it returns is kept.
 */
package com.caltelix.nepalkosambidhan2072.apicall.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.nepalkosambidhan2072.entity.home.Datum;
import com.caltelix.nepalkosambidhan2072.entity.home.HomeData;
import com.caltelix.nepalkosambidhan2072.entity.versioncheck.VersionCheck;

public class HomeViewModel extends AndroidViewModel {

    private LiveData<VersionCheck> versionCheckLiveData;
    private LiveData<HomeData> homeDataLiveData;
    private LiveData<Datum> newsPaginatedData;

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call replaces the stored LiveData, so observers must attach to what getVersionCheckData
     * returns after this call; observers on an earlier one get no new result.
     */
    public void performVersionCheck(String version){
        versionCheckLiveData = HomeDataModel.getInstance().performVersionCheck(version);
    }
    public LiveData<VersionCheck> getVersionCheckData(){
        return versionCheckLiveData;
    }

    public void getHomeData(int appId){
        homeDataLiveData = HomeDataModel.getInstance().getHomeData(appId);
    }
    /**
     * Returns null until getHomeData has run.
     */
    public LiveData<HomeData> observeHomeData(){return homeDataLiveData;}

    public void getPaginatedNews(String pageUrl){
        newsPaginatedData = HomeDataModel.getInstance().getNewsPaginatedData(pageUrl);
    }
    public LiveData<Datum> observePaginatedData(){return newsPaginatedData;}
}
