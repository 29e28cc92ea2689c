/*
 * Connects the search activity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields, and routes the editor action, text changes and two clicks to the
 * activity's methods. The views that received listeners are kept here so unbind can detach them
 * and clear the activity's fields. unbind can run only once; target is nulled at the end, and a
 * second call throws.
 */
package com.lorveren.live.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.LiveRecommend;
import com.lorveren.live.widget.PtrRecyclerView;

public class LiveSearchActivity_ViewBinding<T extends LiveSearchActivity> implements Unbinder {
    /**
     * Null after unbind, which is what the guard in unbind checks.
     */
    protected T target;

    private View etSearchView;
    private TextWatcher searchTextWatcher;
    private View removeView;
    private View cancelView;

    @UiThread
    public LiveSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description names the members that
        // needed it.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch', method 'search', and method 'onTextChanged'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        etSearchView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The activity's boolean is passed back as the editor's result, so it decides
                // whether the action counts as consumed.
                return target.search(p1);
            }
        });
        // Only onTextChanged is forwarded; the before and after callbacks stay empty.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(searchTextWatcher);
        // Bound with no listener, so unbind only nulls the field.
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_remove, "field 'ivRemove' and method 'onClick'");
        target.ivRemove = Utils.castView(view, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
        removeView = view;
        // The debouncing listener drops extra clicks until the first has been handled, so a quick
        // double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // Both clicks go to the same activity method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.liveRecommend = Utils.findRequiredViewAsType(source, R.id.live_recommend, "field 'liveRecommend'", LiveRecommend.class);
        target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", PtrRecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here instead of hitting null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearch = null;
        target.ivSearch = null;
        target.ivRemove = null;
        target.tvCancel = null;
        target.liveRecommend = null;
        target.rvSearchResult = null;
        target.ll_empty = null;

        ((TextView) etSearchView).setOnEditorActionListener(null);
        ((TextView) etSearchView).removeTextChangedListener(searchTextWatcher);
        searchTextWatcher = null;
        etSearchView = null;
        removeView.setOnClickListener(null);
        removeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
