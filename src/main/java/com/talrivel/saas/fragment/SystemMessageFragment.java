/*
 * Shows the system messages for localUserId in a paged, pull-to-refresh list. A tap asks the
 * presenter to confirm the message and opens the screen its type points to. An edit mode lets the
 * user select and delete messages. The presenter fetches data and calls back into
 * setSystemMessageList, getSystemMessageError and messageConfirmed. currentPage decides whether a
 * result replaces or extends the list, and editMode decides whether a tap toggles selection or
 * navigates.
 */
package com.talrivel.saas.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.CouponActivity;
import com.talrivel.saas.activity.CourseDetailActivity;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.MyOrderActivity;
import com.talrivel.saas.activity.MyQuestionActivity;
import com.talrivel.saas.activity.PromotionCenterActivity;
import com.talrivel.saas.adapter.SystemMessageAdapter;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.SystemMessageContract;
import com.talrivel.saas.entity.SystemMessageEntity;
import com.talrivel.saas.exam.acticity.ExamMyHistoryActivity;
import com.talrivel.saas.main.ClassroomLiveDetailActivity;
import com.talrivel.saas.main.LiveDetailNewAct;
import com.talrivel.saas.presenter.SystemMessagePresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.saas.widget.UsualDialog;

import java.util.List;

public class SystemMessageFragment extends BaseFragment<SystemMessagePresenter, SystemMessageEntity> implements SystemMessageContract.View {
    @BindView(R.id.systemMessageEdit)
    TextView systemMessageEdit;
    @BindView(R.id.systemMessageListView)
    RecyclerView systemMessageListView;
    @BindView(R.id.systemMessageRefresh)
    SwipeRefreshLayout systemMessageRefresh;
    @BindView(R.id.systemMessageDelete)
    TextView systemMessageDelete;

    private SystemMessageAdapter messageAdapter;
    /**
     * 1-based page of the latest request: refresh and retry reset it to 1, load-more raises it,
     * and a failed load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Set together with the edit button label, so a tap toggles a checkbox here only while the
     * label reads "完成".
     */
    private boolean editMode;//是否是编辑模式

    @Override
    public SystemMessagePresenter getPresenter() {
        return new SystemMessagePresenter();
    }

    @Override
    protected void initView() {
        // Connects the presenter to this view so its results reach the callback methods below.
        mPresenter.attachView(this, requireActivity());
    }

