/*
 * Choice screen for environment configuration settings. It supplies its layout to the base
 * activity and adds no behaviour beyond the base view setup.
 */
package com.lorveren.live.ui.setting;

import android.view.View;

import com.lorveren.live.R;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;

/**
 * 配置选择界面
 */

public class EnvSettingActivity extends RxBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_env_setting;
    }

    @Override
    protected void initContentViews(View rootView) {
        super.initContentViews(rootView);

    }
}
