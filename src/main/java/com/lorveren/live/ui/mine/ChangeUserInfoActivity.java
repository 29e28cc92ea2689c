/*
 * Shows the signed-in user's avatar, nickname, gender, location and signature, and lets each one
 * be edited either in place or through another screen. Each edit is written into the shared
 * UserInfo object and sent to the server through the injected presenter. initContentViews reads
 * the user from the application instance, fills the rows, resolves the province and city through
 * the presenter, and requests an upload token. showQiniuToken stores that token and its domain,
 * and the avatar path needs both. A new avatar goes from the picker to a saved file, then a Qiniu
 * upload, then a URL built from the domain, then the presenter.
 */
package com.lorveren.live.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.CityInfo;
import com.lorveren.live.beans.response.QiniuToken;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.imagepicker.ImagePicker;
import com.lorveren.live.presenter.UserInfoModifyPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.BitmapFileUtils;
import com.lorveren.live.utils.ImageUtils;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.QiniuUploader;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.QiniuTokenView;
import com.lorveren.live.widget.CityPickerLayout;
import com.lorveren.cache.UploadInfo;
import com.lorveren.cache.UploadInfoListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改头像的界面,集成了个人信息的修改
 */
public class ChangeUserInfoActivity extends RxBaseActivity implements QiniuTokenView {
    /**
     * Log tag for the saved avatar file path and the uploaded avatar URL.
     */
    static final String TAG = ChangeUserInfoActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult compares with requestCode to tell which child screen
     * returned.
     */
    private static final int REQUEST_NICK_NAME = 0x1000;
    private static final int REQUEST_SIGNATURE = 0x1001;
    /**
     * The currently shown province and city. City is looked up only when the province resolves,
     * and the location dialog replaces both on confirm.
     */
    CityInfo province;
    CityInfo city;
    /**
     * Pixel size of the dp_60 dimension. Glide, the image picker and the round portrait bitmap all
     * use it as the avatar size.
     */
    int portraitSize;
    /**
     * User object taken from the application instance in initContentViews. Every edit on this
     * screen assigns its fields before calling the presenter.
     */
    UserInfo userInfo;
    /**
     * Created on the first gender click, reused for later clicks, and dismissed and cleared in
     * onDestroy.
     */
    Dialog genderDialog;
    /**
     * Set by showQiniuToken. While the token is empty, a picked avatar is shown on screen but
     * never uploaded.
     */
    String uploadToken;
    String uploadDomain;
    @BindView(R.id.change_user_head_portrait)
    View mChangePortraitView;
    @BindView(R.id.user_portrait_image)
    ImageView mUserPortrait;
    @BindView(R.id.my_nick_name)
    View mMyNickNameView;
    @BindView(R.id.my_gender)
    View mMyGenderView;
    @BindView(R.id.my_location)
    View mLocationView;
    @BindView(R.id.my_signature)
    View mMySignatureView;
    @InjectModel
    UserInfoModifyPresenter mPresenter;

    /**
     * Starts the screen with no extras, because everything shown is read from the application's
     * user info.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ChangeUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_user_info;
    }

    @Override
    protected void initContentViews(View contentView) {
        // Computed before any image load or picker call, because all of them depend on it.
        portraitSize = getResources().getDimensionPixelSize(R.dimen.dp_60);
        setLabelText(mLocationView, getResources().getString(R.string.location));
        setLabelText(mMyGenderView, getResources().getString(R.string.gender));
        setLabelText(mMySignatureView, getResources().getString(R.string.personal_signature));
        setLabelText(mMyNickNameView, getResources().getString(R.string.my_user_name));
        userInfo = QBAppLike.getInstance().getUserInfo();
        // The default image is set first, so a null user leaves the placeholder and empty rows.
        mUserPortrait.setImageResource(R.drawable.pic_default_corner);
        if (userInfo != null) {
            // Loads the avatar URL as a bitmap scaled to portraitSize. The same default drawable
            // is used while loading and on failure.
            com.bumptech.glide.Glide
                    .with(this)
                    .load(userInfo.avatar)
                    .asBitmap()
                    .dontAnimate()
                    .override(portraitSize, portraitSize)
                    .placeholder(R.drawable.pic_default_corner)
                    .error(R.drawable.pic_default_corner)
                    .into(mUserPortrait);
            setValueText(mMyNickNameView, userInfo.nickName);
            setValueText(mMySignatureView, userInfo.idiograph);
            updateGenderText(userInfo.sex);
            setValueText(mMyGenderView, userInfo.sex == 0 ? "男" : "女");
            // The city is resolved only when the province resolves, so a city id whose province is
            // unknown is not shown.
            province = mPresenter.getCityInfo((long) userInfo.province);
            if (province != null) {
                city = mPresenter.getCityInfo((long) userInfo.city);
            }
            updateLocationText();
        }
        // Requests the upload token each time the content is built. The answer arrives later
        // through showQiniuToken.
        mPresenter.loadQiniuToken();
    }

    /**
     * Joins the names with two spaces. For example, province "P" and city "C" give "P  C",
     * province alone gives "P", and no province gives an empty string even when a city is set.
     */
    final void updateLocationText() {
        StringBuilder builder = new StringBuilder();
        if (province != null) {
            builder.append(province.name);
            if (city != null) {
                builder.append("  ");
                builder.append(city.name);
            }
        }
        setValueText(mLocationView, builder.toString());
    }

