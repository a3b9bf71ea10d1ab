/*
 * Article list and detail contracts. List pages go to showDataSuccess and failed pages to
 * showPageError; the detail goes to showDataSuccess.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.ArticleDetailEntity;
import com.talrivel.saas.entity.ArticleListEntity;

/**
 * 资讯：列表（分页）和详情。
 */
public interface InformationContract {

    interface ListView extends BaseView<ArticleListEntity> {
        /** 一页请求失败 */
        void showPageError(String message);
    }

    interface DetailView extends BaseView<ArticleDetailEntity> {
    }

    interface ListPresenter {
        /**
         * page selects one page of articles.
         */
        void getArticleList(int page);
    }

    interface DetailPresenter {
        /**
         * articleId selects the article whose detail is loaded.
         */
        void getArticleDetail(int articleId);
    }
}
