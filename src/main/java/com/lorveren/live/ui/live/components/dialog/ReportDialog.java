/*
 * Bottom sheet listing report reasons for one user. A click on any of the six rows goes through
 * onLineClick, which reads a reason code from the clicked view's tag and sends it with the target
 * id to LiveRoomApi.reportLiveUser. The request runs asynchronously and its outcome is shown as a
 * top toast on the hosting activity, while the dialog closes right after the click.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.app.Activity;
import android.view.View;

import com.lorveren.live.R;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.ui.mine.BaseBottomDialog;
import com.lorveren.live.utils.ClickThrottle;
import com.lorveren.live.utils.TopToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 举报对话框
 */
public class ReportDialog extends BaseBottomDialog {

    /**
     * Id of the reported user as given to the constructor; it is sent unchanged with every report.
     */
    String targetId = "";

    public ReportDialog(Activity context, String customUid) {
        super(context);
        targetId = customUid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_report_type;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        contentView.findViewById(R.id.first_line).setOnClickListener(ReportLine1Listener.create(this));
        contentView.findViewById(R.id.second_line).setOnClickListener(ReportLine2Listener.create(this));
        contentView.findViewById(R.id.third_line).setOnClickListener(ReportLine3Listener.create(this));
        contentView.findViewById(R.id.four_line).setOnClickListener(ReportLine4Listener.create(this));
        contentView.findViewById(R.id.five_line).setOnClickListener(ReportLine5Listener.create(this));
        contentView.findViewById(R.id.six_line).setOnClickListener(ReportLine6Listener.create(this));
    }

    void onLineClick(View v) {
        // A throttled repeat click returns before dismiss, so the dialog stays open and no second
        // request is sent.
        if (ClickThrottle.isRepeatedClick()) return;
        // Rows without a tag are ignored entirely; the dialog stays open.
        if (v.getTag() == null) return;

        try {
            // The tag may be an Integer or a numeric String; String.valueOf followed by
            // Integer.valueOf accepts both. A non-numeric tag throws, is caught below, and the
            // dialog still closes.
            int type = Integer.valueOf(String.valueOf(v.getTag()));
            // A negative code, for example -1, sends nothing but still dismisses the dialog.
            if (type >= 0) {
                submitReport(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the request is only enqueued, so the callbacks below may fire after the
        // dialog is gone and report through the activity instead.
        dismiss();
    }

    void submitReport(int tag) {
        ServiceFactory.createService(getContext(), LiveRoomApi.class)
                .reportLiveUser(targetId, tag)
                .enqueue(new Callback<HttpResult<Object>>() {
                    @Override
                    public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                        if (response.body() != null) {
                            // Only responseCode 1000 counts as success here; any other code shows
                            // the server's errorMsg.
                            if (response.body().responseCode == 1000) {
                                // The activity field is checked before each toast, so a null
                                // activity just drops the message.
                                if (activity != null) {
                                    TopToast.showSuccess(activity, "您举报的情况已提交成功");
                                }
                            } else {
                                if (activity != null) {
                                    TopToast.showError(activity, response.body().errorMsg);
                                }
                            }
                        } else {
                            // A null body, for example from a non-success HTTP status, gets a
                            // fixed failure text.
                            if (activity != null) {
                                TopToast.showError(activity, "举报失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                        if (activity != null) {
                            // Concatenating with "" turns a null message into the text "null"
                            // rather than passing null to the toast.
                            TopToast.showError(activity, "" + t.getMessage());
                        }
                    }
                });
    }
}
