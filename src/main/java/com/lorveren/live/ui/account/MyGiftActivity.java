/*
 * Shows received and sent gifts as two pages of a ViewPager, switched by a radio group that lives
 * in the title bar's expand view rather than in the content layout. setTitleExpandView widens the
 * expand view and finds the radio group. initContentViews then creates the two fragments, wires
 * the radio group and installs the adapter. Checking a radio button moves the pager to the
 * matching page index.
 */
package com.lorveren.live.ui.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.ui.account.fragment.MyReceiveGiftFrag;
import com.lorveren.live.ui.account.fragment.MySendGiftFrag;
import com.lorveren.live.ui.base.activity.BaseActivity;
import com.lorveren.live.utils.DensityUtils;

import java.util.ArrayList;

public class MyGiftActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    RadioGroup radioGroup;
    @BindView(R.id.vp_my_gift)
    ViewPager vpMyGift;

    /**
     * Page order is fixed by insertion: index 0 is the received-gifts fragment and index 1 the
     * sent-gifts fragment, which matches the indices used in onCheckedChanged.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private MyReceiveGiftFrag receiveFragment;
    private MySendGiftFrag sendFragment;

    private FragmentPagerAdapter pagerAdapter = new PCAdapter(getSupportFragmentManager());

    public static void start(Context context){
        Intent intent = new Intent(context, MyGiftActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_gift;
    }

    @Override
    public int getExpandViewLayoutId() {
        return R.layout.title_my_gift;
    }

    @Override
    public void setTitleExpandView(View expandView) {
        // The cast requires the expand view's parent to be a RelativeLayout. The view then spans
        // the full width less 60 dp on each side.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) expandView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.leftMargin = DensityUtils.dp2px(this, 60.0F);
        layoutParams.rightMargin = DensityUtils.dp2px(this, 60.0F);

        radioGroup = (RadioGroup) expandView.findViewById(R.id.rg_gift);
    }

    @Override
    protected void initContentViews(View contentView) {
        // Fills the fragment list, so it must run before setAdapter; otherwise getCount would
        // report 0 pages when the pager first asks.
        registerActionReceiver();
        radioGroup.setOnCheckedChangeListener(this);
        vpMyGift.setAdapter(pagerAdapter);
        vpMyGift.setCurrentItem(0);
    }

    private void registerActionReceiver() {
        receiveFragment = new MyReceiveGiftFrag();
        sendFragment = new MySendGiftFrag();

        fragments.add(receiveFragment);
        fragments.add(sendFragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two radio buttons leave the pager where it is.
        switch (checkedId){
            case R.id.rb_receive:
                vpMyGift.setCurrentItem(0);
                break;
            case R.id.rb_send:
                vpMyGift.setCurrentItem(1);
                break;
        }
    }

    /**
     * Serves pages straight from the fragments list, so its count and order follow that list.
     */
    private class PCAdapter extends FragmentPagerAdapter{

        public PCAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
