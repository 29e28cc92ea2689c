/*
 * Shows a full-width bottom sheet of three equal text buttons. Tapping one dismisses the sheet,
 * tells the optional callback the 1-based channel, and shares the stored content as a Umeng web
 * page to the matching platform. getInstance keeps one static dialog, rebuilt when asked for from
 * a different activity and forgotten when its activity is destroyed. share reads the content and
 * listener that show(ShareContent, UMShareListener) stores, so that call must come first.
 */
package com.lorveren.share;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Bottom sheet offering WeChat (channel 1), Moments (2) and QQ (3); the chosen one shares the
 * content as a web page through Umeng. One sheet per activity.
 */
public class ShareDialog extends Dialog {
    private static ShareDialog instance;
    /**
     * NAMES and MEDIA are parallel arrays indexed by channel minus one, so both must keep the same
     * order and length.
     */
    private static final String[] NAMES = {"微信", "朋友圈", "QQ"};
    private static final SHARE_MEDIA[] MEDIA = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
    private final Activity activity;
    private ShareCallback callback;
    private ShareContent content;
    private UMShareListener listener;

    public interface ShareCallback {
        void onPlatformSelected(int channel);
    }

    public static ShareDialog getInstance(Activity activity) {
        // A dialog is bound to the activity it was built with, so a call from another activity
        // replaces the cached one.
        if (instance == null || instance.activity != activity) {
            instance = new ShareDialog(activity);
        }
        return instance;
    }

    private ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Without this hook the static field would keep a destroyed activity's dialog and its
        // context.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == ShareDialog.this.activity) {
                    // Clears the static only if no newer dialog has replaced this one, then
                    // unregisters so the hook runs once.
                    if (instance == ShareDialog.this) {
                        instance = null;
                    }
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout row = new LinearLayout(activity);
        row.setBackgroundColor(Color.WHITE);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            // Channels start at 1, so loop index 0 (WeChat) gives channel 1.
            final int channel = i + 1;
            TextView item = new TextView(activity);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, pad, 0, pad);
            item.setOnClickListener(v -> share(channel));
            // Zero width with weight 1 splits the row evenly among the three items.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(row);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void show(ShareContent content, UMShareListener listener) {
        this.content = content;
        this.listener = listener;
        show();
    }

    private void share(int channel) {
        // Dismisses before notifying and sharing, so the sheet is gone whatever the callback or
        // Umeng does next.
        dismiss();
        if (callback != null) {
            callback.onPlatformSelected(channel);
        }
        UMWeb web = new UMWeb(content.url);
        web.setTitle(content.title);
        web.setDescription(content.desc);
        // The thumbnail is added only when an icon address is present; null or empty skips it.
        if (!TextUtils.isEmpty(content.icon)) {
            web.setThumb(new UMImage(activity, content.icon));
        }
        // Channel 2 picks MEDIA[1], the WeChat Moments platform, and the stored listener receives
        // Umeng's result.
        new ShareAction(activity).setPlatform(MEDIA[channel - 1]).withMedia(web).setCallback(listener).share();
    }
}
