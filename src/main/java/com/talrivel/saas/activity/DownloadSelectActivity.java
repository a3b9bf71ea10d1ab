/*
 * Lets the user choose video and audio chapters of one course to download. initData picks the
 * course from the directory extras and loadItems flattens its chapters and sub-chapters into
 * items, marking each with its state in the local download table. startDownload requests a play
 * code for each chosen item through VideoCodeNetTools; each answer arrives in checkPlaySuccess or
 * checkPlayFailed, matched by catalog id through pending, and a success is passed to the download
 * service. unanswered counts outstanding requests, and when it reaches zero any item still pending
 * becomes selectable again.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.binder.DownloadBinder;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.course96k.download.greendao.OwnDownloadInfoDao;
import com.talrivel.saas.course96k.video.Const96k;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.service.ImplDownloadService;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.NetWorkUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.VideoCodeNetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择要下载的章节(COURSEID、COURSE_DIR_DATA、COURSE_DIR_INDEX、ORDER_NUM_KEY)：
 * 列出目录中一门课程的视频、音频章节，已在下载表里的标出状态不能再选；
 * 开始下载时逐个做播放校验取到视频码，交给下载服务。
 */
public class DownloadSelectActivity extends BaseActivity implements VideoCodeNetTools.NetCheckPlayDataListener {

