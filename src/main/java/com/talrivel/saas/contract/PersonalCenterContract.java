/*
 * Backs the profile screen. Changing the avatar takes two calls: updateImg uploads the files, the
 * view's updateImg receives the uploaded link, and updataUserAvatar then saves that link.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.ImgEntity;
import com.talrivel.saas.entity.PublicEntity;

import java.io.File;
import java.util.List;

/**
 * 个人资料：查看，修改头像（上传图片后保存链接）、性别、生日。
 */
public interface PersonalCenterContract {

    interface View extends BaseView<PublicEntity> {
        /** 头像图片已上传，entity 为文件名到图片链接 */
        void updateImg(ImgEntity data);
    }

    interface Presenter {
        void getUserInfo();

        void updateImg(List<File> files);

        void updataUserAvatar(String avatarUrl);

        void updateUserInfo(String nickname, String gender, String birthday);
    }
}
