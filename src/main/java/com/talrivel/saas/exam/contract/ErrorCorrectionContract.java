/*
 * Contract for the question error report: the presenter sends the report, and the view receives a
 * PublicEntity result.
 */
package com.talrivel.saas.exam.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.PublicEntity;

import java.util.List;

/**
 * 试题纠错：上传图片后提交描述和联系方式；提交成功时 applyResult。
 */
public interface ErrorCorrectionContract {

    interface View extends BaseView<PublicEntity> {
    }

    interface Presenter {

        /** photos 为本机图片的路径，可以为空 */
        void putErrorCorrection(String questionId, String describe, String userNum, List<String> photos);
    }
}
