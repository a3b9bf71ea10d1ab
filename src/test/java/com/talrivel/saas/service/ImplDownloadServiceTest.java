/*
 * Builds ImplDownloadService with Robolectric after emptying the greenDAO download table and
 * initialising DownloadManager on the download path, with both init callbacks left empty. Lessons
 * are started, paused, unchecked and deleted through the service's call methods, and the results
 * are read back through DownloadModel's static queries. Where the download manager's work has to
 * run before an assertion, the test drains the main looper with shadowOf(...).idle(). lesson()
 * builds every field of a download from one catalog id, so ids, URLs and directory names stay in
 * step.
 */
package com.talrivel.saas.service;

import android.os.Looper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.koo96.sdk.DownloadManager;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.course96k.video.Const96k;
import com.talrivel.saas.entity.DownloadedParentEntity;
import com.talrivel.saas.entity.DownloadingSection;
import com.talrivel.saas.model.DownloadModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lessons handed to the download service are kept in the download table (greenDAO): they show in
 * the "downloading" list until the download manager finishes them, then in the course's
 * downloaded directory (chapters with their sections); they can be paused, selected and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ImplDownloadServiceTest {

    private ImplDownloadService service;

    @Before
    public void setUp() {
        // Emptied first so that counts such as getDownloadingNum start at zero in every test.
        GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().deleteAll();
        DownloadManager.init(Const96k.DOWNLOAD_PATH, new DownloadManager.OnDownloaderInitCompleteListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // create() runs the service's onCreate before the test calls any of its methods.
        service = Robolectric.buildService(ImplDownloadService.class).create().get();
    }

    /**
     * For catalog 1011 the download id is "101_1011" and the URL "code1011", the same name later
     * checked as a directory under DOWNLOAD_PATH.
     */
    private OwnDownloadInfo lesson(int catalogId, String name, int catalogIndex, int parentId, String parentName, int parentIndex) {
        OwnDownloadInfo info = new OwnDownloadInfo();
        info.setDownloadId("101_" + catalogId);
        info.setUrl("code" + catalogId);
        info.setVideo(true);
        info.setCourseId(101);
        info.setBuyCourseId(101);
        info.setCourseName("Python 入门（免费）");
        info.setCatalogId(catalogId);
        info.setCatalogName(name);
        info.setCatalogIndex(catalogIndex);
        info.setParentCatalogId(parentId);
        info.setParentCatalogName(parentName);
        info.setParentCatalogIndex(parentIndex);
        info.setShopName("演示学校");
        info.setShopUrl(Const96k.SHOP_URL);
        return info;
    }

    @Test
    public void downloadsFinishIntoTheCoursesDirectory() {
        service.callStartDownload(lesson(10121, "2.1 变量与类型", 0, 1012, "第2章 基础语法", 1));
        // A lesson without a chapter is given parent id 0, no parent name and parent index -1.
        service.callStartDownload(lesson(1011, "第1章 开始之前", 0, 0, null, -1));
        // Both lessons count as downloading until the main looper runs.
        assertEquals(2, DownloadModel.getDownloadingNum());
        List<DownloadingSection> sections = DownloadModel.getDownloadingSectionList(false);
        // The downloading list starts with a header row that names the course, and the lessons
        // follow it.
        assertTrue(sections.get(0).isHeader);
        assertEquals("Python 入门（免费）", sections.get(0).header);

        // Runs the queued main-thread work, after which neither lesson is downloading.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DownloadModel.getDownloadingNum());
        assertTrue(new File(Const96k.DOWNLOAD_PATH, "code1011").isDirectory());
        ArrayList<MultiItemEntity> dir = DownloadModel.getDownloadList("Python 入门（免费）");
        // Two top-level entries: the chapterless lesson under its own URL first, then chapter 2
        // holding lesson 2.1.
        assertEquals(2, dir.size());
        DownloadedParentEntity first = (DownloadedParentEntity) dir.get(0);
        assertEquals("code1011", first.getUrl());
        DownloadedParentEntity second = (DownloadedParentEntity) dir.get(1);
        assertEquals("第2章 基础语法", second.getCatalogName());
        // The sub-item keeps the parent index 1 that lesson() set.
        assertEquals(1, second.getSubItems().get(0).getParentIndex());
        assertEquals("code10121", second.getSubItems().get(0).getUrl());
    }

    @Test
    public void pauseSelectAndDelete() {
        service.callStartDownload(lesson(1011, "第1章 开始之前", 0, 0, null, -1));
        // Paused before the looper runs, so the lesson stays in the downloading list with pause
        // status.
        service.callPauseDownload("101_1011", "code1011", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DownloadModel.getDownloadingNum());
        // Index 1, because index 0 of the list is the course header.
        assertEquals(Cons.STATUS_PAUSE, DownloadModel.getDownloadingSectionList(true).get(1).t.getStatus());

        DownloadModel.setDownloadingListAllChecked(true);
        assertEquals(Collections.singletonList("101_1011"), DownloadModel.getDownloadingCheckDatas());
        // Passing false for this download id unchecks it, which empties the checked list.
        service.callUpdateLocalDb(false, "101_1011");
        assertTrue(DownloadModel.getDownloadingCheckDatas().isEmpty());

        // After the delete the row is gone and no file or directory named "code1011" is left under
        // the download path.
        service.calldeleteDownloadInfo(new ArrayList<>(Collections.singletonList("101_1011")));
        assertEquals(0, DownloadModel.getDownloadingNum());
        assertFalse(new File(Const96k.DOWNLOAD_PATH, "code1011").exists());
    }
}
