/*
 * Shows two exchange-record pages in a ViewPager, switched by a radio group. initContentViews adds
 * the listener, builds the fragment list, and then sets the pager adapter. The adapter serves the
 * fragments from that list by position.
 */
package com.lorveren.live.ui.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.ui.account.fragment.ExRecIncFragment;
import com.lorveren.live.ui.account.fragment.ExRecQdouFragment;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;

import java.util.ArrayList;

/**
 * 我的--兑换记录界面
 */

public class ExchangeRecordActivity extends RxBaseActivity implements RadioGroup
        .OnCheckedChangeListener {
    @BindView(R.id.rb_income)
    RadioButton rbIncome;
    @BindView(R.id.rb_qdou)
    RadioButton rbQdou;
    @BindView(R.id.rg_recorde)
    RadioGroup rgRecorde;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private ExRecIncFragment incomeFragment;
    private ExRecQdouFragment qdouFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_record;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeRecordActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initContentViews(View view) {
        setTitle(getResources().getString(R.string.exchange_record));
        rgRecorde.setOnCheckedChangeListener(this);
        // Runs before setAdapter so the adapter's first count is 2, not 0.
        initFragments();
        vpContent.setAdapter(pagerAdapter);
    }

    /**
     * The order sets the page indices: qdouFragment is page 0 and incomeFragment is page 1,
     * matching onCheckedChanged.
     */
    private void initFragments() {
        incomeFragment = new ExRecIncFragment();
        qdouFragment = new ExRecQdouFragment();
        fragments.add(qdouFragment);
        fragments.add(incomeFragment);
    }

    /**
     * Must be filled before setAdapter, since getCount reads its size.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Created when the activity object is constructed; getItem hands out the same fragment
     * instances each time.
     */
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    };


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_qdou shows page 0 and rb_income page 1; other ids change nothing.
        switch (checkedId) {
            case R.id.rb_qdou:
                vpContent.setCurrentItem(0);
                break;
            case R.id.rb_income:
                vpContent.setCurrentItem(1);
                break;
        }

    }
}
