/*
 * Shows the outcome of real-name verification, passed in as an int extra, and lets the button and
 * back navigation act on it. handleIntent reads the code, and initContentViews fills the icon,
 * texts and button label and sets the button action. Success leads to starting a live stream once
 * camera and audio permission are held. A plain failure closes the screen. A failure at the
 * attempt limit goes to MainActivity at index 3.
 */
package com.lorveren.live.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.ui.base.activity.BaseActivity;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.live.LiveLauncher;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.SnackbarHelper;

import java.util.List;

public class CertificateResultActivity extends BaseActivity {

    /**
     * Extra key that carries one of the RESULT_ constants to this screen.
     */
    public static final String EXTRA_RESULT = "result";

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
    public static final int RESULT_FAILED_LIMIT = 3;

    /**
     * Stays 0 when the extra is missing. That value matches no case, which leaves the layout's
     * default texts and a button that does nothing.
     */
    public int result;


    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.btn_go)
    Button btnGo;

    public static void start(Context context, int result) {
        Intent intent = new Intent(context, CertificateResultActivity.class);
        intent.putExtra(EXTRA_RESULT, result);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        result = intent.getIntExtra(EXTRA_RESULT, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate_result;
    }


    @Override
    protected void initContentViews(View view) {
        setTitle("实名认证结果");
        // Sets the icon, texts and button label from result, so result must already be read at
        // this point.
        registerActionReceiver();

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (result) {
                    case RESULT_SUCCESS:
                        //去开直播
                        if(requestPermissionsIfNeeded(272,
                                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                            ClickEventIds.sendEvent(CertificateResultActivity.this,"main_start_live_button_click_id");
                            MainActivity.startWithIndex(CertificateResultActivity.this, 3);
                            LiveLauncher.openPushStream(CertificateResultActivity.this, null);
                        }
                        break;

                    case RESULT_FAILED:
                        finish();
                        break;

                    case RESULT_FAILED_LIMIT:
                        MainActivity.startWithIndex(CertificateResultActivity.this, 3);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onBackClick(View navBackBtn) {
        // Success and the attempt-limit failure leave through MainActivity at index 3 instead of
        // finishing. A plain failure or an unknown code simply finishes.
        if (result == RESULT_SUCCESS || result == RESULT_FAILED_LIMIT) {
            MainActivity.startWithIndex(this, 3);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back uses the same routing. Null is passed because the override shown never
        // reads the view.
        onBackClick(null);
    }

    private void registerActionReceiver() {
        switch (result) {

            case RESULT_SUCCESS:
                ivResult.setImageResource(R.drawable.certificate_success);
                tvResult.setText("认证成功");
                tvReason.setText("恭喜您！\n您的认证成功了，可以发起直播啦~");
                btnGo.setText("立即直播");
                break;

            case RESULT_FAILED:
                ivResult.setImageResource(R.drawable.certificate_failure_face);
                tvResult.setText("认证失败");
                tvReason.setText("非常抱歉\n您的认证失败了，请重新认证~");
                btnGo.setText("重新认证");
                break;

            case RESULT_FAILED_LIMIT:
                ivResult.setImageResource(R.drawable.certificate_failure_count);
                tvResult.setText("认证失败");
                // The span from 18 to 22 (end exclusive) colours the "24小时" characters that follow
                // the newline and "请". Editing this text means moving these indices.
                SpannableString spannableString = new SpannableString("人脸认证未通过，验证次数已达上限\n请24小时后再试试");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6576")),
                        18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvReason.setText(spannableString);
                btnGo.setText("返回个人中心");
                break;

            default:
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the button's request code continues the launch, switching MainActivity to index 3
        // before opening the push stream.
        if (requestCode == 272) {
            MainActivity.startWithIndex(this, 3);
            LiveLauncher.openPushStream(CertificateResultActivity.this, null);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Warns if either camera or audio permission was denied. Nothing else happens, so the user
        // stays on this screen.
        if(perms.contains(Manifest.permission.CAMERA)||
                perms.contains(Manifest.permission.RECORD_AUDIO)){
            SnackbarHelper.getInstance().showWarning(this, "相机或者录音权限没有打开!");
        }
    }
}
