/*
 * Handles identity certification: it submits certification data, fetches an upload token, uploads
 * picked images with it, and reports the outcome back to the server. fetchQiniuToken stores the
 * token in the public token field, and uploadImage reads token.token, so a token must be fetched
 * before any upload. Server calls use the base subscribe helpers. The upload uses QiniuUploader
 * callbacks directly, so ErrorHandler does not see upload errors.
 */
package com.lorveren.live.presenter;

import com.lorveren.cache.UploadInfo;
import com.lorveren.cache.UploadInfoListener;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.CertificationApi;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.CertificateResultBean;
import com.lorveren.live.beans.request.RequestCertificate;
import com.lorveren.live.beans.response.CertificateResponse;
import com.lorveren.live.beans.response.QiniuToken;
import com.lorveren.live.imagepicker.bean.ImageItem;
import com.lorveren.live.utils.QiniuUploader;
import com.lorveren.live.view.CertificateView;
import com.lorveren.live.widget.LoadViewHelper;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CertificationPresenter extends BasePresenter<CertificateView> {

    @InjectPresenter
    CertificationApi mCertificateService;

    @InjectPresenter
    UserInfoService mQiniuService;


    /**
     * Null until fetchQiniuToken succeeds, and uploadImage dereferences it.
     */
    public QiniuToken token;

    public CertificationPresenter(CertificateView view) {
        super(view);
    }


    public void submitCertificate(RequestCertificate certify, LifecycleTransformer lifecycle) {
        subscribeHttp(mCertificateService.initAuthent(certify), new BaseSubscriber<CertificateResponse>() {
            @Override
            public void onNext(CertificateResponse certificateResponse) {
                LoadViewHelper.dismiss();
                if (certificateResponse != null) {
                    getView().showCertificate(certificateResponse);
                }
            }
        }, lifecycle);
    }

    /**
     * Forwards only onNext and onError to the given subscriber, never onCompleted. With a null
     * subscriber the token is just stored.
     */
    public void fetchQiniuToken(final Subscriber<QiniuToken> subscriber) {
        subscribeHttpAuto(mQiniuService.getQiniuToken(), new BaseSubscriber<QiniuToken>() {
            @Override
            public void onNext(QiniuToken qiniuToken) {
                token = qiniuToken;
                if (subscriber != null) {
                    subscriber.onNext(qiniuToken);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (subscriber != null) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Uploads one file per call. position goes back to the view unchanged, so it can match the
     * returned upload info to its slot.
     */
    public void uploadImage(ImageItem imageItem, final int position) {
        File file = new File(imageItem.path);
        List<File> files = new ArrayList<>();
        files.add(file);
        QiniuUploader.getInstance().uploadFiles(files, token.token, new UploadInfoListener() {
            // Progress is ignored; the view learns only success or failure.
            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onSuccess(List<UploadInfo> uploadInfo) {
                LoadViewHelper.dismiss();
                getView().showCertificateImages(uploadInfo, position);
            }

            @Override
            public void onError(String error) {
                // The error text is not passed on; the view is only told through showLoading.
                LoadViewHelper.dismiss();
                getView().showLoading();
            }
        });
    }

    public void submitCertificateResult(CertificateResultBean result, LifecycleTransformer lifecycle) {
        // On success the view gets showEmpty, and on error hideLoading, after ErrorHandler has
        // run.
        subscribeBase(mCertificateService.certifyCallback(result), new BaseSubscriber<BaseHttpResult>() {

            @Override
            public void onNext(BaseHttpResult baseHttpResult) {
                getView().showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView().hideLoading();
            }
        }, lifecycle);
    }
}
