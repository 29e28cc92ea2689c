/*
 * Collects a user's real-name details and three identity-card photos, then hands them to
 * LiveCertPresenter for submission. Each photo tap opens ImagePicker, tags the chosen item with a
 * slot name and uploads its file with the presenter's upload token, first fetching the token if
 * the presenter has none. A successful upload stores the public URL in the matching field and
 * shows the local file as a rounded thumbnail. commit validates the text fields in a fixed order
 * and will not submit until all three URLs are set. showSubmitted then opens a dialog whose button
 * finishes the activity.
 */
package com.lorveren.live.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorveren.cache.UploadInfo;
import com.lorveren.cache.UploadInfoListener;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.QiniuToken;
import com.lorveren.live.imagepicker.ImagePicker;
import com.lorveren.live.imagepicker.bean.ImageItem;
import com.lorveren.live.presenter.LiveCertPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.QiniuUploader;
import com.lorveren.live.utils.RegexConstants;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.glide.RoundedCornersTransformation;
import com.lorveren.live.view.EmptyStateView;
import com.lorveren.live.widget.LoadViewHelper;
import com.lorveren.live.widget.dialog.QBaoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveCertificationActivity extends RxBaseActivity implements EmptyStateView{


    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_bank_num)
    EditText et_bank_num;
    @BindView(R.id.et_id_code)
    EditText et_id_code;
    @BindView(R.id.et_mail)
    EditText et_mail;
    @BindView(R.id.iv_card_front)
    ImageView iv_card_front;
    @BindView(R.id.iv_card_reverse)
    ImageView iv_card_reverse;
    @BindView(R.id.iv_hold_card)
    ImageView iv_hold_card;

    /**
     * Public URL of the card-front upload; it stays null until an upload tagged "front" succeeds,
     * and commit refuses to submit while it is null.
     */
    private String frontImageUrl;

    /**
     * Set only by a successful upload tagged "reverse"; checked together with frontImageUrl in
     * commit.
     */
    private String reverseImageUrl;

    /**
     * Set only by a successful upload tagged "hold"; commit reports it missing with its own
     * message.
     */
    private String holdImageUrl;

    /**
     * Its qiniuToken field is state shared with this screen: uploadImage tests it for null, and
     * uploadToQiniu reads its token and domain.
     */
    @InjectModel
    LiveCertPresenter presenter;

    public static void start(Context context) {
        Intent i = new Intent(context, LiveCertificationActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_cert;
    }

    @Override
    public String getDefaultTitle() {
        return "实名认证";
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the upload token with no subscriber, so a later upload may find qiniuToken
        // already set and skip the fetch in uploadImage.
        presenter.loadQiniuToken(null);
    }

    @OnClick(R.id.iv_card_front)
    void chooseCardFront(){
        // The callback uses only the first picked item, and the name it sets decides which URL
        // field uploadToQiniu fills.
        ImagePicker.getInstance().pick(
                this,
                true,
                list -> {
                    ImageItem item = (ImageItem) list.get(0);
                    item.name = "front";
                    uploadImage(iv_card_front, item);
                }
        );
    }

    @OnClick(R.id.iv_card_reverse)
    void chooseCardReverse(){
        ImagePicker.getInstance().pick(
                this,
                true,
                list -> {
                    ImageItem item = (ImageItem) list.get(0);
                    item.name = "reverse";
                    uploadImage(iv_card_reverse, item);
                }
        );
    }

    @OnClick(R.id.iv_hold_card)
    void chooseHoldCard(){
        ImagePicker.getInstance().pick(
                this,
                true,
                list -> {
                    ImageItem item = (ImageItem) list.get(0);
                    item.name = "hold";
                    uploadImage(iv_hold_card, item);
                }
        );
    }

    /**
     * Makes sure a token exists before uploading. If presenter.qiniuToken is null, it shows
     * loading, fetches the token and continues in onNext; on error it hides loading and shows a
     * failure message, leaving the slot's URL unchanged.
     */
    private void uploadImage(final ImageView view,final ImageItem item) {
        if(presenter.qiniuToken==null){
            showLoading();
            presenter.loadQiniuToken(new rx.Subscriber<QiniuToken>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    SnackbarHelper.getInstance().showError(LiveCertificationActivity.this,"图片上传失败");
                }

                @Override
                public void onNext(QiniuToken qiniuToken) {
                    hideLoading();
                    // uploadToQiniu reads presenter.qiniuToken, not the qiniuToken argument
                    // received here.
                    uploadToQiniu(view,item);
                }
            });
        }else {
            uploadToQiniu(view,item);
        }
    }

    /**
     * Uploads the single picked file as a one-element list with the current token. Loading is
     * shown before the call and hidden in both onSuccess and onError.
     */
    private void uploadToQiniu(final ImageView view,final ImageItem item) {
        final File file = new File(item.path);

        List<File> files = new ArrayList<>();
        files.add(file);

        showLoading();
        QiniuUploader.getInstance().uploadFiles(files, presenter.qiniuToken.token, new UploadInfoListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(List<UploadInfo> uploadInfos) {
                String frontUrl;
                // Joins domain and returned key with exactly one slash: domain "d" and key "k"
                // give "d/k", and domain "d/" also gives "d/k".
                if(presenter.qiniuToken.domain.endsWith("/")){
                    //已经带了/号了
                    frontUrl = presenter.qiniuToken.domain + uploadInfos.get(0).qiniuUrl;
                }else {
                    frontUrl = presenter.qiniuToken.domain + "/" + uploadInfos.get(0).qiniuUrl;
                }

                // Routes the URL by the slot name set in the picker callback; any other name
                // stores nothing. frontUrl holds the URL for whichever slot this is.
                switch (item.name){
                    case "front":
                        frontImageUrl = frontUrl;
                        break;
                    case "reverse":
                        reverseImageUrl = frontUrl;
                        break;
                    case "hold":
                        holdImageUrl = frontUrl;
                        break;
                }

                // The thumbnail comes from the local file, not the uploaded URL, and is shown only
                // after the upload succeeded.
                showImage(view,file);
                hideLoading();
            }

            @Override
            public void onError(String errorMsg) {
                hideLoading();
                SnackbarHelper.getInstance().showError(LiveCertificationActivity.this,"图片上传失败");
            }
        });
    }

    /**
     * Center-crops the bitmap and rounds its corners by 6 dp, showing the add-photo drawable while
     * it loads and on failure.
     */
    private void showImage(ImageView view,File file) {
        Glide.with(this)
                .load(file)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.pic_shiming_tianjia)
                .error(R.drawable.pic_shiming_tianjia)
                .transform(new CenterCrop(this), new RoundedCornersTransformation(this, DensityUtils.dp2px(this,6.0F
                ), 0))
                .into(view);
    }

    @OnClick(R.id.btn_commit)
    void commit(){
        // Checks run in this order and stop at the first failure with a message: name, phone,
        // mail, bank number, ID number, card photos, hand-held photo. Both length checks are
        // minimums on the trimmed text: at least 11 characters for the phone and 18 for the ID.
        String name = et_name.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            showToast("您未填写真实姓名");
            return;
        }

        String phone = et_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            showToast("您未填写手机号码");
            return;
        }
        if(phone.length()<11){
            showToast("您输入的手机号码有误");
            return;
        }

        String mail = et_mail.getText().toString().trim();
        if(TextUtils.isEmpty(mail)){
            showToast("您未填写邮箱");
            return;
        }
        if(!mail.matches(RegexConstants.EMAIL_PATTERN)){
            showToast("您输入的邮箱有误");
            return;
        }

        String bankNum = et_bank_num.getText().toString().trim();
        if(TextUtils.isEmpty(bankNum)){
            showToast("您未填写银行卡号");
            return;
        }

        String idCode = et_id_code.getText().toString().trim();
        if(TextUtils.isEmpty(idCode)){
            showToast("您未填写身份证号码");
            return;
        }
        if(idCode.length()<18){
            showToast("您输入的身份证号码有误");
            return;
        }


        // A missing front and a missing reverse photo give the same message.
        if(frontImageUrl==null||reverseImageUrl==null){
            showToast("您未上传身份证照片");
            return;
        }

        if(holdImageUrl ==null){
            showToast("您未上传手持身份证照片");
            return;
        }


        // bindToLifecycle passes this activity's lifecycle to the submit request.
        presenter.submitCertification(name,phone,mail,bankNum,idCode,frontImageUrl,reverseImageUrl, holdImageUrl, bindToLifecycle());

    }

    @Override
    public void showSubmitted() {
        showReviewDialog();
    }

    /**
     * Only the second button is set, and pressing it finishes the activity.
     */
    private void showReviewDialog() {
        QBaoDialog.create(this)
                  .setCancelable(false, true)
                  .setMessage("我们将会在24小时内处理您的实名审核。非常感谢您的支持，请耐心等待")
                  .setButtons(null, "完成")
                  .setListeners(null, dialog -> finish())
                  .show();
    }

    /**
     * Validation messages go through SnackbarHelper's activity message.
     */
    private void showToast(String msg){
        SnackbarHelper.getInstance().showActivityMessage(this,msg);
    }

    @Override
    public void showLoading() {
        LoadViewHelper.show();
    }

    @Override
    public void hideLoading() {
        LoadViewHelper.dismiss();
    }

}
