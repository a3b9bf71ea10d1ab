/*
 * Queries and updates the local OwnDownloadInfo table through greenDAO, splitting rows on whether
 * Status equals Cons.STATUS_FINISH. Unfinished rows, loaded in CreateTime order, feed the
 * downloading screen: grouped sections, a count, and a checked flag that
 * setDownloadingListAllChecked persists and getDownloadingCheckDatas reads back. Finished rows
 * become a chapter tree for one course or one row per course for a shop. Everything is static, and
 * the reused section list is the only shared state.
 */
package com.talrivel.saas.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.course96k.download.greendao.OwnDownloadInfoDao;
import com.talrivel.saas.entity.DownloadedChildEntity;
import com.talrivel.saas.entity.DownloadedParentEntity;
import com.talrivel.saas.entity.DownloadingNewEntity;
import com.talrivel.saas.entity.DownloadingSection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地下载表(OwnDownloadInfo)的查询：下载中的列表与选中状态、已下载的课程与目录
 */
public class DownloadModel {

    /**
     * 下载中列表。每次查询都在这同一个列表里重新填充，页面的适配器一直持有它
     */
    private static final List<DownloadingSection> downloadingSectionList = new ArrayList<>();

    private static OwnDownloadInfoDao dao() {
        return GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
    }

    /**
     * 未完成的下载，按加入时间排序
     */
    private static List<OwnDownloadInfo> unfinished() {
        // Shared by three methods so they all see the same rows in the same order.
        return dao().queryBuilder()
                .where(OwnDownloadInfoDao.Properties.Status.notEq(Cons.STATUS_FINISH))
                .orderAsc(OwnDownloadInfoDao.Properties.CreateTime)
                .list();
    }

    /**
     * 未完成的下载数
     */
    public static int getDownloadingNum() {
        // Uses the same filter as unfinished() but counts in the database without loading rows;
        // the long result is cast to int.
        return (int) dao().queryBuilder()
                .where(OwnDownloadInfoDao.Properties.Status.notEq(Cons.STATUS_FINISH))
                .count();
    }

    /**
     * 下载中列表：按课程分组，每组前一行为课程名。isShowDel 时每项显示选择框
     */
    public static List<DownloadingSection> getDownloadingSectionList(boolean isShowDel) {
        // LinkedHashMap keeps course names in first-seen order, so groups follow each course's
        // earliest CreateTime and items keep CreateTime order inside a group. For example, rows
        // X@t1, Y@t2, X@t3 give [header X, X@t1, X@t3, header Y, Y@t2].
        Map<String, List<OwnDownloadInfo>> byCourse = new LinkedHashMap<>();
        for (OwnDownloadInfo info : unfinished()) {
            // Null course names are grouped under the empty string, so they share one header with
            // empty text.
            String course = info.getCourseName() == null ? "" : info.getCourseName();
            List<OwnDownloadInfo> group = byCourse.get(course);
            if (group == null) {
                group = new ArrayList<>();
                byCourse.put(course, group);
            }
            group.add(info);
        }
        // Cleared after the query and refilled in place; every call returns this same static list,
        // so a list handed out earlier changes too.
        downloadingSectionList.clear();
        for (Map.Entry<String, List<OwnDownloadInfo>> entry : byCourse.entrySet()) {
            downloadingSectionList.add(new DownloadingSection(true, entry.getKey()));
            for (OwnDownloadInfo info : entry.getValue()) {
                // isChecked comes from the stored row; isShowDel is copied into every item.
                downloadingSectionList.add(new DownloadingSection(new DownloadingNewEntity(info.getDownloadId(), info.getUrl(),
                        info.isVideo(), info.getStatus(), info.getProgress(), info.getDownloadSize(), info.getTotalSize(),
                        info.getCatalogName(), info.getCourseName(), info.isChecked(), isShowDel)));
            }
        }
        return downloadingSectionList;
    }

    /**
     * 选中或取消选中全部未完成的下载
     */
    public static void setDownloadingListAllChecked(boolean checked) {
        OwnDownloadInfoDao dao = dao();
        List<OwnDownloadInfo> list = unfinished();
        for (OwnDownloadInfo info : list) {
            info.setChecked(checked);
        }
        // Writes all loaded rows in one transaction; finished rows were never loaded, so they keep
        // their flag.
        dao.updateInTx(list);
    }