    @Override
    protected void initData(Bundle bundle) {
        systemMessageListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((SimpleItemAnimator) systemMessageListView.getItemAnimator()).setSupportsChangeAnimations(false);
        messageAdapter = new SystemMessageAdapter();
        systemMessageListView.setAdapter(messageAdapter);
        systemMessageRefresh.setColorSchemeResources(R.color.main_color);
        systemMessageRefresh.setOnRefreshListener(() -> {
            // Resetting to page 1 makes setSystemMessageList replace the list rather than append
            // the fresh first page to old rows.
            currentPage = 1;
            mPresenter.getSystemMessageList(localUserId, currentPage);
        });
        messageAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request. getSystemMessageError steps it back if the
            // request fails. Pull-to-refresh is held off until this page's result arrives.
            systemMessageRefresh.setEnabled(false);
            currentPage++;
            mPresenter.getSystemMessageList(localUserId, currentPage);
        }, systemMessageListView);
        showLoadingView();
        // The first request uses the initial page value of 1.
        mPresenter.getSystemMessageList(localUserId, currentPage);
        // In edit mode a tap flips the row's checked flag and redraws only that row. Otherwise it
        // confirms the message, passing the position so messageConfirmed can update that row
        // later, and navigates by the message type.
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            SystemMessageEntity.EntityBean.ListBean item = (SystemMessageEntity.EntityBean.ListBean) adapter.getItem(position);
            if (null != item) {
                if (editMode) {
                    if (item.isChecked()) {
                        item.setChecked(false);
                    } else {
                        item.setChecked(true);
                    }
                    messageAdapter.notifyItemChanged(position);
                } else {
                    mPresenter.confirmMessage(localUserId, item.getId(), position);
                    openDetail(item.getAfficheType(), item.getLink(), item.getCourseId(), item.getCourseType());
                }
            }
        });
        // Taps on a child view inside a row behave exactly like taps on the row itself.
        messageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SystemMessageEntity.EntityBean.ListBean item = (SystemMessageEntity.EntityBean.ListBean) adapter.getItem(position);
            if (null != item) {
                if (editMode) {
                    if (item.isChecked()) {
                        item.setChecked(false);
                    } else {
                        item.setChecked(true);
                    }
                    messageAdapter.notifyItemChanged(position);
                } else {
                    mPresenter.confirmMessage(localUserId, item.getId(), position);
                    openDetail(item.getAfficheType(), item.getLink(), item.getCourseId(), item.getCourseType());
                }
            }
        });
    }

    @Override
    protected void doRetry() {
        showLoadingView();
        // A retry starts over from the first page, the same as a pull-to-refresh.
        currentPage = 1;
        mPresenter.getSystemMessageList(localUserId, currentPage);
    }

    @Override
    public void setSystemMessageList(List<SystemMessageEntity.EntityBean.ListBean> list, boolean hasNext) {
        systemMessageRefresh.setRefreshing(false);
        // Re-enables pull-to-refresh, which the load-more listener turned off while a later page
        // was pending.
        systemMessageRefresh.setEnabled(true);
        // The empty view and its text are set again on each result, so an empty result always
        // shows "暂无消息".
        messageAdapter.setEmptyView(R.layout.download_empty_layout, systemMessageListView);
        ((TextView) messageAdapter.getEmptyView().findViewById(R.id.emptyTv)).setText("暂无消息");
        // Page 1 replaces all rows (first load, refresh, retry); any later page is appended after
        // the rows already shown.
        if (currentPage == 1) {
            messageAdapter.setNewData(list);
        } else {
            messageAdapter.addData(list);
        }
        // loadMoreComplete keeps load-more active for the next page, while loadMoreEnd marks the
        // list as finished, so no further pages are requested.
        if (hasNext) {
            messageAdapter.loadMoreComplete();
        } else {
            messageAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getSystemMessageError(String msg) {
        systemMessageRefresh.setRefreshing(false);
        systemMessageRefresh.setEnabled(true);
        // Example: a failed request for page 3 sets currentPage back to 2, so the next load-more
        // asks for page 3 again. Page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        messageAdapter.loadMoreFail();
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void messageConfirmed(int position) {
        // Sets status 2 on the row at the position recorded when it was tapped, then redraws that
        // row.
        messageAdapter.getData().get(position).setStatus(2);
        messageAdapter.refreshNotifyItemChanged(position);
    }

    @OnClick({R.id.systemMessageEdit, R.id.systemMessageDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.systemMessageEdit://编辑---完成
                // The current label decides the mode: "编辑" enters edit mode and shows the delete
                // button, and any other label leaves it.
                if (systemMessageEdit.getText().toString().equals("编辑")) {
                    editMode = true;
                    messageAdapter.setEditMode(true);
                    systemMessageEdit.setText("完成");
                    systemMessageDelete.setVisibility(View.VISIBLE);
                } else {
                    editMode = false;
                    messageAdapter.setEditMode(false);
                    // Clearing every checked flag on exit means a later edit session starts with
                    // nothing selected.
                    clearEdit();
                    systemMessageEdit.setText("编辑");
                    systemMessageDelete.setVisibility(View.GONE);
                }
                break;
            case R.id.systemMessageDelete:
                boolean hasChecked = false;
                // Stops at the first checked row. With none checked the user gets a toast, and
                // neither the dialog nor a delete request happens.
                for (SystemMessageEntity.EntityBean.ListBean bean : messageAdapter.getData()) {
                    if (bean.isChecked()) {
                        hasChecked = true;
                        break;
                    }
                }
                if (!hasChecked) {
                    Toast.makeText(requireActivity(), "请选中需要删除的消息", Toast.LENGTH_SHORT).show();
                    return;
                }
                UsualDialog usualDialog = new UsualDialog();
                usualDialog.setMessage("确认要删除选中的消息吗？");
                usualDialog.setOnNegativeClickListener("取消", null);
                usualDialog.setNegativeColor(R.color.main_color);
                usualDialog.setOnPositiveClickListener("确认", () -> {
                    StringBuilder idBuilder = new StringBuilder();
                    // Walking from the end lets remove(i) run without shifting the indices still
                    // to be visited. Example: checked rows 0 and 2 with ids 11 and 33 build
                    // "33,11". Removing row 2 first leaves row 0 at its index.
                    for (int i = messageAdapter.getData().size() - 1; i >= 0; i--) {
                        if (messageAdapter.getData().get(i).isChecked()) {
                            // Only the first id is added without a leading comma.
                            if (TextUtils.isEmpty(idBuilder)) {
                                idBuilder.append(messageAdapter.getData().get(i).getId());
                            } else {
                                idBuilder.append(",");
                                idBuilder.append(messageAdapter.getData().get(i).getId());
                            }
                            messageAdapter.remove(i);
                        }
                    }
                    // The checked rows are already gone from the adapter before the id string is
                    // sent.
                    mPresenter.deleteMessage(idBuilder.toString());
                });
                usualDialog.show(getChildFragmentManager(), "UsualDialog");
                break;
        }
    }

    private void clearEdit() {
        for (SystemMessageEntity.EntityBean.ListBean bean : messageAdapter.getData()) {
            bean.setChecked(false);
        }
    }

    /**
     * 跳转到目的地
     *
     * @param afficheType 系统消息类型(1：课程购买到期提醒、2：优惠券到期提醒、3：推广中心到期提醒、4：推广中心提现通知、5：学习计划到期提醒、6：考试计划到期提醒、7：直播预约提醒、8：作品点评提醒、9：问答提醒、10:提现成功、11：购买成功、12：活动通知、13：成绩通知、14：直播拓展、15：活动电子合同签约通知（别被签退）, 16:跳转浏览器)
     * @param courseId
     * @param courseType
     */
    private void openDetail(int afficheType, String link,int courseId, String courseType) {
        // afficheType picks the destination. Types with no case here, such as 12, 13 and 14, reach
        // default and open nothing, although the message was still confirmed.
        switch (afficheType) {//1.课程详情--课程听课  2.我的优惠券
            case 1:
                openCourseDetail(courseId, courseType);
                break;
            case 2:
                startActivity(CouponActivity.class);
                break;
            case 3:
                // The promotion center opens only while DemoApplication.promoteOpen is set.
                // Otherwise the user gets a toast instead.
                if (DemoApplication.promoteOpen) {
                    Bundle bundle = new Bundle();
                    bundle.putString("explain", DemoApplication.promoteExplain);
                    startActivity(PromotionCenterActivity.class, bundle);
                } else {
                    Toast.makeText(requireActivity(), "推广中心已关闭", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
            // Types 4 and 10 share one destination: the account web page with tag 1.
            case 10:
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 1);
                bundle.putString("url", Address.H5URL + Address.ACCOUNT_URL);
                startActivity(H5Activity.class, bundle);
                break;
            case 5:
            case 6://我的考试
                startActivity(ExamMyHistoryActivity.class);
                break;
            case 7://跳转到直播回放/直播列表
                Bundle bundle2 = new Bundle();
                bundle2.putInt("tag", 6);
                bundle2.putString("url", Address.H5URL + Address.LIVE_SCHEDULE_URL_LEVEL2);
                startActivity(H5Activity.class, bundle2);
                break;
            case 8://跳转到我的作品列表
                Bundle bundle3 = new Bundle();
                bundle3.putInt("tag", 7);
                bundle3.putString("url", Address.H5URL + Address.MY_WORK_URL);
                startActivity(H5Activity.class, bundle3);
                break;
            case 9://问答
                startActivity(MyQuestionActivity.class);
                break;
            case 11://我的订单
                startActivity(MyOrderActivity.class);
                break;
            case 15:
                Bundle bundle22 = new Bundle();
                bundle22.putInt("tag", 4);
                bundle22.putString("url", Address.H5URL + Address.SIGNATURE_URL);
                startActivity(H5Activity.class, bundle22);
                break;
            case 16:
                // Falls into default, which only breaks.
                openSystemBrowser(link);
            default:
                break;
        }
    }

    private void openSystemBrowser(String link){
        // The link must be non-empty and contain "http" somewhere. Any other value gives a toast
        // instead of an ACTION_VIEW intent.
        if (!TextUtils.isEmpty(link)&& link.contains("http")){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(link);
            intent.setData(uri);
            startActivity(intent);
        }else {
            Toast.makeText(requireActivity(), "可能不是一个正确的网络链接", Toast.LENGTH_SHORT).show();
        }
    }

    private void openCourseDetail(int courseId, String courseType) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
        // courseType must not be null, since a switch on a String throws NullPointerException for
        // null. "LIVE" and "SMALL" open live screens and every other value opens the general
        // course detail. DemoApplication.isNewDetail chooses the V2 screen in each branch.
        switch (courseType) {
            case "LIVE":
                if (DemoApplication.isNewDetail) {
                    startActivity(LiveDetailNewV2Act.class, bundle);
                } else {
                    startActivity(LiveDetailNewAct.class, bundle);
                }
                break;
            case "SMALL":
                if (DemoApplication.isNewDetail) {
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                } else {
                    startActivity(ClassroomLiveDetailActivity.class, bundle);
                }
                break;
            default:
                if (DemoApplication.isNewDetail) {
                    startActivity(CourseDetailV2Activity.class, bundle);
                } else {
                    startActivity(CourseDetailActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_system_message;
    }

    @Override
    protected int injectTarget() {
        return R.id.systemMessageContent;
    }
}
