/*
 * Horizontal strip of recommended users. The layout's RecyclerView gets a horizontal
 * LinearLayoutManager and a LiveRecDecorator once, at construction. Each setRecLiveList call
 * builds a new LiveRecAdapter from the given list and online count, and isEmpty checks the list
 * stored by the last such call.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorveren.live.R;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.ui.live.adapters.LiveRecAdapter;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.widget.rvdecoration.LiveRecDecorator;

import java.util.List;

public class LiveRecommend extends FrameLayout {

    private RecyclerView recyclerView;
    private List<RecUser> recUsers;
    private LiveRecAdapter adapter;

    public LiveRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveRecommend(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_recommend, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_rec_live);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LiveRecDecorator());
    }

    public void setRecLiveList(List<RecUser> recUsers, int groupOnlineCount) {
        // Kept so that isEmpty reflects the list last handed to the adapter; it is null before any
        // call.
        this.recUsers = recUsers;
        // A new adapter is created and set on every call rather than the old one being updated.
        adapter = new LiveRecAdapter(getContext(), recUsers, groupOnlineCount);
        recyclerView.setAdapter(adapter);
    }

    public boolean isEmpty() {
        return ListUtils.isEmpty(recUsers);
    }

}
