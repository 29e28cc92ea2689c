/*
 * Drives the splash screen: on first run it opens the guide once, otherwise it fetches an ad when
 * a logged-in user is stored, then after 2 s either shows the downloaded ad image with a countdown
 * or moves straight on. Several paths can call goNext: the 2 s check, the 3 s ad timer, the skip
 * text and the ad image tap. The flags imageLoaded, imageTimedOut and userSkipped are shared
 * between them and decide which path acts. goNext opens the main or login screen, stops any
 * countdown and finishes the activity.
 */
package com.lorveren.live.ui.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.api.AdService;
import com.lorveren.live.beans.HttpResultFunc;
import com.lorveren.live.beans.response.AdResponse;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.db.ImManager;
import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.live.LiveListKeeper;
import com.lorveren.live.ui.login.LoginActivity;
import com.lorveren.live.utils.SkipCountDownTimer;
import com.lorveren.live.utils.UserPrefs;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页 的一些倒计时,loading,业务逻辑等等
 */
public class SplashAdController {

    /**
     * Created only when the ad is shown, so goNext must check it for null on the no-ad paths.
     */
    private SkipCountDownTimer countDownTimer;  //定时器
    private boolean userSkipped;          //用户是否点击了跳过
    private AdResponse adResponse;
    Activity activity;
    ImageView adImageView;
    boolean imageLoaded; //图片是否加载完毕
    /**
     * Once the 2 s check has passed without an image, this stops loadAdImage from starting a
     * download that would arrive too late to be shown.
     */
    boolean imageTimedOut; //图片加载是否超时
    /**
     * Keeps the app-wide user info assignment and the topic fetch to one run, since
     * hasLoggedInUser is called again from goNext.
     */
    private boolean userInfoCached = false;

    Bitmap adBitmap;

    public SplashAdController(Activity activity) {
        this.activity = activity;
        // The constructor needs a WelcomeActivity; any other activity makes this cast fail.
        adImageView = ((WelcomeActivity) activity).loadingImage;
    }

    /**
     * 开始,是否显示欢迎页,第一次进入,用户登录什么的.
     */
    public void start() {
        // Defaults to true, so a missing key counts as a first install.
        boolean firstInstall = UserPrefs.getInstance(activity).getBoolean("first_install", true);
        if (firstInstall) {  //看是不是第一次运行
            GuideActivity.start(activity);
            // The flag is cleared only on this path, so the next launch takes the else branch.
            UserPrefs.getInstance(activity).putBoolean("first_install", false);
            activity.finish();
        } else {
            //请求广告
            if (hasLoggedInUser()) {
                requestAd();
            }

            // The 2 s check: with an image it shows the ad and leaves moving on to the ad timer or
            // a tap; with the flag set but no bitmap it moves on; with nothing yet it marks the
            // timeout so a late response is ignored.
            adImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imageLoaded) {
                        if (adBitmap != null) { //HTTP的获取图片
                            showAdBitmap(adBitmap);
                        } else {
                            goNext();
                        }
                    } else {
                        imageTimedOut = true;
                        goNext();
                    }
                }
            }, 2000);
        }
    }

    //判断是否有已登录的用户信息
    private boolean hasLoggedInUser() {
        // A non-empty token is not enough; the user record stored in ImManager for the saved id
        // must also exist.
        boolean result = !TextUtils.isEmpty(UserPrefs.getInstance(activity).getToken());
        if (result) {
            String uid = UserPrefs.getInstance(activity).getUserId();
            UserInfo userInfo = ImManager.getInstance().getUserInfo(uid);
            result = userInfo != null;
            if (result && !userInfoCached) {
                QBAppLike.getInstance().setUserInfo(userInfo);
                userInfoCached = true;
                LiveListKeeper.getInstance().fetchTopics();
            }
        }
        return result;
    }

    //进入主页或登录页,并结束启动页
    final void goNext() {
        // Login state is checked again here rather than reused from start.
        if (hasLoggedInUser()) {
            MainActivity.startWithClearTop(activity);
        } else {
            LoginActivity.start(activity);
        }

        // While the countdown exists, onFinish is called directly before cancel unless the user
        // skipped; after a skip only cancel runs.
        if (countDownTimer != null) {
            if (!userSkipped) {
                countDownTimer.onFinish();
            }
            countDownTimer.cancel();
        }
        activity.finish();
    }

    //.Service获取网络的请求广告接口
    private void requestAd() {
        // The request runs on the io scheduler and its result reaches the main thread after
        // HttpResultFunc maps it; errors are ignored, so a failed request leaves imageLoaded false
        // and the 2 s check simply moves on.
        ServiceFactory.createService(activity, AdService.class)
                .getAdInfo()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AdResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(AdResponse adResponse) {
                        handleAd(adResponse);
                    }

                    //处理广告内容
                    public void handleAd(AdResponse adResponse) {
                        // Kept so the ad tap handler can read the link address.
                        SplashAdController.this.adResponse = adResponse;
                        loadAdImage(adResponse);
                    }
                });
    }

    /*请求到广告之后加载广告图,转换成Bitmap*/
    public void loadAdImage(AdResponse adResponse) {
        // No download starts once the 2 s check has given up or when the response is null.
        if (!imageTimedOut && adResponse != null) {
            String adUrl = adResponse.adUrl;
            // Loaded as a Bitmap into bitmapTarget rather than into the view, so the image appears
            // only if the 2 s check decides to show it.
            Glide.with(activity.getApplicationContext()).load(adUrl).asBitmap().into(bitmapTarget);
        }
    }

    /**
     * 下载好图片,转换成Bitmap之后的回调函数
     */
    private SimpleTarget<Bitmap> bitmapTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
            try {
                adBitmap = bitmap;  //拿到了图片
                imageLoaded = true;
            } catch (Exception e) {
            }
        }
    };

    /**
     * 等下载完图片之后,显示广告图,设置倒计时和跳转
     */
    private void showAdBitmap(Bitmap bitmap) {
        ((WelcomeActivity) activity).countdownText.setVisibility(View.VISIBLE);
        // Counts 4000 ms in 1000 ms ticks, but the redirect below fires at 3000 ms, so goNext
        // usually ends the countdown by calling onFinish and cancel.
        countDownTimer = new SkipCountDownTimer(4000, 1000, ((WelcomeActivity) activity).countdownText);
        countDownTimer.start();
        adImageView.setImageBitmap(bitmap);
        // After 3 s it moves on unless a tap already did, which userSkipped records.
        adImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!userSkipped) {
                    goNext();
                }
            }
        }, 3000);

        ((WelcomeActivity) activity).countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before goNext so the pending 3 s runnable does nothing and goNext skips
                // onFinish.
                userSkipped = true;
                goNext();
            }
        });

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps act only when the ad has a link: the splash closes and the web page for
                // that address opens; an ad with no link ignores taps.
                if (!TextUtils.isEmpty(adResponse.linkAddress)) {
                    userSkipped = true;
                    goNext();
                    if (adResponse != null && !TextUtils.isEmpty(adResponse.linkAddress)) {
                        WebActivity.start(activity, adResponse.linkAddress);
                    }
                }
            }
        });
    }
}