    /**
     * Flat list in directory order; a chapter's own row comes before its sub-chapter rows.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * 正在取视频码的章节，按章节ID
     */
    private final Map<Integer, Item> pending = new HashMap<>();
    /**
     * 还没有回答的取视频码请求
     */
    private int unanswered;
    private ItemAdapter adapter;
    private CheckBox selectAll;
    /**
     * Combined with a catalog id in downloadId to form the key of the download table.
     */
    private long buyCourseId;
    private CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_select;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.download_select_content);
    }

    @Override
    protected void initView() {
        findViewById(R.id.download_select_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.download_select_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(items);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Item item = adapter.getItem(position);
            // Only items in state 0 can be toggled; queued, downloading and finished items ignore
            // taps.
            if (item != null && item.state == 0) {
                item.checked = !item.checked;
                adapter.notifyItemChanged(position);
                // Keeps the select-all box in step with the individual checks after every toggle.
                selectAll.setChecked(allChecked());
            }
        });
        selectAll = findViewById(R.id.download_select_all);
        // The box has already flipped when this runs, so its new state is copied to every
        // selectable item.
        selectAll.setOnClickListener(v -> {
            for (Item item : items) {
                if (item.state == 0) {
                    item.checked = selectAll.isChecked();
                }
            }
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.download_select_start).setOnClickListener(v -> startDownload());
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        Object id = extras == null ? null : extras.get(Constant.COURSEID);
        // The id extra may be stored as an int or a long, so any Number is accepted; anything else
        // gives 0.
        buyCourseId = id instanceof Number ? ((Number) id).longValue() : 0;
        CourseDetailEntity.DirectoryEntity directory = extras == null ? null
                : (CourseDetailEntity.DirectoryEntity) extras.getSerializable(Constant.COURSE_DIR_DATA);
        int index = extras == null ? 0 : extras.getInt(Constant.COURSE_DIR_INDEX, 0);
        if (directory == null || directory.getEntity() == null || directory.getEntity().isEmpty()) {
            showEmptyView("没有可以下载的章节");
            return;
        }
        // An index outside the directory falls back to the first course instead of failing.
        if (index < 0 || index >= directory.getEntity().size()) {
            index = 0;
        }
        course = directory.getEntity().get(index).getCourse();
        ((TextView) findViewById(R.id.download_select_course)).setText(course.getCourseName());
        loadItems();
        if (items.isEmpty()) {
            showEmptyView("没有可以下载的章节");
        }
        // Registered on the shared VideoCodeNetTools instance so play-code answers for this screen
        // come back here.
        VideoCodeNetTools.getInstance().setNetCheckPlayDataListener(this);
    }

    /**
     * 目录中的视频、音频章节；已在下载表里的记下状态
     */
    private void loadItems() {
        items.clear();
        OwnDownloadInfoDao dao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        if (course.getCatalogList() == null) {
            return;
        }
        List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> chapters = course.getCatalogList();
        for (int i = 0; i < chapters.size(); i++) {
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean chapter = chapters.get(i);
            // A chapter can itself be downloadable and also have downloadable sub-chapters; both
            // are listed.
            if (downloadable(chapter.getMaterialId(), chapter.getMaterialTypeKey())) {
                // Top-level rows use parent id 0, a null parent name and parent index -1; the null
                // name is what keeps them unindented in the list.
                items.add(new Item(chapter.getId(), chapter.getCatalogName(), i, 0, null, -1, chapter.getMaterialTypeKey(), chapter.getMaterialId()));
            }
            if (chapter.getSubCatalogList() != null) {
                for (int k = 0; k < chapter.getSubCatalogList().size(); k++) {
                    CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean sub = chapter.getSubCatalogList().get(k);
                    if (downloadable(sub.getMaterialId(), sub.getMaterialTypeKey())) {
                        items.add(new Item(sub.getId(), sub.getCatalogName(), k, chapter.getId(), chapter.getCatalogName(), i,
                                sub.getMaterialTypeKey(), sub.getMaterialId()));
                    }
                }
            }
        }
        // An item found in the download table takes that row's status, so it shows as queued or
        // done and cannot be picked again.
        for (Item item : items) {
            OwnDownloadInfo info = dao.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadId(item))).unique();
            item.state = info == null ? 0 : info.getStatus();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only items with a positive material id and a VIDEO or AUDIO type qualify.
     */
    private static boolean downloadable(int materialId, String type) {
        return materialId > 0 && ("VIDEO".equals(type) || "AUDIO".equals(type));
    }

    private String downloadId(Item item) {
        // Same key format is written in checkPlaySuccess, e.g. course 105 and catalog 7 give
        // "105_7".
        return buyCourseId + "_" + item.catalogId;
    }

    /**
     * Returns false when there are no selectable items, so select-all is not shown checked for an
     * empty choice.
     */
    private boolean allChecked() {
        boolean any = false;
        for (Item item : items) {
            if (item.state == 0) {
                if (!item.checked) {
                    return false;
                }
                any = true;
            }
        }
        return any;
    }

    private void startDownload() {
        List<Item> chosen = new ArrayList<>();
        for (Item item : items) {
            if (item.checked && item.state == 0) {
                chosen.add(item);
            }
        }
        if (chosen.isEmpty()) {
            showShortToast("请选择要下载的章节");
            return;
        }
        // On a mobile network with the wifi-only setting on, nothing is queued.
        if (NetWorkUtils.isMobileByType(this) && PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
            showShortToast("已设置为仅允许wifi环境下下载，请在设置中修改");
            return;
        }
        // Checked before any request so no item is marked as waiting when there is no service to
        // receive it.
        if (DownloadBinder.getInstance(this).getDownloadService() == null) {
            showShortToast("下载服务正在启动，请稍后再试");
            return;
        }
        for (Item item : chosen) {
            item.checked = false;
            // Marked waiting at once so the item shows "下载中" and cannot be chosen twice while its
            // code is fetched.
            item.state = Cons.STATUS_WAIT;
            pending.put(item.catalogId, item);
            unanswered++;
            // One request per chosen item; answers come back asynchronously through the listener
            // methods.
            VideoCodeNetTools.getInstance().getVideoPlayCode(String.valueOf(course.getId()), String.valueOf(item.catalogId),
                    String.valueOf(buyCourseId), "0");
        }
        selectAll.setChecked(false);
        adapter.notifyDataSetChanged();
        showShortToast("已加入下载列表");
    }

    /**
     * 取到了一个章节的视频码：加入下载
     */
    @Override
    public void checkPlaySuccess(PlayCodeInfoEntity entity) {
        // The response's entity id is used as the key into pending, which holds items by catalog
        // id; ids not found there are ignored.
        Item item = pending.remove(entity.getEntity().getId());
        ImplDownloadService service = DownloadBinder.getInstance(this).getDownloadService();
        if (item == null) {
            return;
        }
        // When the last outstanding answer arrives, items still left in pending become selectable
        // again.
        if (--unanswered == 0) {
            resetUnfetched();
        }
        // Without a service or material nothing can be downloaded, so the item returns to the
        // selectable state.
        if (service == null || entity.getEntity().getMaterial() == null) {
            item.state = 0;
            adapter.notifyDataSetChanged();
            return;
        }
        OwnDownloadInfo info = new OwnDownloadInfo();
        info.setDownloadId(downloadId(item));
        info.setUrl(entity.getEntity().getMaterial().getPlayUrl());
        info.setVideo("VIDEO".equals(entity.getEntity().getMaterialTypeKey()));
        info.setUserId(PreferencesUtils.getLong(this, Constant.USERIDKEY));
        info.setCourseId(course.getId());
        info.setBuyCourseId((int) buyCourseId);
        info.setCourseName(course.getCourseName());
        info.setCatalogId(item.catalogId);
        info.setCatalogName(item.name);
        info.setCatalogIndex(item.index);
        info.setParentCatalogId(item.parentId);
        info.setParentCatalogName(item.parentName);
        info.setParentCatalogIndex(item.parentIndex);
        info.setMaterialId(item.materialId);
        info.setShopName(PreferencesUtils.getString(this, Constant.SHOP_NAME, ""));
        info.setShopUrl(Const96k.SHOP_URL);
        // From here the service owns the download; this screen does not update the item's state
        // further.
        service.callStartDownload(info);
    }

    /**
     * 取视频码失败(未购买、章节没有内容等)：提示原因；所有请求都回答了以后，还没取到的章节可以重新选择
     */
    @Override
    public void checkPlayFailed(String msg) {
        showShortToast(msg);
        // Returns while answers are still outstanding, so the reset happens once after the last
        // one.
        if (--unanswered > 0) {
            return;
        }
        resetUnfetched();
    }

    /**
     * 所有请求都回答了：还没取到视频码的章节可以重新选择
     */
    private void resetUnfetched() {
        // Anything still pending never got a code, so it is put back to state 0 and the counters
        // start over.
        for (Item item : pending.values()) {
            item.state = 0;
        }
        pending.clear();
        unanswered = 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void needBuy() {
        showShortToast("请购买后再下载");
    }

    @Override
    protected void reloadActivity() {
    }

    /**
     * One selectable row; catalogId, index and the parent fields are copied into the download
     * record.
     */
    private static class Item {
        final int catalogId;
        final String name;
        final int index;
        final int parentId;
        final String parentName;
        final int parentIndex;
        final String type;
        final int materialId;
        boolean checked;
        /**
         * 0 可选；其他为下载表中的状态
         */
        int state;

        Item(int catalogId, String name, int index, int parentId, String parentName, int parentIndex, String type, int materialId) {
            this.catalogId = catalogId;
            this.name = name;
            this.index = index;
            this.parentId = parentId;
            this.parentName = parentName;
            this.parentIndex = parentIndex;
            this.type = type;
            this.materialId = materialId;
        }
    }

    private static class ItemAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {
        ItemAdapter(List<Item> data) {
            super(R.layout.item_download_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            String state;
            // State 0 shows the media type; a finished download shows as done and every other
            // table status as in progress.
            switch (item.state) {
                case 0:
                    state = "AUDIO".equals(item.type) ? "音频" : "视频";
                    break;
                case Cons.STATUS_FINISH:
                    state = "已下载";
                    break;
                default:
                    state = "下载中";
                    break;
            }
            // Sub-chapter rows, which have a parent name, are indented by four spaces under their
            // chapter.
            helper.setText(R.id.item_download_select_name, item.parentName == null ? item.name : "    " + item.name)
                    .setText(R.id.item_download_select_state, state)
                    .setChecked(R.id.item_download_select_check, item.checked)
                    .setVisible(R.id.item_download_select_check, item.state == 0);
        }
    }
}
