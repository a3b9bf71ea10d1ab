/*
 * Submits an error report for a question in two stages. putErrorCorrection uploads the photos
 * strictly one after another with concatMap and collects the returned links in photo order. Only
 * then does it send the report, with the links joined by commas. Both stages sign their parameters
 * through the shared ParameterUtils state under a lock on its class. A failed upload fails the
 * whole submission, and the view gets applyResult or showDataError after the loading view is
 * replaced.
 */
package com.talrivel.saas.exam.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.exam.contract.ErrorCorrectionContract;
import com.talrivel.saas.exam.model.ExamPracticeModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 试题纠错：图片逐张上传（uploadImg），全部上传成功后带着图片链接提交纠错。
 */
public class ErrorCorrectionPresenter extends BasePresenter<ErrorCorrectionContract.View> implements ErrorCorrectionContract.Presenter {

    private static final String KEY = "SERVER_KEY_PLACEHOLDER";
    private final ExamPracticeModel model = new ExamPracticeModel();

    public ErrorCorrectionPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void putErrorCorrection(String questionId, String describe, String userNum, List<String> photos) {
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY, Constant.USERDEFAULTID));
        mView.showLoadingView();
        // A null photo list becomes an empty one, so toList emits an empty list and the report is
        // still sent with an empty images string.
        addSubscription(Observable.fromIterable(photos == null ? new ArrayList<>() : photos)
                .observeOn(Schedulers.io())
                .concatMap(path -> Observable.defer(() -> upload(userId, path)).subscribeOn(Schedulers.io()))
                .toList()
                .toObservable()
                .concatMap(urls -> submit(userId, questionId, describe, userNum, TextUtils.join(",", urls)))
                .subscribe(entity -> {
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        mView.applyResult();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    // Covers unreadable files, rejected uploads (thrown as IOException in upload)
                    // and network errors alike.
                    Log.e("zqerror", "提交纠错异常:" + throwable.getMessage());
                    mView.showContentView();
                    mView.showDataError("服务器开小差了~~~,请稍后重试");
                }));
    }

    /** 上传一张图片，得到它在服务端的链接 */
    private Observable<String> upload(String userId, String path) throws IOException {
        // The file name is sent as a parameter and is also the key used to find this file's link
        // in the response.
        String fileName = new File(path).getName();
        // NO_WRAP keeps the Base64 text on one line, because it is signed and sent as a single
        // parameter.
        String image = Base64.encodeToString(read(path), Base64.NO_WRAP);
        TreeMap<String, String> map;
        // ParameterUtils holds one shared parameter set. The lock keeps reset, put and copy
        // together so uploads running on io threads do not mix their parameters. The signature is
        // then computed from the private copy.
        synchronized (ParameterUtils.class) {
            ParameterUtils.resetParams();
            ParameterUtils.putParams("userId", userId);
            ParameterUtils.putParams("fileName", fileName);
            ParameterUtils.putParams("image", image);
            map = new TreeMap<>(ParameterUtils.getParamsMap());
        }
        // Sign and timestamp both come from the copied map, so they match the parameters that were
        // signed.
        return model.uploadImg(KEY, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, fileName, image)
                .map(entity -> {
                    // A response without a link for this file name counts as a failure. That stops
                    // the remaining uploads and the report.
                    if (!entity.isSuccess() || entity.getEntity() == null || entity.getEntity().get(fileName) == null) {
                        throw new IOException(entity.getMessage());
                    }
                    return entity.getEntity().get(fileName);
                });
    }

    private Observable<PublicEntity> submit(String userId, String questionId, String describe, String userNum, String images) {
        TreeMap<String, String> map;
        synchronized (ParameterUtils.class) {
            ParameterUtils.resetParams();
            ParameterUtils.putParams("userId", userId);
            ParameterUtils.putParams("questionId", questionId);
            ParameterUtils.putParams("describe", describe);
            ParameterUtils.putParams("userNum", userNum);
            ParameterUtils.putParams("images", images);
            map = new TreeMap<>(ParameterUtils.getParamsMap());
        }
        return model.putErrorCorrection(KEY, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, questionId, describe,
                userNum, images);
    }

    private static byte[] read(String path) throws IOException {
        // Reads the whole file into memory. The loop ends at end of file, when read returns -1.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
