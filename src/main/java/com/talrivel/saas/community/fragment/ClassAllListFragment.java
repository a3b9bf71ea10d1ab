/*
 * Supplies type "all", so the shared list shows every class.
 */
package com.talrivel.saas.community.fragment;

/**
 * 全部班级。
 */
public class ClassAllListFragment extends BaseClassListFragment {

    @Override
    protected String listType() {
        return "all";
    }
}
