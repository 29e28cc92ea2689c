/*
 * A full-width, 50dp-tall toast pinned to the top of the screen that shows an icon and text in an
 * error, success or warning style. Each call inflates a new toast on the application context and
 * picks the icon and background from the matching Prompt entry. It then tries, through reflection
 * on Toast's internal fields, to swap in a custom window animation, and falls back to the default
 * animation when those fields cannot be reached.
 */
package com.lorveren.live.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorveren.live.R;
import com.lorveren.live.widget.snackbar.Prompt;

import java.lang.reflect.Field;

public class TopToast extends Toast {
    /**
     * Private style codes; only the three public show methods pass them into show, so each type
     * reaching the switch is one of these.
     */
    private final static int TYPE_ERROR = 1;
    private final static int TYPE_SUCCESS = 2;
    private final static int TYPE_WARNING = 3;

    private TopToast(Context context) {
        super(context);
    }

    /**
     * Synchronized on the class, so concurrent calls build their toasts one at a time.
     */
    private static synchronized TopToast createToast(Context context) {
        // The toast is tied to the application context so it does not keep a calling activity
        // alive.
        TopToast toast = new TopToast(context.getApplicationContext());
        View v = View.inflate(context, R.layout.toast_layout, null);
        toast.setView(v);
        RelativeLayout back = (RelativeLayout) v.findViewById(R.id.background);
        // The background is sized to the full screen width and 50dp high, e.g. 1080 by 150 pixels
        // on a 3.0-density screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(context), DisplayUtils.dpToPx(context, 50.0F));
        back.setLayoutParams(params);
        // The animation is set while the toast is still being built, before it is shown.
        applyWindowAnimation(toast);
        // TOP combined with FILL_HORIZONTAL anchors the toast at the top edge and stretches it
        // across the full width, with no offset.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }


    public static void showWarning(Context context, String mainMessage) {
        show(context, mainMessage, TYPE_WARNING);
    }

    public static void showError(Context context, String mainMessage) {
        show(context, mainMessage, TYPE_ERROR);
    }

    public static void showSuccess(Context context, String mainMessage) {
        show(context, mainMessage, TYPE_SUCCESS);
    }

    /**
     * Every call creates a separate toast, so rapid calls queue several toasts rather than
     * updating one.
     */
    private static void show(Context context, String mainMessage, int type) {
        Context applicationContext = context.getApplicationContext();
        Toast toast = createToast(applicationContext);
        // Both resources start at 0, and a type code outside the three cases leaves them at 0.
        int imageResource = 0;
        int backgroundResource = 0;
        ImageView imageView = ((ImageView) toast.getView().findViewById(R.id.image));
        switch (type) {
            case TYPE_ERROR:
                imageResource = Prompt.ERROR.getResIcon();
                backgroundResource = Prompt.ERROR.getBackgroundColor();
                break;
            case TYPE_SUCCESS:
                imageResource = Prompt.SUCCESS.getResIcon();
                backgroundResource = Prompt.SUCCESS.getBackgroundColor();
                break;
            case TYPE_WARNING:
                imageResource = Prompt.WARNING.getResIcon();
                backgroundResource = Prompt.WARNING.getBackgroundColor();
                break;
        }
        imageView.setImageResource(imageResource);
        TextView tv = (TextView) toast.getView().findViewById(R.id.text);
        tv.setText(mainMessage);
        RelativeLayout background = ((RelativeLayout) toast.getView().findViewById(R.id.background));
        background.setBackgroundResource(backgroundResource);
        toast.show();
    }

    /**
     * Reaches into Toast's private mTN object and its mParams window attributes to set
     * windowAnimations to the anim_toast style.
     */
    private static void applyWindowAnimation(Toast toast) {
        try {

            // These internal field names depend on the platform version; if either is missing,
            // NoSuchFieldException is caught and the toast keeps the default animation.
            Field mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTN = mTNField.get(toast);

            Field mParamsField = mTN.getClass().getDeclaredField("mParams");

            if (null != mParamsField) {

                mParamsField.setAccessible(true);
                Object mParams = mParamsField.get(mTN);

                if (null != mParams && mParams instanceof WindowManager.LayoutParams) {

                    WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) mParams;

                    // Only the animation style is changed; the position and size set elsewhere in
                    // this class are left alone.
                    windowParams.windowAnimations = R.style.anim_toast;
                }

            }
        } catch (NoSuchFieldException e) {
            System.out.println(e.getMessage());
        } catch (IllegalAccessException e) {
            System.out.println(e.getMessage());
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
        } catch (Exception e) {

        }
    }
}