    /**
     * 选中的未完成下载的任务ID
     */
    public static ArrayList<String> getDownloadingCheckDatas() {
        // Reads the flag from the database, so only persisted selections count. Ids come in
        // CreateTime order in a new list on each call.
        ArrayList<String> ids = new ArrayList<>();
        for (OwnDownloadInfo info : unfinished()) {
            if (info.isChecked()) {
                ids.add(info.getDownloadId());
            }
        }
        return ids;
    }

    /**
     * 一门课程已下载完成的目录：每章一项(类型 0)，下载了的节挂在所属章下(类型 1)。
     * 章的 parentIndex 是它在列表中的位置，它的节带同一个值。
     */
    public static ArrayList<MultiItemEntity> getDownloadList(String courseName) {
        List<OwnDownloadInfo> finished = dao().queryBuilder()
                .where(OwnDownloadInfoDao.Properties.Status.eq(Cons.STATUS_FINISH),
                        OwnDownloadInfoDao.Properties.CourseName.eq(courseName == null ? "" : courseName))
                .list();
        // 章按目录中的位置排序：章本身用 catalogIndex，节用所属章的 parentCatalogIndex
        java.util.Collections.sort(finished, (a, b) -> {
            // Sorts by chapter position first: a chapter with catalogIndex 2 and its section with
            // parentCatalogIndex 2 both get 2.
            int ca = chapterIndex(a), cb = chapterIndex(b);
            if (ca != cb) {
                return ca - cb;
            }
            // Within a chapter, the chapter row maps to -1 and comes first, then sections follow
            // by catalogIndex. For example, sections at 1 and 0 follow as 0, 1.
            return (a.getParentCatalogId() == 0 ? -1 : a.getCatalogIndex()) - (b.getParentCatalogId() == 0 ? -1 : b.getCatalogIndex());
        });
        // Parents are keyed by chapter id (catalogId of a chapter row, parentCatalogId of a
        // section), so sections find their parent by id.
        Map<Integer, DownloadedParentEntity> chapters = new LinkedHashMap<>();
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        for (OwnDownloadInfo info : finished) {
            boolean isChapter = info.getParentCatalogId() == 0;
            int chapterId = isChapter ? info.getCatalogId() : info.getParentCatalogId();
            DownloadedParentEntity parent = chapters.get(chapterId);
            if (parent == null) {
                // If no chapter row comes before a section, the parent is built from
                // parentCatalogName with an empty url and that section's isVideo.
                parent = isChapter
                        ? new DownloadedParentEntity(info.getCatalogName(), list.size(), info.getUrl(), info.isVideo())
                        : new DownloadedParentEntity(info.getParentCatalogName(), list.size(), "", info.isVideo());
                chapters.put(chapterId, parent);
                // list.size() was read before this add and only parents enter list, so parentIndex
                // equals the parent's index; for example, the second chapter gets 1.
                list.add(parent);
            }
            if (!isChapter) {
                parent.addSubItem(new DownloadedChildEntity(info.getCatalogName(), parent.getParentIndex(), info.getUrl(), info.isVideo()));
            }
        }
        return list;
    }

    private static int chapterIndex(OwnDownloadInfo info) {
        return info.getParentCatalogId() == 0 ? info.getCatalogIndex() : info.getParentCatalogIndex();
    }

    /**
     * 某店铺已下载完成的课程名(按下载时间)，每门课一项
     */
    public static List<OwnDownloadInfo> getDownloadedCourses(String shopName) {
        List<OwnDownloadInfo> finished = dao().queryBuilder()
                .where(OwnDownloadInfoDao.Properties.Status.eq(Cons.STATUS_FINISH),
                        OwnDownloadInfoDao.Properties.ShopName.eq(shopName == null ? "" : shopName))
                .orderAsc(OwnDownloadInfoDao.Properties.CreateTime)
                .list();
        Map<String, OwnDownloadInfo> courses = new LinkedHashMap<>();
        for (OwnDownloadInfo info : finished) {
            // Keeps the earliest row per course name, giving one entry per course in
            // first-download order. A null name becomes a single entry, since LinkedHashMap
            // accepts a null key.
            if (!courses.containsKey(info.getCourseName())) {
                courses.put(info.getCourseName(), info);
            }
        }
        return new ArrayList<>(courses.values());
    }
}
