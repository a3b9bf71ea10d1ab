/*
 * Shows the user's system messages as a paged, pull-to-refresh list and lets the user either open
 * each message's target screen or, in edit mode, check messages and delete them. initData wires
 * the adapter and listeners and asks the presenter for page 1, and the presenter answers through
 * setSystemMessageList, getSystemMessageError and messageConfirmed. Two fields are shared between
 * the listeners and those callbacks. currentPage decides whether a result replaces or extends the
 * list, and editMode decides whether a tap toggles selection or opens a detail. openDetail routes
 * each message by its type to another activity.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.SystemMessageAdapter;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseActivity;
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

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseActivity<SystemMessagePresenter, SystemMessageEntity> implements SystemMessageContract.View {

    /**
     * Fields marked with BindView are filled by SystemMessageActivity_ViewBinding from the layout
     * ids, so they are null until that binding has run.
     */
    @BindView(R.id.systemMessageBack)
    ImageView systemMessageBack;
    @BindView(R.id.systemMessageEdit)
    TextView systemMessageEdit;
    @BindView(R.id.systemMessageListView)
    RecyclerView systemMessageListView;
    @BindView(R.id.systemMessageRefresh)
    SwipeRefreshLayout systemMessageRefresh;
    //系统消息适配器
    private SystemMessageAdapter messageAdapter;
    //当前页
    private int currentPage = 1;
    @BindView(R.id.systemMessageDelete)
    TextView systemMessageDelete;
    // 是否可编辑模式
    private boolean editMode;

    @Override
    public SystemMessagePresenter getPresenter() {
        return new SystemMessagePresenter();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.systemMessageContent);
    }

    @Override
    protected void initData() {
        // The view is attached before any request is made, so the presenter callbacks always have
        // a target.
        mPresenter.attachView(this, this);
        systemMessageListView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) systemMessageListView.getItemAnimator()).setSupportsChangeAnimations(false);
        messageAdapter = new SystemMessageAdapter();
        systemMessageListView.setAdapter(messageAdapter);
        systemMessageRefresh.setColorSchemeResources(R.color.main_color);
        // A pull resets to page 1, so setSystemMessageList replaces the list rather than appending
        // to it.
        systemMessageRefresh.setOnRefreshListener(() -> {
            //刷新数据
            currentPage = 1;
            mPresenter.getSystemMessageList(localUserId, currentPage);
        });
        // Load-more raises the page before asking, and getSystemMessageError undoes that on
        // failure. Example: on page 2, load-more asks for 3; if that fails, the page goes back to
        // 2, so the next attempt asks for 3 again.
        messageAdapter.setOnLoadMoreListener(() -> {
            //加载更多
            currentPage++;
            mPresenter.getSystemMessageList(localUserId, currentPage);
        }, systemMessageListView);
        // The first request goes out with currentPage still at its starting value of 1, behind the
        // loading view.
        showLoadingView();
        mPresenter.getSystemMessageList(localUserId, currentPage);
        //查看消息详情
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem can yield no item, so every use below is guarded by the null check.
            SystemMessageEntity.EntityBean.ListBean messageBean = (SystemMessageEntity.EntityBean.ListBean) adapter.getItem(position);
            if (messageBean != null) {
                if(editMode){
                    if(messageBean.isChecked()){
                        messageBean.setChecked(false);
                    }else{
                        messageBean.setChecked(true);
                    }
                    messageAdapter.notifyItemChanged(position);
                }else{
                    //确认消息
                    mPresenter.confirmMessage(localUserId, messageBean.getId(), position);
                    // confirmMessage above passes the row position so that messageConfirmed can
                    // later mark that same row.
                    openDetail(messageBean.getAfficheType(), messageBean.getLink(), messageBean.getCourseId(), messageBean.getCourseType());
                }
            }
        });
        //设置item子控控件
        messageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A click on a child view inside a row behaves exactly like a tap on the row itself.
            SystemMessageEntity.EntityBean.ListBean messageBean = (SystemMessageEntity.EntityBean.ListBean) adapter.getItem(position);
            if (messageBean != null) {
                if(editMode){
                    if(messageBean.isChecked()){
                        messageBean.setChecked(false);
                    }else{
                        messageBean.setChecked(true);
                    }
                    messageAdapter.notifyItemChanged(position);
                }else{
                    //确认消息
                    mPresenter.confirmMessage(localUserId, messageBean.getId(), position);
                    openDetail(messageBean.getAfficheType(), messageBean.getLink(), messageBean.getCourseId(), messageBean.getCourseType());
                }
            }
        });
    }

    @Override
    protected void reloadActivity() {
        // A reload shows the loading view and restarts from page 1, the same as a pull-to-refresh.
        showLoadingView();
        //刷新数据
        currentPage = 1;
        mPresenter.getSystemMessageList(localUserId, currentPage);
    }

    @Override
    public void setSystemMessageList(List<SystemMessageEntity.EntityBean.ListBean> data, boolean hasMore) {
        systemMessageRefresh.setRefreshing(false);
        // The empty view is set on every result, so an empty first page shows the "暂无消息" text
        // instead of a blank list.
        messageAdapter.setEmptyView(R.layout.download_empty_layout, systemMessageListView);
        TextView emptyTv = (TextView) messageAdapter.getEmptyView().findViewById(R.id.emptyTv);
        emptyTv.setText("暂无消息");
        // A page-1 result replaces the adapter data, which also drops any checked selection; later
        // pages are appended.
        if (currentPage == 1) {
            messageAdapter.setNewData(data);
        } else {
            messageAdapter.addData(data);
        }
        //是否有更多数据
        if (hasMore) {
            // When hasMore is true the adapter can offer another load-more; when it is false the
            // list is marked as ended and load-more stops firing.
            messageAdapter.loadMoreComplete();
        } else {
            messageAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getSystemMessageError(String msg) {
        systemMessageRefresh.setRefreshing(false);
        // Only load-more raises currentPage, so only a page above 1 is stepped back; a failed
        // page-1 request stays at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        messageAdapter.loadMoreFail();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void messageConfirmed(int position) {
        // Sets the confirmed row's status to 2 and redraws only that row; position indexes into
        // the adapter's current data.
        messageAdapter.getData().get(position).setStatus(2);
        int index = position;
        messageAdapter.refreshNotifyItemChanged(index);
    }

    @OnClick({R.id.systemMessageBack, R.id.systemMessageDelete, R.id.systemMessageEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.systemMessageBack:
                finish();
                break;
            case R.id.systemMessageDelete:
                // The list is scanned for at least one checked row. With none, only a toast is
                // shown and no dialog opens.
                boolean checkFlag = false;
                for(SystemMessageEntity.EntityBean.ListBean bean : messageAdapter.getData()){
                    if(bean.isChecked()){
                        checkFlag = true;
                        break;
                    }
                }
                if(!checkFlag){
                    Toast.makeText(context, "请选中需要删除的消息", Toast.LENGTH_SHORT).show();
                }else{
                    UsualDialog usualDialog = new UsualDialog();
                    usualDialog.setMessage("确认要删除选中的消息吗？");
                    usualDialog.setOnNegativeClickListener("取消", null);
                    usualDialog.setNegativeColor(R.color.main_color);
                    // On confirm, rows are walked from last to first so that remove(i) never
                    // shifts an index still to be visited. Checked ids are joined with commas in
                    // that reverse order: checked rows 1 and 3 with ids 11 and 33 give "33,11".
                    // The rows leave the list before deleteMessage is called.
                    usualDialog.setOnPositiveClickListener("确认", () -> {
                        StringBuilder ids = new StringBuilder();
                        for(int i = messageAdapter.getData().size()-1; i >= 0; i--){
                            if(messageAdapter.getData().get(i).isChecked()){
                                // TextUtils.isEmpty on the builder tells whether this is the first
                                // id, so commas go only between ids.
                                if(TextUtils.isEmpty(ids)){
                                    ids.append(messageAdapter.getData().get(i).getId());
                                }else{
                                    ids.append(",");
                                    ids.append(messageAdapter.getData().get(i).getId());
                                }
                                messageAdapter.remove(i);
                            }
                        }
                        mPresenter.deleteMessage(ids.toString());
                    });
                    usualDialog.show(getSupportFragmentManager(), "UsualDialog");
                }
                break;
            case R.id.systemMessageEdit:
                // The mode follows the button label. "编辑" switches into edit mode and shows the
                // delete button; any other label switches back out and hides it.
                if(systemMessageEdit.getText().toString().equals("编辑")){
                    editMode = true;
                    messageAdapter.setEditMode(true);
                    systemMessageEdit.setText("完成");
                    systemMessageDelete.setVisibility(View.VISIBLE);
                }else{
                    editMode = false;
                    messageAdapter.setEditMode(false);
                    // Leaving edit mode clears every checked flag, so the next edit session starts
                    // with nothing selected.
                    clearEdit();
                    systemMessageEdit.setText("编辑");
                    systemMessageDelete.setVisibility(View.GONE);
                }
                break;
        }
    }

    // 清空选择状态
    private void clearEdit(){
        // Only the data flags change here; no redraw is requested.
        for(SystemMessageEntity.EntityBean.ListBean bean : messageAdapter.getData()){
            bean.setChecked(false);
        }
    }

    // 打开跳转链接
    private void openDetail(int afficheType, String link, int courseId, String courseType){
        // A type with no case, such as 0 or 12, opens nothing. Stacked labels send types 4 and 10
        // to the same page, and types 5 and 6 to the same page.
        switch (afficheType){
            case 1: // 课程详情
                openCourseDetail(courseId, courseType);
                break;
            case 2: // 优惠券
                startActivity(CouponActivity.class);
                break;
            case 3: // 推广中心
                // The promotion center opens only while DemoApplication.promoteOpen is set, and
                // receives promoteExplain under the "explain" key.
                if(DemoApplication.promoteOpen){
                    Bundle bundle = new Bundle();
                    bundle.putString("explain", DemoApplication.promoteExplain);
                    startActivity(PromotionCenterActivity.class, bundle);
                }else{
                    Toast.makeText(context, "推广中心已关闭", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4: // 账户
            case 10:
                Bundle account = new Bundle();
                account.putInt("tag",1);
                // Each H5Activity page gets its own "tag" value (1, 6, 7 or 4) and a url made of
                // H5URL plus that page's path.
                account.putString("url", Address.H5URL + Address.ACCOUNT_URL);
                startActivity(H5Activity.class,account);
                break;
            case 5: // 考试记录
            case 6:
                startActivity(ExamMyHistoryActivity.class);
                break;
            case 7: // 直播安排
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 6);
                bundle.putString("url", Address.H5URL + Address.LIVE_SCHEDULE_URL_LEVEL2);
                startActivity(H5Activity.class, bundle);
                break;
            case 8: // 我的作业
                Bundle clockInBundle = new Bundle();
                clockInBundle.putInt("tag", 7);
                clockInBundle.putString("url", Address.H5URL + Address.MY_WORK_URL);
                startActivity(H5Activity.class, clockInBundle);
                break;
            case 9: // 我的问答
                startActivity(MyQuestionActivity.class);
                break;
            case 11: // 我的订单
                startActivity(MyOrderActivity.class);
                break;
            case 15: // 签名
                Bundle signatureBundle = new Bundle();
                signatureBundle.putInt("tag", 4);
                signatureBundle.putString("url", Address.H5URL + Address.SIGNATURE_URL);
                startActivity(H5Activity.class,signatureBundle);
                break;
            case 16: // 系统浏览器
                openSystemBrowser(link);
                break;
        }
    }

    /**
     * 打开系统自带浏览器
     */
    private void openSystemBrowser(String link){
        // A link is accepted if it is non-empty and contains "http" anywhere, so https links also
        // pass. Anything else gets a toast instead.
        if(!TextUtils.isEmpty(link) && link.contains("http")){
            Intent playGpIntent = new Intent();
            // ACTION_VIEW with the parsed URI lets the system choose an app that can show the
            // link.
            playGpIntent.setAction(Intent.ACTION_VIEW);
            playGpIntent.setData(Uri.parse(link));
            startActivity(playGpIntent);
        }else{
            Toast.makeText(this, "可能不是一个正确的网络链接", Toast.LENGTH_SHORT).show();
        }
    }

    // 课程详情
    private void openCourseDetail(int courseId, String courseType){
        // The course id and type go to whichever detail screen opens.
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
        // Java matches case labels no matter where default is written, so "LIVE" and "SMALL" go to
        // their own pages and any other type goes to the general course detail. In each branch
        // DemoApplication.isNewDetail chooses the V2 screen over the older one.
        switch (courseType) {
            default:
                if (DemoApplication.isNewDetail) {
                    startActivity(CourseDetailV2Activity.class, bundle);
                } else {
                    startActivity(CourseDetailActivity.class, bundle);
                }
                break;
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
        }
    }
}
