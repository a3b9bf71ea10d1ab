/*
 * Supplies type "hot" to the shared class list.
 */
package com.talrivel.saas.community.fragment;

/**
 * 热门班级（按成员数）。
 */
public class ClassHotFragment extends BaseClassListFragment {

    @Override
    protected String listType() {
        return "hot";
    }
}
