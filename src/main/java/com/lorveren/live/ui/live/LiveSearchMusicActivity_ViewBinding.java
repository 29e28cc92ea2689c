/*
 * Hooks the search field's text changes to the music activity's onTextChanged; every other view is
 * looked up by the activity itself. The field and watcher are kept so unbind can detach the same
 * watcher, and unbind can run only once.
 */
package com.lorveren.live.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class LiveSearchMusicActivity_ViewBinding<T extends LiveSearchMusicActivity> implements Unbinder {
    protected T target;

    private View searchView;
    private TextWatcher searchTextWatcher;

    @UiThread
    public LiveSearchMusicActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing, and the description names the method that needed it.
        view = searchView = Utils.findRequiredView(source, R.id.et_search, "method 'onTextChanged'");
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
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
        searchTextWatcher = null;
        searchView = null;

        this.target = null;
    }
}
