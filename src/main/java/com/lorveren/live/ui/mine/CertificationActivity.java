/*
 * Collects a user's real name, ID number and email, uploads three ID photos, submits them, and
 * then runs face verification and reports its outcome. Each image click opens the picker with a
 * slot code (REQ_FRONT, REQ_REVERSE or REQ_HOLD_CARD). The same code goes with the upload to the
 * presenter and returns as the position in showCertificateImages, which stores the remote URL and
 * shows the local file. showCertificate acts on a CertificateResponse and may start FaceVerifier.
 * Its result goes through onFaceVerifyResult to submitCertificateResult, and the verifyPending
 * flag carries a pass over to showEmpty. Both back paths go through confirmExit, so entered data
 * is not dropped without a prompt.
 */
package com.lorveren.live.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.faceverify.FaceVerifier;
import com.faceverify.FaceVerifyCallback;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorveren.cache.UploadInfo;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.request.CertificateResultBean;
import com.lorveren.live.beans.request.RequestCertificate;
import com.lorveren.live.beans.response.CertificateResponse;
import com.lorveren.live.beans.response.QiniuToken;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.db.ImManager;
import com.lorveren.live.imagepicker.ImagePicker;
import com.lorveren.live.imagepicker.bean.ImageItem;
import com.lorveren.live.presenter.CertificationPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.RegexConstants;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.glide.RoundedCornersTransformation;
import com.lorveren.live.view.CertificateView;
import com.lorveren.live.widget.LoadViewHelper;
import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

public class CertificationActivity extends RxBaseActivity implements View.OnClickListener, CertificateView {

