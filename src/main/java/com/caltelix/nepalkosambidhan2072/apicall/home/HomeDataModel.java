/*
 * Runs the home screen's network calls and hands each result back as LiveData. Each method builds
 * a fresh Retrofit service from ApiManager, subscribes on an IO thread and delivers on the main
 * thread. It then turns the reply into one entity object: the body with responseCode 200 on
 * success, a new object carrying the HTTP code and an error message otherwise, or code 800 when
 * the call itself fails. Successful version and home replies are also written to Realm through
 * RealmCreateOrUpdate. A single shared instance is reached through getInstance.
 */
package com.caltelix.nepalkosambidhan2072.apicall.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.caltelix.nepalkosambidhan2072.LinkConfig;
import com.caltelix.nepalkosambidhan2072.VersionCheckApiInterface;
import com.caltelix.nepalkosambidhan2072.apimanager.ApiManager;
import com.caltelix.nepalkosambidhan2072.entity.ErrorMessageResponse;
import com.caltelix.nepalkosambidhan2072.entity.home.Datum;
import com.caltelix.nepalkosambidhan2072.entity.home.HomeData;
import com.caltelix.nepalkosambidhan2072.entity.versioncheck.VersionCheck;
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmCreateOrUpdate;
import com.caltelix.nepalkosambidhan2072.utils.ErrorHandling;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import retrofit2.Response;

public class HomeDataModel {
    /**
     * Created on the first getInstance call and kept for the life of the process. The class holds
     * no other state, so every call works the same through it.
     */
    public static HomeDataModel homeDataModel;
    public static HomeDataModel getInstance(){
        if(homeDataModel==null){
            homeDataModel = new HomeDataModel();
        }
        return homeDataModel;
    }

