/*
 * Holds an avatar image and a gender badge taken from this view's XML children. Its setters load a
 * URI, bitmap or drawable into the avatar and pick one of two badge icons for each gender value.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorveren.live.R;
import com.lorveren.live.utils.glide.ImageLoader;

public class UserPortraitView extends RelativeLayout {
	private ImageView imageView;
	private ImageView genderView;

	public UserPortraitView(Context context) {
		super(context);
	}

	public UserPortraitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserPortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children are looked up only here, so both fields stay null when the view is built in
		// code rather than inflated from XML with children carrying these ids.
		imageView = (ImageView) findViewById(R.id.user_image_view);
		genderView = (ImageView) findViewById(R.id.user_gender_view);
	}

	public ImageView getImageView() {
		return imageView;
	}

	//设置头像
	public void setImageView(String uri) {
		ImageLoader.loadAvatar(imageView, uri);
	}

	public void setImageView(Bitmap bitmap){
		imageView.setImageBitmap(bitmap);
	}

	//设置头像
	public void setImageDrawable(Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}

	//我的页面性别
	public void setGenderForMinePage(int gender) {
		// Only 1 and 0 select an icon; any other value leaves the current badge unchanged.
		if (1 == gender) {
			genderView.setImageResource(R.drawable.icon_zhibo_geren_xingbie);
		} else if (gender == 0) {
			genderView.setImageResource(R.drawable.icon_zhibo_geren_xingbie_nan);
		}
	}

	//设置性别
	public void setGender(int gender) {
		// Uses the same 1/0 mapping as setGenderForMinePage, but with a second pair of icons.
		if (1 == gender) {
			genderView.setImageResource(R.drawable.icon_home_xingbie);
		} else if (gender == 0) {
			genderView.setImageResource(R.drawable.icon_home_xingbie_nan);
		}
	}
}
