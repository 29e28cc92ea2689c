/*
 * Asks the server, on an io thread, for a patch above the current patch version. When one is
 * offered, the patch is only reported back and never downloaded. Errors on either request are
 * printed and otherwise ignored.
 */
package com.lorveren.live.tinker.util;

import android.content.Context;
import android.text.TextUtils;

import com.lorveren.live.api.AppUpgradeApi;
import com.lorveren.live.beans.request.RequestSendPatch;
import com.lorveren.live.beans.response.PatchUrlBean;
import com.lorveren.live.factory.ServiceFactory;

import rx.schedulers.Schedulers;

/**
 * 补丁检查: asks the server for a patch newer than the one in use. This build cannot apply
 * patches, so an offered patch is reported back as failed (3).
 */
public class TinkerPatchHelper {

    public static void checkPatch(Context context, final int appVersionCode, String currentPatchVersion) {
        // No current patch counts as version 0; a non-numeric version throws NumberFormatException
        // before any request is made.
        final int patchVersion = TextUtils.isEmpty(currentPatchVersion) ? 0 : Integer.parseInt(currentPatchVersion);
        final AppUpgradeApi api = ServiceFactory.createService(context, AppUpgradeApi.class);
        api.getPatchUrl(appVersionCode, patchVersion)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    PatchUrlBean patch = result.data;
                    // Example: with current "4", a reply with code 1000, a URL and version 5 sends
                    // a report with success 3 and patchVersion 5. Version 4 or lower, or an empty
                    // URL, sends nothing.
                    if (result.responseCode == 1000 && patch != null
                            && !TextUtils.isEmpty(patch.patchUrl) && patch.patchVersion > patchVersion) {
                        RequestSendPatch report = new RequestSendPatch();
                        report.success = 3;
                        report.patchVersion = patch.patchVersion;
                        report.appVersion = appVersionCode;
                        // The report's reply is ignored; only an error is printed.
                        api.uploadPatch(report).subscribe(r -> {
                        }, Throwable::printStackTrace);
                    }
                }, Throwable::printStackTrace);
    }
}
