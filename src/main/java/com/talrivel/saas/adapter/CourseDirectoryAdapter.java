/*
 * Shows a course directory as a flat list. setCourse flattens each chapter and then its sections
 * into Row objects in display order. setSelected records which chapter or section is playing and
 * redraws the list. convert highlights the row whose index pair matches, indents sections, and
 * shows a type label and an audition marker. Each Row also keeps its id, material and question
 * fields for whoever handles taps.
 */
package com.talrivel.saas.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.CourseDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一门课程的目录：章与其下的节依次排列，节缩进；标出类型、可试听，正在播放的一项高亮
 */
public class CourseDirectoryAdapter extends BaseQuickAdapter<CourseDirectoryAdapter.Row, BaseViewHolder> {

    /**
     * Both start at -1, which no row has, because every row's parentIndex is 0 or more; nothing is
     * highlighted until setSelected is called.
     */
    private int selectedParent = -1;
    private int selectedSub = -1;

    public CourseDirectoryAdapter() {
        super(R.layout.item_course_directory);
    }

    /**
     * 换成一门课程的目录
     */
    public void setCourse(CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course) {
        List<Row> rows = new ArrayList<>();
        // A null course or catalog list produces an empty list, which clears the previous
        // directory.
        if (course != null && course.getCatalogList() != null) {
            List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> chapters = course.getCatalogList();
            for (int i = 0; i < chapters.size(); i++) {
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean chapter = chapters.get(i);
                // A chapter row takes the chapter's index with subIndex -1. For example, the
                // second chapter with three sections gives rows (1,-1), (1,0), (1,1), (1,2).
                rows.add(new Row(i, -1, chapter.getId(), chapter.getCatalogName(), chapter.getMaterialId(), chapter.getMaterialTypeKey(),
                        chapter.getQuestionIds(), chapter.isAudition(), chapter.getMaterial()));
                if (chapter.getSubCatalogList() != null) {
                    for (int k = 0; k < chapter.getSubCatalogList().size(); k++) {
                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean sub = chapter.getSubCatalogList().get(k);
                        rows.add(new Row(i, k, sub.getId(), sub.getCatalogName(), sub.getMaterialId(), sub.getMaterialTypeKey(),
                                sub.getQuestionIds(), sub.isAudition(), sub.getMaterial()));
                    }
                }
            }
        }
        // setNewData replaces all rows, so calling this again does not mix two courses.
        setNewData(rows);
    }

    /**
     * 高亮正在播放的章(subIndex 为 -1)或节
     */
    public void setSelected(int parentIndex, int subIndex) {
        selectedParent = parentIndex;
        selectedSub = subIndex;
        // Every row is redrawn because both the old and the new highlighted rows must change.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Row row) {
        // Both indices must match, so a chapter whose subIndex is -1 does not light up when one of
        // its sections is selected.
        boolean selected = row.parentIndex == selectedParent && row.subIndex == selectedSub;
        // Sections are indented with four spaces. The colour is set on both paths because rows are
        // recycled. setGone shows the audition marker only when the row allows audition and has a
        // material id above 0.
        helper.setText(R.id.item_directory_name, row.subIndex < 0 ? row.name : "    " + row.name)
                .setTextColor(R.id.item_directory_name, selected ? 0xFF2F7CF6 : 0xFF333333)
                .setText(R.id.item_directory_type, row.typeText())
                .setGone(R.id.item_directory_audition, row.audition && row.materialId > 0);
    }

    /**
     * 目录里的一行：章(subIndex 为 -1)或节
     */
    public static class Row {
        public final int parentIndex;
        public final int subIndex;
        public final int id;
        public final String name;
        public final int materialId;
        public final String materialTypeKey;
        public final String questionIds;
        public final boolean audition;
        /**
         * Both this and teacherId come from the attached material; they are false and 0 when there
         * is none.
         */
        public final boolean teacherQuestion;
        public final int teacherId;

        Row(int parentIndex, int subIndex, int id, String name, int materialId, String materialTypeKey, String questionIds,
            boolean audition, CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.MaterialBean material) {
            this.parentIndex = parentIndex;
            this.subIndex = subIndex;
            this.id = id;
            this.name = name;
            this.materialId = materialId;
            this.materialTypeKey = materialTypeKey;
            this.questionIds = questionIds;
            this.audition = audition;
            this.teacherQuestion = material != null && material.isTeacherQuestion();
            this.teacherId = material == null ? 0 : material.getTeacherId();
        }

        /**
         * 没有内容但有测试题的是章节测试
         */
        public boolean isExam() {
            // A row counts as an exam when its material id is exactly 0 and its question ids are
            // non-empty; an exam takes priority in typeText.
            return materialId == 0 && !TextUtils.isEmpty(questionIds);
        }

        String typeText() {
            if (isExam()) {
                return "测试";
            }
            // Rows with no material, and no questions that would make them an exam, get no label.
            if (materialId <= 0) {
                return "";
            }
            if ("AUDIO".equals(materialTypeKey)) {
                return "音频";
            }
            if ("ARTICLE".equals(materialTypeKey)) {
                return "文章";
            }
            if ("LIVE".equals(materialTypeKey)) {
                return "直播";
            }
            // Any other or null type key falls back to the video label.
            return "视频";
        }
    }
}