    /**
     * showEmpty passes this to CertificateResultActivity.start after a pass; handleErrorCode
     * passes the literal values 2 and 3 instead.
     */
    public static final int RESULT_SUCCESS = 1;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_num)
    EditText etIdNum;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_hold_card)
    ImageView ivHoldCard;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_reverse)
    ImageView ivReverse;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * The picked item for each slot is kept so that showCertificateImages can display its local
     * file once that slot's upload returns.
     */
    ImageItem holdCardImage;
    ImageItem frontImage;
    ImageItem reverseImage;
    @InjectModel
    CertificationPresenter mPresenter;
    /**
     * Remote URLs of the uploaded photos. Each stays null until its slot's upload reaches
     * showCertificateImages, and submitCertification and confirmExit test these rather than the
     * picked items.
     */
    private String holdCardUrl;
    private String frontUrl;
    private String reverseUrl;
    /**
     * Each slot code is both the picker's request code and the upload position, so the switches in
     * onImagePicked and showCertificateImages rely on the three values being distinct.
     */
    private final int REQ_FRONT = 10; // 身份证正面
    private final int REQ_REVERSE = 20; // 身份证反面
    private final int REQ_HOLD_CARD = 30; // 手持身份证
    public static final String PHONE_EXTRA = "phone";
    public static final String FROM_EXTRA = "from";

    /**
     * Sent as fromapp in both the certificate request and the face result report.
     */
    private static final int SOURCE_APP = 2;
    /**
     * Indexed by the face verifier's errCode. The 17 entries cover indexes 0 to 16, so
     * mapErrorCode turns 0 into 100, 1 into 108 and 16 into 117.
     */
    private int[] errorCodeMap = { 100,
            108,
            101,
            102,
            111,
            112,
            113,
            103,
            104,
            105,
            106,
            107,
            109,
            110,
            115,
            116,
            117 };
    /**
     * Set only when face verification passed. showEmpty uses it to decide whether to mark
     * the user certified and open the success screen.
     */
    private boolean verifyPending = false;

    /**
     * Stores the phone and the origin as extras; initContentViews puts the phone into the
     * read-only phone field.
     */
    public static void start(Context context, String phone, int from) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra(PHONE_EXTRA, phone);
        intent.putExtra(FROM_EXTRA, from);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but leaves FROM_EXTRA out of the intent.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra(PHONE_EXTRA, phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void onBackClick(View v) {
        confirmExit();
    }

    /**
     * Finishes at once when nothing was typed or uploaded. The phone field is left out of this
     * test because initContentViews fills it from the intent and disables it. Otherwise a dialog
     * asks first: its first button has no listener attached, and the second finishes the activity.
     */
    private void confirmExit() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())
                && TextUtils.isEmpty(etIdNum.getText().toString().trim())
                && TextUtils.isEmpty(etEmail.getText().toString().trim())
                && TextUtils.isEmpty(holdCardUrl)
                && TextUtils.isEmpty(frontUrl)
                && TextUtils.isEmpty(reverseUrl)) {
            finish();
            return;
        }
        QBaoDialog.create(this).setCancelable(false, false).setMessage("返回后将清除掉当前信息").setButtons("取消", "确定").setListeners(null, new QBaoDialogListener() {
            @Override
            public void onClick(QBaoDialog dialog) {
                finish(); // 确定按钮
            }
        }).show();
    }

    /**
     * Routes the system back key through the same check as the toolbar back.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void initContentViews(View view) {
        setTitle("提交信息");
        etPhone.setText(getIntent().getStringExtra(PHONE_EXTRA));
        etPhone.setEnabled(false);
        ivHoldCard.setOnClickListener(this);
        ivFront.setOnClickListener(this);
        ivReverse.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // Upper-cases any x in the ID number as it is typed. setText fires this observer again,
        // but the new text has no lowercase x, so the second pass changes nothing. setSelection
        // puts the cursor back at the end after setText.
        RxTextView.textChanges(etIdNum).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (charSequence.toString().contains("x")) {
                    etIdNum.setText(charSequence.toString().replace("x", "X"));
                    etIdNum.setSelection(etIdNum.getText().length());
                }
            }
        });
        // The commit button is always enabled here; submitCertification does the field checks when
        // it is clicked.
        setCommitButtonState(true);
    }

    /**
     * The two states differ in background, in height (wrap_content versus a fixed 45dp) and in
     * margins, all converted from dp to pixels for this screen.
     */
    private void setCommitButtonState(boolean enable) {
        if (enable) {
            btnCommit.setBackgroundResource(R.drawable.btn_zhifu_queren);
            btnCommit.setEnabled(true);
            ((LinearLayout.LayoutParams) btnCommit.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams) btnCommit.getLayoutParams()).topMargin = DensityUtils.dp2px(this, 15.0f);
            ((LinearLayout.LayoutParams) btnCommit.getLayoutParams()).bottomMargin = DensityUtils.dp2px(this, 8.0f);
        } else {
            btnCommit.setEnabled(false);
            btnCommit.setBackgroundResource(R.drawable.bg_certification_btn);
            ((LinearLayout.LayoutParams) btnCommit.getLayoutParams()).height = DensityUtils.dp2px(this, 45.0f);
            ((LinearLayout.LayoutParams) btnCommit.getLayoutParams()).topMargin = DensityUtils.dp2px(this, 30.0f);
            ((LinearLayout.LayoutParams) btnCommit.getLayoutParams()).bottomMargin = DensityUtils.dp2px(this, 23.0f);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_front:
                pickImage(REQ_FRONT);
                break;
            case R.id.iv_reverse:
                pickImage(REQ_REVERSE);
                break;
            case R.id.iv_hold_card:
                pickImage(REQ_HOLD_CARD);
                break;
            case R.id.btn_commit:
                submitCertification();
                break;
        }
    }

    private void pickImage(int requestCode) {
        // The picker callback keeps the slot's request code, so onImagePicked knows which photo it
        // received.
        ImagePicker.getInstance().pickImage(this, true, images -> onImagePicked(requestCode, images));
    }

    // Remembers the picked image for the slot, then uploads it
    void onImagePicked(int requestCode, List<ImageItem> images) {
        // Only the first picked item is used, both for the slot and for the upload.
        switch (requestCode) {
            case REQ_FRONT:
                frontImage = images.get(0);
                break;
            case REQ_REVERSE:
                reverseImage = images.get(0);
                break;
            case REQ_HOLD_CARD:
                holdCardImage = images.get(0);
                break;
        }
        uploadImage(images.get(0), requestCode);
    }

    /**
     * Fetches an upload token first if the presenter has none, then uploads. A failed fetch hides
     * the loading view, shows an error, and leaves the slot without an upload. The position
     * argument is the slot code and is passed on unchanged.
     */
    private void uploadImage(final ImageItem imageItem, final int position) {
        if (mPresenter.token == null) {
            LoadViewHelper.show();
            mPresenter.fetchQiniuToken(new rx.Subscriber<QiniuToken>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LoadViewHelper.dismiss();
                    SnackbarHelper.getInstance().showError(CertificationActivity.this, "图片上传失败");
                }

                @Override
                public void onNext(QiniuToken qiniuToken) {
                    LoadViewHelper.dismiss();
                    doUploadImage(imageItem, position);
                }
            });
        } else {
            doUploadImage(imageItem, position);
        }
    }

    /**
     * Shows the loading view just before the presenter upload starts; hideLoading dismisses it.
     */
    private void doUploadImage(ImageItem imageItem, int position) {
        LoadViewHelper.show();
        mPresenter.uploadImage(imageItem, position);
    }

    /**
     * Loads the local file, not the uploaded URL, center-cropped with 6dp rounded corners. The
     * add-photo drawable is shown while loading and on error.
     */
    private void showImage(ImageView imageView, String imagePath) {
        File file = new File(imagePath);
        Glide.with(this).load(file).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.pic_shiming_tianjia).error(R.drawable.pic_shiming_tianjia).transform(new CenterCrop(this), new RoundedCornersTransformation(this, DensityUtils.dp2px(this, 6.0f), 0)).into(imageView);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a warning: name, ID
     * number against RegexConstants.ID_CARD, email against EMAIL_PATTERN, both card sides, then
     * the hand-held photo. The phone is not checked because it comes from the intent. Only when
     * every check passes does the loading view appear and the request go out.
     */
    private void submitCertification() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            SnackbarHelper.getInstance().showWarning(this, "请输入姓名");
            return;
        }
        String idNum = etIdNum.getText().toString().trim();
        if (TextUtils.isEmpty(idNum) || !idNum.matches(RegexConstants.ID_CARD)) {
            SnackbarHelper.getInstance().showWarning(this, "请输入正确的身份证信息");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !email.matches(RegexConstants.EMAIL_PATTERN)) {
            SnackbarHelper.getInstance().showWarning(this, "请输入正确的邮箱");
            return;
        }
        if (TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(reverseUrl)) {
            SnackbarHelper.getInstance().showWarning(this, "请上传身份证照片");
            return;
        }
        if (TextUtils.isEmpty(holdCardUrl)) {
            SnackbarHelper.getInstance().showWarning(this, "请上传手持身份证照片");
            return;
        }
        LoadViewHelper.show();
        RequestCertificate requestCertificate = new RequestCertificate();
        requestCertificate.fromapp = SOURCE_APP;
        requestCertificate.mobile = phone;
        requestCertificate.realName = name;
        requestCertificate.idCard = idNum;
        requestCertificate.email = email;
        requestCertificate.imgFront = frontUrl;
        requestCertificate.imgReverse = reverseUrl;
        requestCertificate.imgHold = holdCardUrl;
        mPresenter.submitCertificate(requestCertificate, bindLifecycle());
    }

    @Override
    public void showCertificateImages(List<UploadInfo> uploadInfos, int position) {
        // Joins the token domain and the first upload's key with one slash. Domain "d/" with key
        // "k" gives "d/k", and domain "d" also gives "d/k".
        String imageUrl;
        if (mPresenter.token.domain.endsWith("/")) {
            imageUrl = mPresenter.token.domain + uploadInfos.get(0).qiniuUrl;
        } else {
            imageUrl = mPresenter.token.domain + "/" + uploadInfos.get(0).qiniuUrl;
        }
        // position is the slot code given to mPresenter.uploadImage, so the URL lands in the
        // matching field and the matching picked item is displayed.
        switch (position) {
            case REQ_FRONT:
                frontUrl = imageUrl;
                showImage(ivFront, frontImage.path);
                break;
            case REQ_REVERSE:
                reverseUrl = imageUrl;
                showImage(ivReverse, reverseImage.path);
                break;
            case REQ_HOLD_CARD:
                holdCardUrl = imageUrl;
                showImage(ivHoldCard, holdCardImage.path);
                break;
        }
    }

    @Override
    public void showEmpty() {
        LoadViewHelper.dismiss();
        // Without a pass this only hides the loading view. On a pass it raises certification to 2,
        // opens the success screen, and then pushes and saves the updated user info.
        if (verifyPending) {
            UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
            userInfo.certification = 2;
            CertificateResultActivity.start(this, RESULT_SUCCESS);
            ImManager.getInstance().updateCertification(userInfo.hyipUserId, userInfo.certification);
            QBAppLike.getInstance().setUserInfo(userInfo);
        }
    }

    @Override
    public void showCertificate(CertificateResponse certificateResponse) {
        // Code 10000 goes on to face verification. 10001 shows the submitted dialog, which
        // finishes on confirm. Any other code shows the server's errMsg.
        if (certificateResponse.code == 10000) {
            startFaceVerify(certificateResponse);
        } else if (certificateResponse.code == 10001) {
            showSubmitSuccessDialog();
        } else {
            SnackbarHelper.getInstance().showError(this, certificateResponse.errMsg);
        }
    }

    @Override
    public void showLoading() {
        SnackbarHelper.getInstance().showError(this, "图片上传失败");
    }

    @Override
    public void hideLoading() {
        LoadViewHelper.dismiss();
    }

    public void startFaceVerify(final CertificateResponse certificateResponse) {
        final FaceVerifier faceVerifier = FaceVerifier.getInstance();
        faceVerifier.setCallback(new FaceVerifyCallback() {
            @Override
            public void onFinish(boolean isCanceled, boolean isPassed, int errCode) {
                // Clears the callback on the shared verifier so it no longer refers to this
                // activity, then handles the result. The captured response supplies the bizNo for
                // the report.
                faceVerifier.setCallback(null);
                onFaceVerifyResult(isCanceled, isPassed, errCode, certificateResponse);
            }
        });
        faceVerifier.startVerify(this, certificateResponse.bizNo, certificateResponse.merchantId, null);
    }

    /**
     * Every outcome is reported. A cancel sends "1000" and leaves the user info untouched. A pass
     * sends "1001" and keeps the loading view until showEmpty. A failure may change the
     * user info and sends the mapped code.
     */
    private void onFaceVerifyResult(boolean isCanceled, boolean isSubmitted, int errCode, CertificateResponse certificateResponse) {
        CertificateResultBean certificateResultBean = new CertificateResultBean();
        // Reset so that a pass from an earlier attempt can't make showEmpty treat this one as
        // passed.
        verifyPending = false;
        if (isCanceled) { // 取消
            certificateResultBean.errorCode = "1000";
        } else {
            UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
            if (isSubmitted) { // 认证成功
                // Shown here and left up; showEmpty dismisses it.
                LoadViewHelper.show();
                verifyPending = true;
                certificateResultBean.errorCode = "1001";
            } else {
                handleErrorCode(errCode, userInfo);
                // For example, errCode 3 sets certification to 1 through handleErrorCode and
                // reports "102". errCode 20 falls outside the table and reports "20".
                certificateResultBean.errorCode = mapErrorCode(errCode) + "";
            }
            // On a pass this writes the info before showEmpty raises certification to 2.
            ImManager.getInstance().updateCertification(userInfo.hyipUserId, userInfo.certification);
            QBAppLike.getInstance().setUserInfo(userInfo);
        }
        certificateResultBean.bizno = certificateResponse.bizNo;
        certificateResultBean.failedReason = "";
        certificateResultBean.fromapp = SOURCE_APP;
        // The booleans are sent as the strings "true" or "false".
        certificateResultBean.isCanceled = isCanceled + "";
        certificateResultBean.isPassed = isSubmitted + "";
        mPresenter.submitCertificateResult(certificateResultBean, bindLifecycle());
    }

    // Translates the verifier's error index; values outside the table pass through unchanged
    private int mapErrorCode(int errCode) {
        // errCode 15 becomes 116. For -1 or 17 the array access throws inside the try, so -1 and
        // 17 come back as they are.
        try {
            errCode = errorCodeMap[errCode];
        } catch (Exception ignore) {
        }
        return errCode;
    }

    /**
     * Codes 0, 4, 5 and 8 leave everything as it is. Codes 1 and 15 open the result screen with 2,
     * and 16 opens it with 3. Any other code sets certification to 1 and shows the submitted
     * dialog. The caller saves userInfo afterwards, so only the default branch changes the stored
     * value.
     */
    private void handleErrorCode(int errCode, UserInfo userInfo) {
        switch (errCode) {
            case 0:
            case 4:
            case 5:
            case 8:
                break;
            case 1:
                CertificateResultActivity.start(this, 2);
                break;
            case 15:
                CertificateResultActivity.start(this, 2);
                break;
            case 16:
                CertificateResultActivity.start(this, 3);
                break;
            default:
                userInfo.certification = 1;
                showSubmitSuccessDialog();
                break;
        }
    }

    /**
     * Set non-cancelable, with a single confirm button that finishes the activity.
     */
    private void showSubmitSuccessDialog() {
        QBaoDialog.create(this).setMessage("                      提交成功\n\n您的信息已提交，请耐心等待。").setButtons(null, "确定").setListeners(null, new QBaoDialogListener() {
            @Override
            public void onClick(QBaoDialog dialog) {
                finish(); // 确定按钮
            }
        }).setCancelable(false, false).show();
    }
}
