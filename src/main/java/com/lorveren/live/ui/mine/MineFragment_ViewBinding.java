/*
 * Butter Knife view binder for MineFragment. The constructor looks up each BindView id in the
 * inflated root and writes the view into the matching fragment field, and unbind later clears
 * those fields. Binding must happen before the fragment's initViews, which uses the fields.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.CommonTabPageIndicator;
import com.lorveren.live.widget.LevelView;
import com.lorveren.live.widget.UserPortraitView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MineFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CommonTabPageIndicator.class);
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mBlurImageView = Utils.findRequiredViewAsType(source, R.id.blur_image_view, "field 'mBlurImageView'", ImageView.class);
        target.mUserPortraitView = Utils.findRequiredViewAsType(source, R.id.user_portrait_view, "field 'mUserPortraitView'", UserPortraitView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
        target.mPersonalSignature = Utils.findRequiredViewAsType(source, R.id.personal_signature, "field 'mPersonalSignature'", TextView.class);
        target.mFansCountView = Utils.findRequiredViewAsType(source, R.id.fans_count_view, "field 'mFansCountView'", TextView.class);
        target.mMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mMore'", ImageView.class);
        target.mFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mFollow'", TextView.class);
        target.mFans1 = Utils.findRequiredViewAsType(source, R.id.fans_1, "field 'mFans1'", ImageView.class);
        target.mFans2 = Utils.findRequiredViewAsType(source, R.id.fans_2, "field 'mFans2'", ImageView.class);
        target.mFans3 = Utils.findRequiredViewAsType(source, R.id.fans_3, "field 'mFans3'", ImageView.class);
        target.mMoreFansView = Utils.findRequiredViewAsType(source, R.id.more_fans_view, "field 'mMoreFansView'", ImageView.class);
        target.mUserLevelView = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'mUserLevelView'", LevelView.class);
        // These two are kept as plain Views with no type check; the fragment only reads their
        // layout params or click events.
        target.mFansContributionView = Utils.findRequiredView(source, R.id.fans_contribution_list, "field 'mFansContributionView'");
        target.mBehaviorView = Utils.findRequiredView(source, R.id.behavior_layout, "field 'mBehaviorView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of running again, because target is set to null at the
        // end of the first call.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field drops the fragment's references to the old view tree; any later
        // access to these fields sees null.
        target.mIndicator = null;
        target.mBackBtn = null;
        target.mViewPager = null;
        target.mBlurImageView = null;
        target.mUserPortraitView = null;
        target.mNickName = null;
        target.mPersonalSignature = null;
        target.mFansCountView = null;
        target.mMore = null;
        target.mFollow = null;
        target.mFans1 = null;
        target.mFans2 = null;
        target.mFans3 = null;
        target.mMoreFansView = null;
        target.mUserLevelView = null;
        target.mFansContributionView = null;
        target.mBehaviorView = null;

        this.target = null;
    }
}
