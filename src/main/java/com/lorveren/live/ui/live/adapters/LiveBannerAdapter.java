/*
 * Pages through banner images in a ViewPager, looping when there is more than one banner. Each
 * page is a new center-cropped ImageView loaded with a placeholder, and a tap opens a profile or
 * web page according to the banner's link type.
 */
package com.lorveren.live.ui.live.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorveren.live.R;
import com.lorveren.live.beans.LiveBannerInfo;
import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.account.UserInfoActivity;
import com.lorveren.live.utils.glide.ImageLoader;

import java.util.List;

public class LiveBannerAdapter extends PagerAdapter {

	private List<LiveBannerInfo> banners;
	Context context;

	public LiveBannerAdapter(Context context, List<LiveBannerInfo> banners) {
		this.context = context;
		this.banners = banners;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public int getCount() {
		// With two or more banners the count is huge so swiping seems endless, and instantiateItem
		// wraps positions with modulo; one or zero banners give a fixed count with no looping.
		return banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Wraps the virtual position to a real banner: with 3 banners, position 7 maps to banner
		// 1.
		final LiveBannerInfo bannerInfo = banners.get(position % banners.size());
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		ImageLoader.loadImage(imageView, bannerInfo.getUrl(), R.drawable.pic_shouye_banner_zhanwei);
		imageView.setOnClickListener(v -> {
			String link = bannerInfo.getLink();
			// Banners with no link ignore taps.
			if (!TextUtils.isEmpty(link)) {
				// link type 6 opens a user profile, 7 opens a web page
				switch (bannerInfo.getLinkType()) {
					case 6:
						UserInfoActivity.start(context, link);
						break;
					case 7:
						WebActivity.start(context, link);
						break;
					default:
						break;
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}
}