    public LiveData<VersionCheck> performVersionCheck(String version){
        // A new LiveData per call, so each request has its own result holder; it stays empty until
        // onNext or onError sets a value.
        final MutableLiveData<VersionCheck> versionCheckMutableLiveData = new MutableLiveData<>();
        // A new service proxy is created on every call from the adapter that ApiManager returns.
        VersionCheckApiInterface versionCheckApiInterface = ApiManager.getAdapter().create(VersionCheckApiInterface.class);
        versionCheckApiInterface.getVersionData(LinkConfig.APP_KEY,LinkConfig.APP_NAME,LinkConfig.PLATFORM,version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<VersionCheck>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<VersionCheck> versionCheckResponse) {
                        // Stays null when Retrofit passes a null response or a 200 reply has no
                        // body, so observers must handle a null value.
                        VersionCheck versionCheck = null;
                        Gson gson = new Gson ();
                        if(versionCheckResponse != null) {
                            // Only exactly 200 counts as success; any other code, 201 and 204
                            // included, takes the error path below.
                            if (versionCheckResponse.code() != 200) {
                                versionCheck = new VersionCheck();
                                versionCheck.setResponseCode(versionCheckResponse.code());
                                // The error text is chosen in order: a "message" response header
                                // wins, then fixed texts for 404 and 500, then the error parsed
                                // from the JSON error body. For example, a 422 reply with no
                                // header whose body parses to an error of "bad version" gives
                                // "[422]bad version".
                                if(versionCheckResponse.headers().get("message")!=null){
                                    versionCheck.setError(versionCheckResponse.headers().get("message"));
                                } else if(versionCheckResponse.code()==404){
                                    versionCheck.setError("[404]Error: Not Found");
                                }else if(versionCheckResponse.code()==500){
                                    versionCheck.setError("[500]Error: Internal server error");
                                } else {
                                    try {
                                        ErrorMessageResponse errorMessageResponse = gson.fromJson(versionCheckResponse.errorBody ().charStream (), ErrorMessageResponse.class);
                                        versionCheck.setError("[" + versionCheckResponse.code() + "]" + errorMessageResponse.getError());
                                    } catch (Exception e) {
                                        versionCheck.setError("[" + versionCheckResponse.code() + "]Response Exception");
                                    }
                                }
                            } else {
                                if (versionCheckResponse.body() != null) {
                                    versionCheck = versionCheckResponse.body();
                                    // Set so observers can tell success by responseCode alone, the
                                    // same field that the error path fills.
                                    versionCheck.setResponseCode(200);
                                    // Saved on the main thread, where this callback runs, using a
                                    // Realm instance from getDefaultInstance.
                                    RealmCreateOrUpdate.saveVersionCheckData(versionCheckResponse.body(), Realm.getDefaultInstance());
                                }
                            }
                        }
                        // Exactly one value is set per reply: the body, an error object, or null.
                        versionCheckMutableLiveData.setValue(versionCheck);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        VersionCheck versionCheck = new VersionCheck();
                        // 800 lies outside the HTTP status range and marks failures where no reply
                        // arrived, which lets observers tell them apart from server errors.
                        versionCheck.setResponseCode(800);
                        versionCheck.setError(new ErrorHandling().errorMessage(e));
                        versionCheckMutableLiveData.setValue(versionCheck);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return versionCheckMutableLiveData;
    }

    /**
     * Same handling as the version check, for the home data of the given app id. A successful reply
     * is also saved to Realm.
     */
    public LiveData<HomeData> getHomeData(int appId){
        final MutableLiveData<HomeData> homeDataMutableLiveData = new MutableLiveData<>();
        VersionCheckApiInterface versionCheckApiInterface = ApiManager.getAdapter().create(VersionCheckApiInterface.class);
        // The request uses the same service interface as the version check and carries the app key
        // and name from LinkConfig plus appId.
        versionCheckApiInterface.getHomeData(LinkConfig.APP_KEY,LinkConfig.APP_NAME,appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<HomeData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<HomeData> homeDataResponse) {
                        HomeData homeData = null;
                        Gson gson = new Gson ();
                        if(homeDataResponse != null){
                            if(homeDataResponse.code()!=200){
                                // Every non-200 reply still yields a HomeData, and the only fields
                                // set on it here are the code and the error.
                                homeData = new HomeData();
                                homeData.setResponseCode(homeDataResponse.code());
                                if(homeDataResponse.headers().get("message")!=null) {
                                    homeData.setError(homeDataResponse.headers().get("message"));
                                } else if(homeDataResponse.code()==404){
                                    homeData.setError("[404]Error: Not Found");
                                }else if(homeDataResponse.code()==500){
                                    homeData.setError("[500]Error: Internal server error");
                                } else {
                                    try {
                                        ErrorMessageResponse errorMessageResponse = gson.fromJson(homeDataResponse.errorBody ().charStream (), ErrorMessageResponse.class);
                                        homeData.setError("[" + homeDataResponse.code() + "]" + errorMessageResponse.getError());
                                    } catch (Exception e) {
                                        homeData.setError("[" + homeDataResponse.code() + "]Response Exception");
                                    }
                                }
                            } else {
                                if (homeDataResponse.body() != null) {
                                    homeData = homeDataResponse.body();
                                    homeData.setResponseCode(200);
                                    // Failed replies and empty bodies write nothing to Realm here.
                                    RealmCreateOrUpdate.saveHomeData(homeDataResponse.body(), Realm.getDefaultInstance());
                                }
                            }
                        }
                        homeDataMutableLiveData.setValue(homeData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        HomeData homeData = new HomeData();
                        // The same 800 marker as the version check, so callers can handle
                        // transport failures of both calls alike.
                        homeData.setResponseCode(800);
                        homeData.setError(new ErrorHandling().errorMessage(e));
                        homeDataMutableLiveData.setValue(homeData);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return homeDataMutableLiveData;
    }

    /**
     * Same handling again, but the news page is not stored in Realm. The page URL is sent
     * unchanged.
     */
    public LiveData<Datum> getNewsPaginatedData(String pageUrl){
        final MutableLiveData<Datum> datumMutableLiveData = new MutableLiveData<>();
        VersionCheckApiInterface versionCheckApiInterface = ApiManager.getAdapter().create(VersionCheckApiInterface.class);
        // The caller decides which page is fetched, since the URL is used exactly as given.
        versionCheckApiInterface.getPaginatedNewsData(LinkConfig.APP_KEY,LinkConfig.APP_NAME,pageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Datum>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Datum> paginatedData) {
                        // Null when the page reply is 200 without a body, as in the other two
                        // methods.
                        Datum datum = null;
                        Gson gson = new Gson ();
                        if(paginatedData != null){
                            if(paginatedData.code()!=200){
                                datum = new Datum();
                                datum.setResponseCode(paginatedData.code());
                                if(paginatedData.headers().get("message")!=null) {
                                    datum.setError(paginatedData.headers().get("message"));
                                } else if(paginatedData.code()==404){
                                    datum.setError("[404]Error: Not Found");
                                }else if(paginatedData.code()==500){
                                    datum.setError("[500]Error: Internal server error");
                                } else {
                                    try {
                                        ErrorMessageResponse errorMessageResponse = gson.fromJson(paginatedData.errorBody ().charStream (), ErrorMessageResponse.class);
                                        datum.setError("[" + paginatedData.code() + "]" + errorMessageResponse.getError());
                                    } catch (Exception e) {
                                        datum.setError("[" + paginatedData.code() + "]Response Exception");
                                    }
                                }
                            } else {
                                if (paginatedData.body() != null) {
                                    datum = paginatedData.body();
                                    datum.setResponseCode(200);
                                }
                            }
                        }
                        datumMutableLiveData.setValue(datum);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Datum datum = new Datum();
                        datum.setResponseCode(800);
                        // ErrorHandling turns the Throwable into the error text stored on the
                        // Datum.
                        datum.setError(new ErrorHandling().errorMessage(e));
                        datumMutableLiveData.setValue(datum);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return datumMutableLiveData;
    }

}
