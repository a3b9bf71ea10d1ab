/*
 * Carries one page of the comment list both ways: built with false it asks for the page in
 * currentPage, and built with true it brings back that page's comments, whether loading succeeded
 * and whether another page follows. Only addData is fixed at construction; the other fields are
 * set afterwards and read false, 0 or null until then.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 评论列表翻页：addData 为 false 时是请求第 currentPage 页，为 true 时带回该页的结果
 */
public class LoadMoreEvent {
    private boolean addData;
    private int currentPage;
    private boolean success;
    /**
     * 是否还有下一页
     */
    private boolean loadMore;
    private List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> data;

    public LoadMoreEvent(boolean addData) {
        this.addData = addData;
    }

    public boolean isAddData() {
        return addData;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> getData() {
        return data;
    }

    public void setData(List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> data) {
        this.data = data;
    }
}
