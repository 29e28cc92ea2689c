/*
 * Butter Knife binding for HeaReceGiftAdapter's row holder: it finds the gift image, name and
 * count views in the row view and clears them on unbind.
 */
package com.lorveren.live.ui.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class HeaReceGiftAdapter$GiftViewHolder_ViewBinding<T extends HeaReceGiftAdapter.GiftViewHolder> implements
        Unbinder {
    protected T target;

    @UiThread
    public HeaReceGiftAdapter$GiftViewHolder_ViewBinding (T target, View source) {
        this.target = target;

        // ivGift must be an ImageView and the other two views TextViews; otherwise the lookup
        // throws, naming the field.
        target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivGift = null;
        target.tvName = null;
        target.tvCount = null;

        this.target = null;
    }
}
