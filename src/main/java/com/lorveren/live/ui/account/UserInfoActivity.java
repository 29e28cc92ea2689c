/*
 * Shows a user's profile screen by placing a MineFragment, built for the user id from the launch
 * intent, into the container view, with title bar id 0 given to the base class. start and
 * getStartIntent both put the id under the same extra key. readIntent stores the id, and
 * initContentViews passes it to the fragment.
 */
package com.lorveren.live.ui.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorveren.live.R;
import com.lorveren.live.ui.base.fragment.FragmentSwitcher2;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.ui.mine.MineFragment;

/**
 * UserInfoActivity
 */
public class UserInfoActivity extends RxBaseActivity {
    private static final String TAG = "UserInfoActivity";

    private static final String EXTRA_USER_ID = "userId";

    private String userId;

    public static void start(Context context, String userId) {
        // A null or empty id launches nothing, while getStartIntent builds an intent for any id,
        // including null.
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra(EXTRA_USER_ID, userId);

            context.startActivity(intent);
        }
    }

    @Override
    protected void readIntent(Intent intent) {
        userId = intent.getStringExtra(EXTRA_USER_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initContentViews(View rootView) {
        // The id and true go to MineFragment.newInstance; userId is null if the intent carried no
        // such extra.
        new FragmentSwitcher2(this, getSupportFragmentManager(), R.id.container)
                .switchTo(MineFragment.newInstance(userId, true));
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    /** 构建启动该界面的Intent */
    public static Intent getStartIntent(Context context, String userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);

        return intent;
    }

}