    /**
     * Sex 0 shows the male label, and any other value shows the female label.
     */
    void updateGenderText(int sex) {
        setValueText(mMyGenderView, sex == 0 ? "男" : "女");
    }

    /**
     * Each row view must contain a view_label child. If it is missing, findViewById returns null
     * and setText throws.
     */
    private void setLabelText(View rootView, String text) {
        TextView labelTv = (TextView) rootView.findViewById(R.id.view_label);
        labelTv.setText(text);
    }

    /**
     * Writes into the row's view_text child, which is the value side of the row; the label side is
     * handled separately.
     */
    private void setValueText(View rootView, String text) {
        TextView labelTv = (TextView) rootView.findViewById(R.id.view_text);
        labelTv.setText(text);
    }

    @OnClick({R.id.change_user_head_portrait, R.id.my_nick_name, R.id.my_gender, R.id.my_location,
            R.id.my_signature})
    public void onClick(View view) {
        // Avatar, gender and location are edited here. Nickname and signature open other screens,
        // whose results come back through onActivityResult.
        switch (view.getId()) {
            case R.id.change_user_head_portrait:
                // 弹出选择图片的对话框
                ImagePicker.getInstance().open(this, true, portraitSize, (bitmap, scale) -> {
                    // 显示选中的头像，保存为文件后上传到七牛
                    mUserPortrait.setImageBitmap(ImageUtils.createPortraitBitmap(bitmap, portraitSize));
                    // The file name comes from the current time in milliseconds, so each pick
                    // writes a new file.
                    String path = BitmapFileUtils.saveBitmap(bitmap, "" + System.currentTimeMillis());
                    LogUtils.error(TAG, path);
                    if (!TextUtils.isEmpty(uploadToken)) {
                        // Only one file is uploaded, so only the first UploadInfo in the result is
                        // used below.
                        List<File> files = new ArrayList<>(1);
                        files.add(new File(path));
                        QiniuUploader.getInstance().uploadFiles(files, uploadToken, new UploadInfoListener() {
                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onSuccess(List<UploadInfo> uploadInfos) {
                                if (!ListUtils.isEmpty(uploadInfos)) {
                                    String url;
                                    // Joins the domain and key with exactly one slash. For
                                    // example, "h/" plus "k" and "h" plus "k" both give "h/k".
                                    if (uploadDomain.endsWith("/")) {
                                        url = uploadDomain + uploadInfos.get(0).qiniuUrl;
                                    } else {
                                        url = uploadDomain + "/" + uploadInfos.get(0).qiniuUrl;
                                    }
                                    LogUtils.error(TAG, url);
                                    // The local avatar is updated before the server call, so the
                                    // user object holds the new URL even if modifyAvatar later
                                    // fails.
                                    userInfo.avatar = url;
                                    mPresenter.modifyAvatar(url);
                                }
                            }

                            @Override
                            public void onError(String message) {
                                // Upload failures show the uploader's message, and the bitmap
                                // already displayed stays in place.
                                SnackbarHelper.getInstance().showError(ChangeUserInfoActivity.this, message);
                            }
                        });
                    }
                });
                break;
            case R.id.my_nick_name:
                ChangeNickNameActivity.start(this, REQUEST_NICK_NAME);
                break;
            case R.id.my_gender:
                showGenderDialog();
                break;
            case R.id.my_location:
                showLocationPicker();
                break;
            case R.id.my_signature:
                ChangeSignatureActivity.start(this, REQUEST_SIGNATURE);
                break;
        }
    }

    @Override
    public String getDefaultTitle() {
        return getResources().getString(R.string.change_personal_info);
    }

