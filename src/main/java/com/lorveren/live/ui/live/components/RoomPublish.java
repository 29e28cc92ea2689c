/*
 * Drives the pre-broadcast publish screen. It tracks whether the user wants location shown, keeps
 * the three share checkboxes mutually exclusive, displays the chosen cover image, and turns taps
 * into calls on delegate. Location state is shared with RoomPublishLocationListener, which each
 * refreshLocation call creates to receive the result. That listener sets locationPending so the
 * next icon tap can retry, and it switches location on after the first success. Every tap handler
 * first checks ClickThrottle and does nothing on a repeated click.
 */
package com.lorveren.live.ui.live.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorveren.live.R;
import com.lorveren.live.location.LocationHelper;
import com.lorveren.live.utils.ClickThrottle;
import com.lorveren.live.utils.DisplayUtils;
import com.lorveren.live.utils.glide.RoundedCornersTransformation;

import java.io.File;

/**
 * 推流发布面板
 */
public class RoomPublish extends Component {

    @BindView(R.id.location_city)
    TextView mLocationCity;
    @BindView(R.id.location_icon)
    ImageView mLocationIcon;
    @BindView(R.id.publish_title)
    TextView mPublishTitle;
    @BindView(R.id.publish_cover)
    ImageView mPublishImage;
    @BindView(R.id.publish_cover_change)
    View mCoverChange;
    @BindView(R.id.publish_share_pyq)
    CheckBox mSharePYQ;
    @BindView(R.id.publish_share_qq)
    CheckBox mShareQQ;
    @BindView(R.id.publish_share_wechat)
    CheckBox mShareWeChat;

    /**
     * locationEnabled is the user's choice as drawn by the icon. locationPending is true once a
     * location result has arrived and has not yet been used by an icon tap. locationAutoSet makes
     * a successful result switch location on only the first time.
     */
    boolean locationEnabled = false;
    boolean locationPending = false;
    boolean locationAutoSet = false;

    public RoomPublish(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        return R.layout.live_publish_home;
    }

    /**
     * Draws the initial off state, because locationEnabled starts false, and issues a location
     * request.
     */
    @Override
    void onInit(Context context) {
        refreshLocation();
    }

    /**
     * Repaints the icon and the city text colour from locationEnabled, then starts a new location
     * request whose result goes to a fresh listener. While LocationHelper reports that a location
     * is still needed, the city text shows a locating message until that result replaces it.
     */
    void refreshLocation() {
        if (locationEnabled) {
            mLocationIcon.setImageResource(R.drawable.btn_faqi_dingwei_kai);
            mLocationCity.setTextColor(Color.WHITE);
        } else {
            mLocationIcon.setImageResource(R.drawable.btn_faqi_dingwei_guan);
            mLocationCity.setTextColor(0xFF777777);
        }
        if (LocationHelper.getInstance().isNeedsLocation()) {
            mLocationCity.setText("定位中...");
        }
        LocationHelper.getInstance().requestLocation(RoomPublishLocationListener.create(this));
    }

    @OnClick(R.id.publish_panel)
    public void onPublishPanel() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.onPublishPanelClick();
        }
    }

    /**
     * The tap works in two modes. If LocationHelper still needs a location, the tap only retries:
     * it is ignored until a result has set locationPending, and then it clears the flag and calls
     * refreshLocation to request again. Otherwise the tap flips locationEnabled and redraws, and
     * refreshLocation also issues a new request.
     */
    @OnClick(R.id.location_icon)
    public void onLocationIcon() {
        if (!ClickThrottle.isRepeatedClick()) {
            if (LocationHelper.getInstance().isNeedsLocation()) {
                if (locationPending) {
                    locationPending = false;
                } else {
                    return;
                }
            } else {
                locationEnabled = !locationEnabled;
            }
            refreshLocation();
        }
    }

    @OnClick(R.id.publish_camera)
    public void onPublishCamera() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.onPublishCameraClick();
        }
    }

    @OnClick(R.id.publish_close)
    public void onPublishClose() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.closePublish(true);
        }
    }

    /**
     * Each share box unchecks the other two when tapped, which leaves at most the tapped box
     * checked. The tapped box's own state is toggled by the CheckBox itself.
     */
    @OnClick(R.id.publish_share_pyq)
    public void onSharePYQ() {
        if (!ClickThrottle.isRepeatedClick()) {
            mShareQQ.setChecked(false);
            mShareWeChat.setChecked(false);
        }
    }

    @OnClick(R.id.publish_share_qq)
    public void onShareQQ() {
        if (!ClickThrottle.isRepeatedClick()) {
            mSharePYQ.setChecked(false);
            mShareWeChat.setChecked(false);
        }
    }

    @OnClick(R.id.publish_share_wechat)
    public void onShareWeChat() {
        if (!ClickThrottle.isRepeatedClick()) {
            mShareQQ.setChecked(false);
            mSharePYQ.setChecked(false);
        }
    }

    @OnClick(R.id.publish_image_take)
    public void onImageTake() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.onCoverImageTake();
        }
    }

    /**
     * Maps the checked share box to the code passed to startPublish: mSharePYQ gives 2, mShareQQ
     * 3, mShareWeChat 1, and no box gives -1. For example, with only the QQ box checked the call
     * is startPublish(3, title). The order of the if-chain matters only if several boxes are
     * checked at once. The title is trimmed and may be empty.
     */
    @OnClick(R.id.publish_begin)
    public void onPublishBegin() {
        if (!ClickThrottle.isRepeatedClick()) {
            String title = mPublishTitle.getText().toString().trim();
            int shareType = -1;
            if (mSharePYQ.isChecked()) {
                shareType = 2;
            } else if (mShareQQ.isChecked()) {
                shareType = 3;
            } else if (mShareWeChat.isChecked()) {
                shareType = 1;
            }
            delegate.startPublish(shareType, title);
        }
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    /**
     * Does nothing for a null or empty path. Otherwise it replaces the background with a
     * transparent ColorDrawable, shows the change-cover view, and loads the image into
     * mPublishImage through Glide. Any exception thrown while starting the load is printed and
     * swallowed, so the background and visibility changes made before it stay in place.
     */
    public void setCoverImage(String imagePath){

        if (!TextUtils.isEmpty(imagePath)){
            mPublishImage.setBackgroundDrawable(new ColorDrawable(0));
            mCoverChange.setVisibility(View.VISIBLE);
            try {
                // Paths starting with "http" load as URLs, and anything else as a local file. Both
                // use a 25 dp corner radius converted by DisplayUtils.dpToPx.
                if (imagePath.startsWith("http")) {
                    // CenterCrop runs before the rounded-corners transform, so the corners are cut
                    // from the already cropped image. DiskCacheStrategy.ALL keeps both the source
                    // and the transformed bitmap on disk.
                    Glide.with(context).load(imagePath).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new CenterCrop(context), new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 25.0F), 0)).into(mPublishImage);
                }else{
                    Glide.with(context).load(new File(imagePath)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new CenterCrop(context), new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 25.0F), 0)).into(mPublishImage);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
