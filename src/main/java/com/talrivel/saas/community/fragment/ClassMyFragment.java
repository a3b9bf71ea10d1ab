/*
 * Supplies type "my", so the shared list requests the joined classes.
 */
package com.talrivel.saas.community.fragment;

/**
 * 我加入的班级（未登录时为空）。
 */
public class ClassMyFragment extends BaseClassListFragment {

    @Override
    protected String listType() {
        return "my";
    }
}
