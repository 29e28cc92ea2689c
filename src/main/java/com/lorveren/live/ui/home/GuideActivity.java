/*
 * Intro pager that shows three guide images, one per page, and on the last page a button that
 * leads to login. initContentViews builds every image view up front, then wires the page listener
 * and the adapter, which hands out those prebuilt views by position.
 */
package com.lorveren.live.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.ui.base.activity.BaseActivity;
import com.lorveren.live.ui.login.LoginActivity;

import java.util.ArrayList;

/**
 * 引导页.
 */

public class GuideActivity extends BaseActivity {

  @BindView(R.id.vp_guide)
  ViewPager vpGuide;

  @BindView(R.id.btn_usersoon)
  Button btnUsersoon;
  /**
   * Page order and page count both come from this array, so adding an entry adds a page and moves
   * the button to the new last index.
   */
  private int[] guideImageIds = new int[]{
      R.drawable.guide1, R.drawable.guide2, R.drawable.guide3
  };

  public static void start(Context context) {
    Intent intent = new Intent(context, GuideActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_guide;
  }

  @Override
  protected void initTitleBar(View view) {
    // The base title bar is hidden on this screen.
    view.setVisibility(View.GONE);
  }

  @Override
  protected void initContentViews(View view) {
    super.initContentViews(view);
    setTitle(getResources().getString(R.string.guide_page));
    vpGuide.setVisibility(View.VISIBLE);
    // The page views are created once here and reused; the adapter never inflates anything, it
    // only attaches and detaches these.
    final ArrayList<ImageView> pageViews = new ArrayList<ImageView>();
    ImageView imageView;
    for (int i = 0; i < guideImageIds.length; i++) {
      View pagerView = View.inflate(this, R.layout.imageview, null);
      imageView = (ImageView) pagerView.findViewById(R.id.imageview);
      imageView.setImageResource(guideImageIds[i]);
      // 给每个page添加图片
      pageViews.add(imageView);
    }
    btnUsersoon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Login is opened before this activity finishes, so the guide does not stay on the back
        // stack.
        LoginActivity.start(GuideActivity.this);
        GuideActivity.this.finish();
      }
    });
    vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageSelected(int arg0) {
        // The button shows only on the last page, which is position 2 with three images; until a
        // page is selected, it keeps the visibility set by the layout.
        if (arg0 == guideImageIds.length - 1) {
          btnUsersoon.setVisibility(View.VISIBLE);
        } else {
          btnUsersoon.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }
    });

    vpGuide.setAdapter(new PagerAdapter() {

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(pageViews.get(position));
        return pageViews.get(position);
      }

      @Override
      public int getCount() {
        return guideImageIds.length;
      }

      @Override
      public boolean isViewFromObject(View arg0, Object arg1) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key object.
        return arg0 == arg1;
      }
    });
  }
}
