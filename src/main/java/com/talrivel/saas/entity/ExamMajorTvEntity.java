/*
 * Holds the exam subject tree: entity is a list of first-level subjects, each with its list of
 * second-level children. The same shape serves both uses in the class comment, so the chosen child
 * is told apart by its checked flag, not by its position in the list.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 考试的科目：一级科目和它的二级科目。考试首页只带用户所选的一个（一级科目和所选的二级科目），
 * 选择科目页带全部，所选的二级科目 checked 为 true。
 */
public class ExamMajorTvEntity {

    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int id;
        private String subjectName;
        private List<ChildSubjectListBean> childSubjectList;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public List<ChildSubjectListBean> getChildSubjectList() {
            return childSubjectList;
        }
    }

    /**
     * A second-level subject; checked reads false when missing from the data, since that is the
     * default of a boolean field.
     */
    public static class ChildSubjectListBean {
        private int id;
        private String subjectName;
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
