/*
 * Holds where the user last stopped learning: entity joins the bought course, the catalog entry
 * inside it and the playback position. The three parts are separate objects, and any part missing
 * from the data comes back from its getter as null, so each part is checked before it is read.
 */
package com.talrivel.saas.entity;

/**
 * 用户最后一次学习的记录：买过的课程、学到的目录和播放到的位置（时、分、秒）。
 */
public class LastPlayHistoryEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private BuyCourseBean buyCourse;
        private CourseCatalogBean courseCatalog;
        private DurationMapBean durationMap;

        public BuyCourseBean getBuyCourse() {
            return buyCourse;
        }

        public CourseCatalogBean getCourseCatalog() {
            return courseCatalog;
        }

        public DurationMapBean getDurationMap() {
            return durationMap;
        }

        public static class BuyCourseBean {
            private int id;
            private String courseName;
            private String courseTypeKey;
            private ImageMapBean imageMap;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }
        }

        /**
         * ImageMapBean and MobileUrlMapBean are nested in EntityBean rather than in BuyCourseBean,
         * but within this class only BuyCourseBean refers to them.
         */
        public static class ImageMapBean {
            private MobileUrlMapBean mobileUrlMap;

            public MobileUrlMapBean getMobileUrlMap() {
                return mobileUrlMap;
            }
        }

        public static class MobileUrlMapBean {
            private String large;

            public String getLarge() {
                return large;
            }
        }

        public static class CourseCatalogBean {
            private int id;
            private String catalogName;

            public int getId() {
                return id;
            }

            public String getCatalogName() {
                return catalogName;
            }
        }

        /**
         * 播放位置，每一项都是十进制数字串
         */
        public static class DurationMapBean {
            /**
             * The position is split into three strings; to get seconds, parse each one as base
             * ten, e.g. h "1", m "05", s "30" gives 1*3600 + 5*60 + 30 = 3930. A null or
             * non-numeric part makes Integer.parseInt throw.
             */
            private String h;
            private String m;
            private String s;

            public String getH() {
                return h;
            }

            public String getM() {
                return m;
            }

            public String getS() {
                return s;
            }
        }
    }
}