    private void showLocationPicker() {
        BaseBottomDialog dialog = new BaseBottomDialog(this) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_loc_dialog;
            }

            @Override
            public void onContentViewCreated(View contentView) {
                CityPickerLayout pickerLayout = (CityPickerLayout) contentView.findViewById(R.id.city_picker);
                // The picker opens on the current selection, which may be null when nothing has
                // been chosen.
                pickerLayout.setDefaultProvinceInfo(province);
                pickerLayout.setDefaultCityID(city);
                View okTv = contentView.findViewById(R.id.ok_btn);
                View cancelTv = contentView.findViewById(R.id.cancel_btn);
                okTv.setOnClickListener(v -> {
                    dismiss();
                    // The picker's choice is applied on screen first. A missing province or city
                    // is stored as id 0 before both ids are sent together.
                    city = pickerLayout.getCity();
                    province = pickerLayout.getProvince();
                    updateLocationText();
                    userInfo.province = province == null ? 0 : province.cityId;
                    userInfo.city = city != null ? city.cityId : 0;
                    mPresenter.modifyLocation(userInfo.province, userInfo.city);
                });
                cancelTv.setOnClickListener(v -> dismiss());
            }
        };
        dialog.show();
    }

    private void createGenderDialog() {
        // Line one sets sex 0, line two sets sex 1, and line three only closes the dialog.
        genderDialog = new BaseBottomDialog(this) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_down_up_dialog;
            }

            @Override
            public void onContentViewCreated(View contentView) {
                TextView firstLineTv = (TextView) contentView.findViewById(R.id.first_line);
                TextView secondLineTv = (TextView) contentView.findViewById(R.id.second_line);
                TextView thirdLineTv = (TextView) contentView.findViewById(R.id.third_line);

                firstLineTv.setOnClickListener(v -> {
                    dismiss();
                    // A request is sent only when the choice differs from the current value, so
                    // picking the same gender again does nothing.
                    if (userInfo.sex != 0) {
                        userInfo.sex = 0;
                        updateGenderText(userInfo.sex);
                        mPresenter.modifySex(userInfo.sex);
                    }
                });
                secondLineTv.setOnClickListener(v -> {
                    dismiss();
                    if (userInfo.sex != 1) {
                        userInfo.sex = 1;
                        updateGenderText(userInfo.sex);
                        mPresenter.modifySex(userInfo.sex);
                    }
                });
                firstLineTv.setText(R.string.male);
                secondLineTv.setText(R.string.female);
                thirdLineTv.setText(R.string.cancel);
                thirdLineTv.setOnClickListener(v -> genderDialog.dismiss());
            }
        };
    }

    private void showGenderDialog() {
        // Lazy creation, so the dialog is built once and shown again on later clicks.
        if (genderDialog == null) {
            createGenderDialog();
        }
        genderDialog.show();
    }

    private void dismissGenderDialog() {
        // Clearing the field lets a later showGenderDialog build a fresh dialog.
        if (genderDialog != null) {
            genderDialog.dismiss();
            genderDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The shared picker is released before the base teardown, and the gender dialog is
        // dismissed after it.
        ImagePicker.getInstance().release();
        super.onDestroy();
        dismissGenderDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled child screens change nothing.
        if (resultCode == RESULT_OK) {
            if (REQUEST_NICK_NAME == requestCode) {
                String nickName = data.getStringExtra(ChangeNickNameActivity.EXTRA_NICK_NAME);
                // The nickname is only updated on screen here, and no presenter call is made. The
                // signature branch below does send its value.
                userInfo.nickName = nickName;
                setValueText(mMyNickNameView, nickName);
                SnackbarHelper.getInstance().showSuccess(this, "修改信息成功");
            } else if (REQUEST_SIGNATURE == requestCode) {
                String signature = data.getStringExtra(ChangeSignatureActivity.EXTRA_SIGNATURE);
                userInfo.idiograph = signature;
                setValueText(mMySignatureView, signature);
                mPresenter.modifyIdiograph(signature);
            }
        }
    }

    /**
     * This method and hideLoading both show the same success snackbar text.
     */
    @Override
    public void showLoading() {
        SnackbarHelper.getInstance().showSuccess(this, "修改信息成功");
    }

    @Override
    public void hideLoading() {
        SnackbarHelper.getInstance().showSuccess(this, "修改信息成功");
    }

    @Override
    public void showQiniuToken(QiniuToken token) {
        // A null token keeps the previous values, so uploads stay off if no token has arrived yet.
        if (token != null) {
            uploadToken = token.token;
            uploadDomain = token.domain;
        }
    }
}
