/*
 * Shows the unfinished downloads, grouped into sections, and lets the user pause or resume each
 * item, select items in an edit mode to delete them, and see cache and free storage. initView
 * registers on EventBus, resets DownloadModel's shared checked state, reads the entry flag and
 * obtains the download service. initData then builds the adapter over the section list from
 * DownloadModel. Sticky DownloadMessage events refresh the storage labels and the list. The
 * isShowDel flag is passed to DownloadModel whenever the list is fetched, and the checked ids
 * collected in downloadingCheckDatas are what the delete button sends to the service.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.adapter.DownloadingListAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.binder.DownloadBinder;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.Message.DownloadMessage;
import com.talrivel.saas.course96k.video.Const96k;
import com.talrivel.saas.entity.DownloadingNewEntity;
import com.talrivel.saas.entity.DownloadingSection;
import com.talrivel.saas.entity.ToDownloadedEvent;
import com.talrivel.saas.model.DownloadModel;
import com.talrivel.saas.service.ImplDownloadService;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.NetWorkUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.StorageUtils;
import com.talrivel.saas.widget.UsualDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DownloadingListAdapter.OnDownloadingClickListener {
    @BindView(R.id.downloading_recyclerView)
    RecyclerView downloadingRecyclerView;
    @BindView(R.id.caching_space)
    TextView cachingSpace;
    @BindView(R.id.usable_space)
    TextView usableSpace;
    @BindView(R.id.downloading_edit_btn)
    TextView downloadingEditBtn;
    @BindView(R.id.downloading_all_ckb)
    CheckBox downloadingAllCkb;
    @BindView(R.id.downloading_del)
    Button downloadingDel;

    /**
     * Stays null when initData finds no sections, so every later use has to expect an absent
     * adapter.
     */
    private DownloadingListAdapter downloadingListAdapter;
    private List<DownloadingSection> downloadingSectionList;
    /**
     * Taken from DownloadBinder in initView; each call into it is guarded against null except in
     * checkEvent.
     */
    private ImplDownloadService downloadService;
    //是否从下载好跳过来的
    private boolean isFromDownloaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloading;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.downloading_stateView);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {
        // The guard keeps a recreated or re-initialised screen from registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Clears any select-all state left by an earlier visit, so the list starts with nothing
        // checked.
        DownloadModel.setDownloadingListAllChecked(false);

        Bundle extras = getIntent().getExtras();

        // With no extras the flag keeps its default of false, so the downloaded button opens
        // MyCourseAct instead of finishing.
        if (extras != null) {
            isFromDownloaded = extras.getBoolean(Constant.FROM_DOWNLOADED);
        }

        setBottomData();
        downloadService = DownloadBinder.getInstance(this).getDownloadService();
    }

    private void setBottomData() {
        // The cache figure is the total size of everything under the download folder, formatted as
        // readable text; the usable figure is the free storage reported by StorageUtils.
        cachingSpace.setText(StorageUtils.convertFileSize(StorageUtils.getFolderSize(new File(Const96k.DOWNLOAD_PATH))));
        usableSpace.setText(StorageUtils.convertFileSize(StorageUtils.checkStorage()));
    }

    /**
     * 下载服务获取下载列表成功后的回调
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN,
            sticky = true)
    public void getDownloadServiceEvent(DownloadMessage downloadMessage) {
        // Because the subscription is sticky, a message posted before this screen registered is
        // still delivered once registration happens.
        setBottomData();

        // Refetches with the current delete-mode flag so that the list keeps its checkboxes if the
        // user is in edit mode; the return value is ignored.
        DownloadModel.getDownloadingSectionList(isShowDel);
        // A null adapter means initData found no data, so the empty view is shown rather than a
        // redraw being attempted.
        if (downloadingListAdapter == null || downloadingListAdapter.getData().size() == 0) {
            showEmptyView("\u6ca1\u6709\u672a\u5b8c\u6210\u7684\u4e0b\u8f7d\u6570\u636e");
        } else {
            downloadingListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ids of the checked rows, refreshed after select-all and after each row checkbox; null until
     * one of those happens, and the delete button then does nothing.
     */
    private ArrayList<String> downloadingCheckDatas;

    /**
     * 是否显示删除
     */
    private boolean isShowDel;

    @Override
    protected void initData() {
        // An empty result shows the empty view and hides the edit button, and no adapter or layout
        // manager is set up.
        downloadingSectionList = DownloadModel.getDownloadingSectionList(isShowDel);
        if (downloadingSectionList.size() == 0) {
            showEmptyView("\u6ca1\u6709\u672a\u5b8c\u6210\u7684\u4e0b\u8f7d\u6570\u636e");
            downloadingEditBtn.setVisibility(View.GONE);
        } else {
            downloadingEditBtn.setVisibility(View.VISIBLE);
            //子布局线性显示
            downloadingRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            downloadingListAdapter = new DownloadingListAdapter(R.layout.item_downloading, R.layout.item_downloading_title, downloadingSectionList);
            downloadingListAdapter.setOnItemClickListener(this);
            downloadingListAdapter.setOnDownloadingClickListener(this);
            downloadingRecyclerView.setAdapter(downloadingListAdapter);
        }
    }

    /**
     * 这个一个业务处理，点击子项item的时候跟下载的状态走，比如点击暂停按钮变成继续下载，下次点击就是暂停
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Header rows carry no download entity, so they and any missing item are ignored.
        DownloadingSection downloadingSection = (DownloadingSection) adapter.getItem(position);
        if (downloadingSection == null || downloadingSection.isHeader) return;
        DownloadingNewEntity downloadingNewEntity = downloadingSection.t;
        // Prepare, both error states and pause all resume the download; downloading pauses it; any
        // other status does nothing.
        switch (downloadingNewEntity.getStatus()) {
            case Cons.STATUS_PREPARE:
            case Cons.STATUS_NET_ERROR:
            case Cons.STATUS_ERROR:
            case Cons.STATUS_PAUSE://继续下载
                //如果是手机网络是否已经设置为不用移动网络下载
                if (NetWorkUtils.isMobileByType(this) && PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
                    // On a mobile connection with the wifi-only preference set, the user is asked
                    // first rather than the download being resumed silently.
                    UsualDialog usualDialog = new UsualDialog();
                    usualDialog.setMessage("\u5df2\u8bbe\u7f6e\u4e3a\u4ec5\u5141\u8bb8wifi\u73af\u5883\u4e0b\u4e0b\u8f7d\uff0c\u662f\u5426\u7ee7\u7eed\uff1f");

                    // The negative button resumes the download despite the wifi-only preference.
                    usualDialog.setOnNegativeClickListener("\u7ee7\u7eed\u4e0b\u8f7d", () -> {
                        if (downloadService != null) {
                            downloadService.callGoOnDownload(downloadingNewEntity.getDownloadId(), downloadingNewEntity.getUrl(), downloadingNewEntity.isVideo());
                        }
                    });

                    // The positive button leads to system settings, where the preference can be
                    // changed.
                    usualDialog.setOnPositiveClickListener("\u524d\u53bb\u8bbe\u7f6e", () -> startActivity(SysSettingActivity.class));

                    usualDialog.setPositiveColor(R.color.main_color);

                    usualDialog.show(getSupportFragmentManager(), "UsualDialog");
                } else {
                    if (downloadService != null) {
                        downloadService.callGoOnDownload(downloadingNewEntity.getDownloadId(), downloadingNewEntity.getUrl(), downloadingNewEntity.isVideo());
                    }
                }
                break;

            // Pausing is never blocked by the network check, since it only stops traffic.
            case Cons.STATUS_DOWNLOADING://暂停下载
                if (downloadService != null) {
                    downloadService.callPauseDownload(downloadingNewEntity.getDownloadId(), downloadingNewEntity.getUrl(), downloadingNewEntity.isVideo());
                }
                break;

        }
    }

    @OnClick({R.id.downloading_edit_btn, R.id.downloading_all_ckb, R.id.my_coupon_back, R.id.downloading_del, R.id.go_to_downloaded})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.downloading_edit_btn: //编辑按钮
                // The button's text is the mode flag: the first literal enters delete mode and
                // switches to the second, and the second leaves it and switches back.
                if (downloadingEditBtn.getText().toString().equals("\u7f16\u8f91")) {
                    isShowDel = true;
                    // Refetches with isShowDel set to true before the redraw, so the rows come
                    // back with their delete checkboxes.
                    DownloadModel.getDownloadingSectionList(isShowDel);
                    downloadingListAdapter.notifyDataSetChanged();
                    downloadingAllCkb.setVisibility(View.VISIBLE);
                    downloadingDel.setVisibility(View.VISIBLE);
                    downloadingAllCkb.setChecked(false);
                    downloadingEditBtn.setText("\u53d6\u6d88");
                } else if (downloadingEditBtn.getText().toString().equals("\u53d6\u6d88")) {
                    isShowDel = false;
                    DownloadModel.setDownloadingListAllChecked(false);
                    // The redraw is skipped when no sections are left.
                    if (DownloadModel.getDownloadingSectionList(isShowDel).size() != 0) {
                        downloadingListAdapter.notifyDataSetChanged();
                    }
                    downloadingAllCkb.setVisibility(View.GONE);
                    downloadingDel.setVisibility(View.GONE);
                    downloadingEditBtn.setText("\u7f16\u8f91");
                }
                break;
            case R.id.downloading_all_ckb://下载中的标题全选按钮
                // A CheckBox has already toggled itself when its click handler runs, so isChecked
                // here is the new state; both branches keep delete mode on and apply that state to
                // every row.
                if (downloadingAllCkb.isChecked()) {
                    downloadingAllCkb.setChecked(true);
                    isShowDel = true;
                    DownloadModel.setDownloadingListAllChecked(true);
                    DownloadModel.getDownloadingSectionList(isShowDel);
                } else {
                    downloadingAllCkb.setChecked(false);
                    isShowDel = true;
                    DownloadModel.setDownloadingListAllChecked(false);
                    DownloadModel.getDownloadingSectionList(isShowDel);
                }
                // Re-reads the checked ids after the bulk change, so delete acts on the new
                // selection.
                downloadingCheckDatas = DownloadModel.getDownloadingCheckDatas();
                downloadingListAdapter.notifyDataSetChanged();
                break;
            case R.id.downloading_del://下载中的删除按钮
                // Nothing happens unless at least one row is checked and the service is available.
                if (downloadingCheckDatas != null && !downloadingCheckDatas.isEmpty()) {
                    if (downloadService != null) {
                        isShowDel = false;
                        //执行删除
                        downloadService.calldeleteDownloadInfo(downloadingCheckDatas);

                        // Refetched after the service call with delete mode off; when no sections
                        // remain, the edit button is hidden instead of being reset.
                        List<DownloadingSection> downloadingSectionList = DownloadModel.getDownloadingSectionList(isShowDel);
                        downloadingAllCkb.setVisibility(View.GONE);
                        downloadingDel.setVisibility(View.GONE);
                        if (downloadingSectionList.size() != 0) {
                            downloadingListAdapter.notifyDataSetChanged();
                            downloadingEditBtn.setText("\u7f16\u8f91");
                        } else {
                            downloadingEditBtn.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.my_coupon_back:
                finish();
                break;
            case R.id.go_to_downloaded:
                // If the user came here from the downloaded screen, finishing goes back to it;
                // otherwise a sticky event is posted before MyCourseAct starts, so that the new
                // screen gets it even if it registers later.
                if(isFromDownloaded){
                    finish();
                }else {
                    EventBus.getDefault().postSticky(new ToDownloadedEvent());
                    startActivity(MyCourseAct.class);
                }
                break;
        }

    }

    /**
     * 初始化下载中的数据
     */
    private void initDownloadingData() {
    }

    @Override
    public void showDataSuccess(Object object) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void unRegisterSomething() {
        // Sticky events are removed only when this screen was registered, so a DownloadMessage
        // does not replay to the next subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    /**
     * Called by the adapter when a row checkbox changes; persists the change through the service
     * and then re-derives the select-all state.
     */
    @Override
    public void checkEvent(boolean ischeck, String id) {
        downloadService.callUpdateLocalDb(ischeck, id);

        downloadingCheckDatas = DownloadModel.getDownloadingCheckDatas();
        // Select-all shows checked only when every download is checked; for example, 3 checked out
        // of 3 ticks it, and 2 out of 3 clears it.
        if (downloadingCheckDatas.size() == DownloadModel.getDownloadingNum()) {
            downloadingAllCkb.setChecked(true);
        } else {
            downloadingAllCkb.setChecked(false);
        }
    }
}
