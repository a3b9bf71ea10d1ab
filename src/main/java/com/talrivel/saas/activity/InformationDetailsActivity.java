/*
 * Shows one news article. initView reads the article id and caches the views. initData requests
 * the detail through InformationDetailsPresenter. showDataSuccess fills in the title, an
 * author/time/read-count line and the HTML body in a WebView, and a reload sends the request
 * again.
 */
package com.talrivel.saas.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.InformationContract;
import com.talrivel.saas.entity.ArticleDetailEntity;
import com.talrivel.saas.presenter.InformationDetailsPresenter;

/**
 * 资讯详情：打开时带上资讯 id（int "articleId"），显示标题、作者、时间、阅读数和正文。
 */
public class InformationDetailsActivity extends BaseActivity<InformationDetailsPresenter, ArticleDetailEntity>
        implements InformationContract.DetailView {

    private int articleId;
    private TextView titleText;
    private TextView infoText;
    private WebView web;

    @Override
    public InformationDetailsPresenter getPresenter() {
        return new InformationDetailsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_details;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.information_details_content);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.title_text)).setText("资讯详情");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // A missing id reads as 0 and is still requested.
        articleId = getIntent().getIntExtra("articleId", 0);
        // 加载中时正文区域不在页面上，先把控件取好
        titleText = findViewById(R.id.information_details_title);
        infoText = findViewById(R.id.information_details_info);
        web = findViewById(R.id.information_details_web);
    }

    @Override
    protected void initData() {
        showLoadingView();
        mPresenter.getArticleDetail(articleId);
    }

    @Override
    public void showDataSuccess(ArticleDetailEntity entity) {
        ArticleDetailEntity.EntityBean article = entity.getEntity();
        titleText.setText(article.getTitle());
        // The author and its separator are left out when the author is null. With author A, time T
        // and 12 clicks the line reads "A · T · 12次阅读"; without an author it reads "T · 12次阅读".
        infoText.setText(
                (article.getAuthor() == null ? "" : article.getAuthor() + " · ") + article.getCreateTime() + " · " + article.getClickNum() + "次阅读");
        // Loaded as HTML with a null base URL; a null body shows an empty page.
        web.loadDataWithBaseURL(null, article.getContent() == null ? "" : article.getContent(), "text/html", "utf-8", null);
    }

    @Override
    protected void reloadActivity() {
        showLoadingView();
        mPresenter.getArticleDetail(articleId);
    }
}
