/*
 * Keeps the live topic list as JSON in the "config" SharedPreferences. fetchTopics requests
 * categories through LiveRoomApi on an IO thread and, on the main thread, stores a non-empty
 * result under "topics". Errors and empty results only log whether a cached list exists.
 * getCachedTopics reads that JSON back and falls back to an empty list. One lazily built instance
 * is created from the application context.
 */
package com.lorveren.live.ui.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.beans.HttpResultFunc;
import com.lorveren.live.beans.LiveTopic;
import com.lorveren.live.factory.ServiceFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LiveListKeeper {
    private static volatile LiveListKeeper instance;
    private LiveRoomApi api;
    private SharedPreferences preferences;
    public LiveListKeeper(Context context) {
        this.preferences = context.getSharedPreferences("config",Context.MODE_PRIVATE);
        this.api = ServiceFactory.createService(context, LiveRoomApi.class);
    }

    /**
     * Double-checked locking on the volatile field builds a single instance even when several
     * threads call this at once.
     */
    public static LiveListKeeper getInstance() {
        if(instance==null){
            synchronized (LiveListKeeper.class){
                if(instance==null){
                    instance = new LiveListKeeper(QBAppLike.getInstance().getApplication());
                }
            }
        }

        return instance;
    }

    public void fetchTopics(){
        api.getLiveCategories()
                .map(new HttpResultFunc<ArrayList<LiveTopic>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<LiveTopic>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        logCacheFallback();
                    }

                    @Override
                    public void onNext(ArrayList<LiveTopic> topics) {
                        handleTopics(topics);
                    }
                });
    }

    /**
     * Only logs; it neither returns nor applies the cached topics.
     */
    private void logCacheFallback() {
        if(getCachedTopics().size()>0){
            Log.i("DDD","get topics error, load from sp success~ ");
        }else {
            Log.i("DDD","get topics error, load from sp error!!!!~ ");
        }
    }

    private void handleTopics(ArrayList<LiveTopic> deserialized) {
        // A null or empty response never overwrites an existing cache.
        if(deserialized!=null&&deserialized.size()>0){
            String text = new Gson().toJson(deserialized);
            preferences.edit().putString("topics",text).apply();
            Log.i("DDD","cache ~ get topics success");
        }else {
            logCacheFallback();
        }
    }


    /**
     * A missing key reads as "[]" and parses to an empty list. Malformed JSON is caught, and a
     * null result is replaced, so callers never receive null.
     */
    public ArrayList<LiveTopic> getCachedTopics(){
        ArrayList<LiveTopic> deserialized = null;
        try{
            String text = preferences.getString("topics","[]");
            Type type = new TypeToken<ArrayList<LiveTopic>>(){}.getType();
            deserialized = new Gson().fromJson(text,type);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(deserialized==null){
            deserialized = new ArrayList<>();
        }
        return deserialized;
    }
}
