/*
 * Static shortcuts that build an explicit Intent for a target activity class and start it from an
 * Activity, a support Fragment or a plain Context. Some variants add flags, some add a Bundle of
 * extras, and some ask for a result with a request code. The singleton instance holds no state,
 * since every method here is static.
 */
package com.lorveren.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class Navigator {

    private static Navigator INSTANCE = new Navigator();

    public static Navigator getInstance() {
        return INSTANCE;
    }

    private Navigator() {
    }

    /**
     * The target class is passed raw and must be an Activity declared in the manifest.
     */
    public static void startActivity(Activity fromActivity, Class toActivityClass) {
        fromActivity.startActivity(new Intent(fromActivity, toActivityClass));
    }

    /**
     * The varargs flags are added one by one with addFlags, which ORs them. For example, NEW_TASK
     * and CLEAR_TASK end up both set on the intent.
     */
    public static void startActivityWithFlags(Context context, Class toClass, int... flags) {
        Intent intent = new Intent(context, toClass);
        if (!ListUtils.isEmpty(flags)) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity fromActivity, Class toActivityClass, int requestCode) {
        fromActivity.startActivityForResult(new Intent(fromActivity, toActivityClass), requestCode);
    }

    /**
     * The fragment's host activity supplies the intent's context, so the fragment must be attached
     * when this is called.
     */
    public static void startActivity(Fragment fromFragment, Class toActivityClass) {
        fromFragment.startActivity(new Intent(fromFragment.getActivity(), toActivityClass));
    }

    public static void startActivityForResult(Fragment fromFragment, Class toActivityClass, int requestCode) {
        // Starting through the fragment delivers the result to that fragment's onActivityResult
        // instead of the host activity's.
        fromFragment.startActivityForResult(new Intent(fromFragment.getActivity(), toActivityClass), requestCode);
    }

    /**
     * The context is only used to build the intent; the result still returns to fromFragment.
     */
    public static void startActivityForResultWithExtras(Fragment fromFragment, Context context, Class toActivityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, toActivityClass);
        intent.putExtras(bundle);
        fromFragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivityWithExtras(Activity fromActivity, Class toActivityClass, Bundle bundle) {
        Intent intent = new Intent(fromActivity, toActivityClass);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }
}
