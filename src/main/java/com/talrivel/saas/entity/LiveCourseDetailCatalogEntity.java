/*
 * Holds a live course's catalog for an expandable list in the BaseRecyclerViewAdapterHelper
 * library: entity lists chapters, each with its sections. A chapter extends AbstractExpandableItem
 * over the section type, and both chapters and sections implement MultiItemEntity, so both kinds
 * sit in one adapter and getItemType picks the layout. The sections from getChildCourseCatalogList
 * are the parsed data, while the expandable item keeps its own sub-item list, so sections are
 * copied into it before a chapter can expand.
 */
package com.talrivel.saas.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 直播课程目录：章(一级)和节(二级)。章在列表里可展开，节作为章的子项插在章的下面。
 */
public class LiveCourseDetailCatalogEntity {

    /** 章的条目类型 */
    public static final int TYPE_CHAPTER = 0;
    /** 节的条目类型 */
    public static final int TYPE_PROGRAM = 1;

    private boolean success;
    private String message;
    /**
     * The chapters in order; sections are nested inside each chapter, not in this list.
     */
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

    /**
     * 章
     */
    public static class EntityBean extends AbstractExpandableItem<EntityBean.ChildCourseCatalogListBean> implements MultiItemEntity {
        private int id;
        private int courseId;
        private String catalogName;
        /** yyyy-MM-dd HH:mm:ss */
        private String lessonStartTime;
        private String lessonEndTime;
        /** 直播状态：1 直播中，2 未开始，3 已结束，4 可提前进入 */
        private int livePlayState;
        /** 1 有回放 */
        private int replay;
        /** 2 可试听 */
        private int audition;
        private int materialId;
        /** 学习进度，如 "30%" */
        private String progress;
        /** 时长，如 "90分钟" */
        private String timeStr;
        /**
         * Null when the data has no play record, so finish is read only behind a null check.
         */
        private CoursePlayRecordBean coursePlayRecord;
        /**
         * Null when the chapter has no material, so teacherId and teacherQuestion need a null
         * check first.
         */
        private MaterialBean material;
        /** 节；只有章没有节时为空 */
        private List<ChildCourseCatalogListBean> childCourseCatalogList;

        /**
         * Fixed at TYPE_CHAPTER (0), so the adapter draws every EntityBean with the chapter
         * layout, whatever its data holds.
         */
        @Override
        public int getItemType() {
            return TYPE_CHAPTER;
        }

        public int getId() {
            return id;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getLessonStartTime() {
            return lessonStartTime;
        }

        public String getLessonEndTime() {
            return lessonEndTime;
        }

        public int getLivePlayState() {
            return livePlayState;
        }

        public int getReplay() {
            return replay;
        }

        public int getAudition() {
            return audition;
        }

        public int getMaterialId() {
            return materialId;
        }

        public String getProgress() {
            return progress;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public CoursePlayRecordBean getCoursePlayRecord() {
            return coursePlayRecord;
        }

        public MaterialBean getMaterial() {
            return material;
        }

        /**
         * Returns the parsed list as it stands; it is separate from the expandable item's own
         * sub-items.
         */
        public List<ChildCourseCatalogListBean> getChildCourseCatalogList() {
            return childCourseCatalogList;
        }

        /**
         * 节
         */
        public static class ChildCourseCatalogListBean implements MultiItemEntity {
            /**
             * A section repeats the chapter's fields with the same meanings, including the
             * livePlayState, replay and audition codes noted there, and adds sort.
             */
            private int id;
            private int courseId;
            private String catalogName;
            private String lessonStartTime;
            private String lessonEndTime;
            private int livePlayState;
            private int replay;
            private int audition;
            private int materialId;
            private String progress;
            private String timeStr;
            private CoursePlayRecordBean coursePlayRecord;
            private MaterialBean material;
            /** 在本章里的序号(从 0 开始)，列表显示为 01、02… */
            private int sort;

            /**
             * Fixed at TYPE_PROGRAM (1), so a section uses the section layout and, since it is not
             * expandable, has no children.
             */
            @Override
            public int getItemType() {
                return TYPE_PROGRAM;
            }

            public int getId() {
                return id;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public String getLessonStartTime() {
                return lessonStartTime;
            }

            public String getLessonEndTime() {
                return lessonEndTime;
            }

            public int getLivePlayState() {
                return livePlayState;
            }

            public int getReplay() {
                return replay;
            }

            public int getAudition() {
                return audition;
            }

            public int getMaterialId() {
                return materialId;
            }

            public String getProgress() {
                return progress;
            }

            public String getTimeStr() {
                return timeStr;
            }

            public CoursePlayRecordBean getCoursePlayRecord() {
                return coursePlayRecord;
            }

            public MaterialBean getMaterial() {
                return material;
            }

            public int getSort() {
                return sort;
            }

            /**
             * The only setter here, so sort can be set on the client after parsing. For display,
             * sort 0 becomes "01" and sort 9 becomes "10", which is sort + 1 padded to two digits.
             */
            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }

    /**
     * 播放记录
     */
    public static class CoursePlayRecordBean {
        /** 1 未学完，2 已学完 */
        private int finish;

        /**
         * An int missing from the data reads 0, which is neither 1 nor 2.
         */
        public int getFinish() {
            return finish;
        }
    }

    /**
     * 直播素材
     */
    public static class MaterialBean {
        /**
         * Both fields take their defaults when absent: teacherId reads 0 and teacherQuestion reads
         * false.
         */
        private int teacherId;
        /** 是否可以向老师提问 */
        private boolean teacherQuestion;

        public int getTeacherId() {
            return teacherId;
        }

        public boolean isTeacherQuestion() {
            return teacherQuestion;
        }
    }
}
