/*
 * Member data: the list of memberships that can be opened arrives at showDataSuccess, with
 * separate callbacks for member status and purchase history.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.UserMemberBuyRecord;
import com.talrivel.saas.entity.UserMemberEntity;
import com.talrivel.saas.entity.UserMemberListEntity;

/**
 * 会员：可开通的会员（showDataSuccess）、是否会员、开通记录。
 */
public interface MyMemberContract {

    interface View extends BaseView<UserMemberListEntity> {
        void showIsMember(UserMemberEntity isMember);

        void userMemberBuyRecordResult(UserMemberBuyRecord userBuyRecord);
    }

    interface Presenter {
        /**
         * The only request in this contract.
         */
        void queryUserMemberList();
    }
}
