/*
 * Lets the user report a fault in one question with a required description, an optional contact
 * entry and up to three pictures. Pictures come from a picker screen once storage and camera
 * permissions are granted, and can be previewed, reordered or removed in the nine-photo layout.
 * Submitting hands the question id, text, contact and picture paths to the presenter; applyResult
 * closes the screen on success, while showDataError keeps it open so the user can send again. The
 * submitting flag blocks repeat submits while a request is out.
 */
package com.talrivel.saas.exam.acticity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.exam.contract.ErrorCorrectionContract;
import com.talrivel.saas.exam.presenter.ErrorCorrectionPresenter;

import java.io.File;
import java.util.ArrayList;

/**
 * 试题纠错：描述试题的错误，可以附上最多3张图片和联系方式，提交后关闭。
 */
public class ErrorCorrectionActivity extends BaseActivity<ErrorCorrectionPresenter, PublicEntity>
        implements ErrorCorrectionContract.View, BGASortableNinePhotoLayout.Delegate {

    /** 要纠错的试题id（int） */
    public static final String QUESTION_ID = "questionId";
    /**
     * Picture limit, set on the layout and used to work out how many more the picker may return.
     */
    private static final int MAX_PHOTOS = 3;
    /**
     * Request codes tell onActivityResult and onRequestPermissionsResult which flow is answering,
     * so they must stay distinct.
     */
    private static final int REQUEST_CHOOSE_PHOTO = 1;
    private static final int REQUEST_PREVIEW_PHOTO = 2;
    private static final int REQUEST_PERMISSION = 3;

    @BindView(R.id.error_correction_describe)
    EditText errorCorrectionDescribe;
    @BindView(R.id.error_correction_imgSet)
    BGASortableNinePhotoLayout errorCorrectionImgSet;
    @BindView(R.id.error_correction_userNum)
    EditText errorCorrectionUserNum;

    /**
     * 0 when the extra is missing; sent to the presenter as a string.
     */
    private int questionId;
    /**
     * True from a submit tap until applyResult or showDataError answers it.
     */
    private boolean submitting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_correction;
    }

    @Override
    public ErrorCorrectionPresenter getPresenter() {
        return new ErrorCorrectionPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.error_correction_content);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        // The editable, plus-enabled and sortable settings give the delete badges, the add tile
        // and drag reordering whose taps reach the delegate methods below.
        errorCorrectionImgSet.setMaxItemCount(MAX_PHOTOS);
        errorCorrectionImgSet.setEditable(true);
        errorCorrectionImgSet.setPlusEnable(true);
        errorCorrectionImgSet.setSortable(true);
        errorCorrectionImgSet.setDelegate(this);
    }

    @Override
    protected void initData() {
        questionId = getIntent().getIntExtra(QUESTION_ID, 0);
    }

    /**
     * Nothing is loaded from the server when the screen opens, so there is nothing to retry.
     */
    @Override
    protected void reloadActivity() {
    }

    @OnClick({R.id.put_question_back, R.id.put_error_question_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.put_question_back:
                finish();
                break;
            case R.id.put_error_question_btn:
                String describe = errorCorrectionDescribe.getText().toString().trim();
                // The description is trimmed first, so text made only of spaces counts as empty
                // and shows the hint.
                if (TextUtils.isEmpty(describe)) {
                    showShortToast("请描述试题的错误");
                    return;
                }
                // Checked after validation, so the empty-description hint still shows while a
                // request is out.
                if (submitting) {
                    return;
                }
                submitting = true;
                hideKeyboard(errorCorrectionDescribe);
                // Sends the trimmed text, the trimmed contact (possibly empty) and the layout's
                // current picture paths in their displayed order.
                mPresenter.putErrorCorrection(String.valueOf(questionId), describe,
                        errorCorrectionUserNum.getText().toString().trim(), errorCorrectionImgSet.getData());
                break;
            default:
                break;
        }
    }

    /** 提交成功 */
    @Override
    public void applyResult() {
        submitting = false;
        showShortToast("提交成功，感谢您的反馈");
        finish();
    }

    @Override
    public void showDataError(String message) {
        // Clearing the flag lets the user submit again after a failed request.
        submitting = false;
        showShortToast(message);
    }

    // ---- 图片

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                        ArrayList<String> models) {
        // Both permissions are needed; the first missing one triggers one request for both, and
        // choosePhoto then waits for the permission callback.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, perms, REQUEST_PERMISSION);
                return;
            }
        }
        choosePhoto();
    }

    private void choosePhoto() {
        // The picker may return only what is left, e.g. with 1 picture already added it allows 3 -
        // 1 = 2 more; camera shots are kept in a folder on external storage.
        Intent intent = BGAPhotoPickerActivity.newIntent(this,
                new File(Environment.getExternalStorageDirectory(), "/268pic/image"),
                errorCorrectionImgSet.getMaxItemCount() - errorCorrectionImgSet.getItemCount(), null, false);
        startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the base class.
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // Any single denial stops with a hint; the picker opens only when no entry is a denial.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showShortToast("选择图片需要访问照片和拍照的权限");
                return;
            }
        }
        choosePhoto();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model,
                                           ArrayList<String> models) {
        // Removes just the tapped picture; the rest keep their order.
        errorCorrectionImgSet.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model,
                                     ArrayList<String> models) {
        // Preview gets the current list as both all and selected items, opened at the tapped one;
        // its result then replaces the whole list, so pictures deselected in preview are removed.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, errorCorrectionImgSet.getMaxItemCount(), models, models,
                position, false), REQUEST_PREVIEW_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the pictures as they are.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CHOOSE_PHOTO) {
            // Newly picked pictures are added after the ones already shown.
            errorCorrectionImgSet.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_PREVIEW_PHOTO) {
            errorCorrectionImgSet.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }
}
