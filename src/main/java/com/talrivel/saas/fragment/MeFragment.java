/*
 * Drives the account tab by asking MeFragmentPresenter for user info, the shop switch, the points
 * name, coupons and the unread message count. The presenter answers through the contract's View
 * callbacks, which fill in the avatar, name and badges and show or hide entries. Refreshes run
 * from initData, onResume, onHiddenChanged, doRetry and onActivityResult. Taps go through
 * onViewClicked, which sends logged-out users to login (except for settings) and otherwise opens
 * the matching screen. A coupon dialog appears at most once per 24 hours, timed by a stored
 * timestamp, and a sticky EventBus Message resets the header to its logged-out look.
 */
package com.talrivel.saas.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.AdvisoryActivity;
import com.talrivel.saas.activity.CouponActivity;
import com.talrivel.saas.activity.DateCheckInActivity;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.MainActivity;
import com.talrivel.saas.activity.MyCourseAct;
import com.talrivel.saas.activity.MyMemberActivity;
import com.talrivel.saas.activity.MyOrderActivity;
import com.talrivel.saas.activity.MyQuestionActivity;
import com.talrivel.saas.activity.MyTopicActivity;
import com.talrivel.saas.activity.PersonalCenterActivity;
import com.talrivel.saas.activity.PrePromotionCenterActivity;
import com.talrivel.saas.activity.PromotionCenterActivity;
import com.talrivel.saas.activity.StudyCenterActivity;
import com.talrivel.saas.activity.SysFeedBackActivity;
import com.talrivel.saas.activity.SysSettingActivity;
import com.talrivel.saas.activity.SystemMessageActivity;
import com.talrivel.saas.activity.TotalIncomeActivity;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.MeFragmentContract;
import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.CouponActivityEntity;
import com.talrivel.saas.entity.LoginEvent;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.UserUnreadMsgEntity;
import com.talrivel.saas.exam.acticity.ExamMyHistoryActivity;
import com.talrivel.saas.presenter.MeFragmentPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.NoDoubleClickUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.UriUtils;
import com.talrivel.saas.widget.ClosePop;
import com.talrivel.saas.widget.TakeCouponDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment<MeFragmentPresenter, PublicEntity> implements MeFragmentContract.View {

    @BindView(R.id.is_apply_promotion)
    ImageView applyPromotion;
    @BindView(R.id.me_message_num_tv)
    ImageView messageNumTv;
    @BindView(R.id.me_avator_simg)
    SimpleDraweeView meAvatorSimg;
    @BindView(R.id.me_nickName)
    TextView meNickName;
    @BindView(R.id.me_my_member)
    TextView meMyMember;
    @BindView(R.id.me_my_download)
    TextView meMyDownload;
    //会员icon
    @BindView(R.id.me_is_vip)
    ImageView meIsVip;
    //会员线
    @BindView(R.id.me_my_member_line)
    View memberLine;
    @BindView(R.id.me_my_playHistory)
    LinearLayout liveCurriculum;
    @BindView(R.id.me_sign_text)
    TextView meSignText;
    @BindView(R.id.my_credit_tv)
    TextView myCreditTv;
    @BindView(R.id.has_live_image)
    ImageView hasLiveImage;

    /**
     * Promotion explanation text from the user info; it is passed to PromotionCenterActivity when
     * the agent check returns 2.
     */
    private String explain;
    private boolean isAgentUser;
    private MeFragmentPresenter meFragmentPresenter;
    /**
     * Stays null until the first showDataSuccess. onViewClicked treats a null entity like a
     * logged-out user and routes to login.
     */
    private PublicEntity publicEntity;
    private PublicEntity.EntityBean entity;
    /**
     * Created in initData and reused on every personal-center tap, so its PERSONAL_INFO entry is
     * overwritten each time.
     */
    private Bundle bundle;
    /**
     * Set by showDownload and read by openAdvisory. It is either a web address or a phone number,
     * depending on isPhoneCall.
     */
    private String webUrl;
    private String isPhoneCall;
    /**
     * Cached from showDataSuccess and handed to MyMemberActivity.
     */
    private String userAvatarUrl, userName;
    /**
     * Built once in initView. showCouponData and takeCouponSuccess both use this same instance.
     */
    private TakeCouponDialog takeCouponDialog;
    /**
     * Chooses the branch in showCheckAgentSuccess. The distribution-center tap sets it to false
     * before calling checkAgentUser.
     */
    private boolean isInMySettlement;
    private Bundle firstBundle;

    /**
     * Re-requests user info and coupons. The unread count is fetched only when the stored user ID
     * differs from the default ID; otherwise the badge is hidden.
     */
    @Override
    protected void doRetry() {
        meFragmentPresenter.getUserInfo();
        // The user ID is read as a long from preferences and sent as a string. With no login, this
        // is the default ID's text.
        meFragmentPresenter.getCouponList(String.valueOf(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY)));
        if (localUserId != Constant.USERDEFAULTID) {
            meFragmentPresenter.getUserUnReadMsg();
        } else {
            messageNumTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_me;
    }

    @Override
    public MeFragmentPresenter getPresenter() {
        // Kept in a field so every call in this class reaches the same presenter instance that
        // this method returns.
        meFragmentPresenter = new MeFragmentPresenter(getActivity());
        return meFragmentPresenter;
    }

    @Override
    protected void initView() {
        // showCouponData calls isVisible on this dialog, so the dialog must exist before any
        // coupon result arrives.
        takeCouponDialog = new TakeCouponDialog();
        if (localUserId != Constant.USERDEFAULTID) {
            meFragmentPresenter.getUserUnReadMsg();
        } else {
            messageNumTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.firstBundle = savedInstanceState;
        // 注册eventBus事件监听
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Done before the four requests so they run with this view attached.
        meFragmentPresenter.attachView(this, getActivity());
        bundle = new Bundle();
        meFragmentPresenter.getUserInfo();
        meFragmentPresenter.getShopSwitch();
        meFragmentPresenter.getIntegralName();
        meFragmentPresenter.getCouponList(String.valueOf(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY)));
    }

    @Override
    protected int injectTarget() {
        return R.id.me_state_View;
    }

    /**
     * Each flag toggles its entry between VISIBLE and GONE. The consult address and mode are
     * stored for openAdvisory.
     */
    @Override
    public void showDownload(boolean isShowDownload, String webUrl, String isPhoneCall, boolean hasLive) {
        if (isShowDownload) {//是否展示我的下载
            meMyDownload.setVisibility(View.VISIBLE);
        } else {
            meMyDownload.setVisibility(View.GONE);
        }
        if (hasLive) {//是否展示上课记录
            liveCurriculum.setVisibility(View.VISIBLE);
        } else {
            liveCurriculum.setVisibility(View.GONE);
        }
        this.webUrl = webUrl;
        this.isPhoneCall = isPhoneCall;
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void showDataError(String errMessage) {
        // Only the exact logout message string reacts. The cast requires the host to be
        // MainActivity, or it throws ClassCastException.
        if (getResources().getString(R.string.logout).equals(errMessage)) {
            ((MainActivity) getActivity()).showLogoutDialog();
            // 发送eventBus事件
            EventBus.getDefault().post(new LoginEvent());
        }
    }

    /**
     * With show/hide fragment switching, this refreshes the same data as initData when the tab
     * becomes visible again. The unread count is not refreshed here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            meFragmentPresenter.getUserInfo();
            meFragmentPresenter.getShopSwitch();
            meFragmentPresenter.getIntegralName();
            meFragmentPresenter.getCouponList(String.valueOf(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getTimeTips();
        meFragmentPresenter.getUserInfo();
        meFragmentPresenter.getShopSwitch();
        meFragmentPresenter.getIntegralName();
        // Re-read on every resume so a login or logout on another screen decides whether the
        // unread count is fetched.
        localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        if (localUserId != Constant.USERDEFAULTID)
            meFragmentPresenter.getUserUnReadMsg();
        else
            messageNumTv.setVisibility(View.GONE);
    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {
        entity = publicEntity.getEntity();
        this.publicEntity = publicEntity;
        // promoteOpen becomes true only for the exact string "ON" and is shared through
        // DemoApplication.
        DemoApplication.promoteOpen = this.publicEntity.getAgentSwitch().equals("ON");
        if(publicEntity.getEntity().getAvatar() !=null) {
            userAvatarUrl = publicEntity.getEntity().getAvatar();
            meAvatorSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, userAvatarUrl));
        }
        // Falls back to the mobile number when the nickname is null or empty. The resulting name
        // is also saved to preferences under USER_NAME_KEY.
        userName = TextUtils.isEmpty(publicEntity.getEntity().getNickname()) ? publicEntity.getEntity().getMobile() : publicEntity.getEntity().getNickname();
        PreferencesUtils.putString(requireActivity(),Constant.USER_NAME_KEY,userName);
        meNickName.setText(userName);
        isAgentUser = publicEntity.getEntity().isAgentUser();
        publicEntity.getAgentSwitch();
        if (isAgentUser) {
            applyPromotion.setVisibility(View.GONE);
        } else {
            applyPromotion.setVisibility(View.VISIBLE);
        }
        // The member entry and its divider are shown for any selaSwitch value except 1. This
        // method never hides them again.
        if (publicEntity.getSelaSwitch() != 1) {
            meMyMember.setVisibility(View.VISIBLE);
            memberLine.setVisibility(View.VISIBLE);
        }
        explain = publicEntity.getEntity().getExplain();
        // The explanation is also copied to the DemoApplication static.
        DemoApplication.promoteExplain = explain;
        if (publicEntity.getEntity().isMemberUser()) {
            meIsVip.setVisibility(View.VISIBLE);
        } else {
            meIsVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showIntegralName(String integralName,boolean hasLive) {
        // For example, the name "积分" gives the label "我的积分".
        myCreditTv.setText(String.format("我的%s", integralName));
        hasLiveImage.setVisibility(hasLive ? View.VISIBLE : View.GONE);
    }

    /**
     * The badge is an image, so the count itself is never displayed. Zero hides it, and any other
     * value, including 100 or more, shows it.
     */
    @Override
    public void showUserUnReadMsg(UserUnreadMsgEntity userUnreadMsgEntity) {
        int msgNum = userUnreadMsgEntity.getEntity();
        if (msgNum == 0) {
            messageNumTv.setVisibility(View.GONE);
        } else if (msgNum >= 100) {
            messageNumTv.setVisibility(View.VISIBLE);
        } else {
            messageNumTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.me_avator_simg, R.id.me_personal_center, R.id.me_message, R.id.me_my_order, R.id.me_my_feedback, R.id.me_my_member, R.id.me_my_course, R.id.me_my_download, R.id.me_my_popularize, R.id.me_my_cons, R.id.me_my_topic, R.id.me_my_work, R.id.me_my_ticket, R.id.me_my_question, R.id.me_my_playHistory, R.id.me_my_setting, R.id.me_my_exam, R.id.me_my_account, R.id.me_my_credit, R.id.me_my_msg, R.id.me_check_in})
    public void onViewClicked(View view) {
        // Taps that come too quickly after the previous one are dropped before any navigation.
        if (NoDoubleClickUtils.isFastClick())
            return;
        // Logged out means the stored ID equals the default, or no user info has arrived yet. In
        // either case, every button except settings opens login with the inherited bundleHere.
        if (PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID || entity == null) {
            if (view.getId() != R.id.me_my_setting) {//系统设置无需登录
                startActivity(LoginActivity.class,bundleHere);
                return;
            }
        }
        switch (view.getId()) {
            case R.id.me_avator_simg:
            case R.id.me_personal_center:
                //个人中心
                if (entity != null) {
                    bundle.putSerializable(Constant.PERSONAL_INFO, entity);
                    Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                    intent.putExtras(bundle);
                    // Request code 1. onActivityResult refreshes user info and coupons for any
                    // request and result code, so edits made there show up on return.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.me_message:
            case R.id.me_my_msg:
                //我的消息
                startActivity(SystemMessageActivity.class);
                break;
            case R.id.me_check_in:
                //日期签到
                startActivity(DateCheckInActivity.class);
                break;
            case R.id.me_my_order:
                //我的订单
                startActivity(MyOrderActivity.class);
                break;
            case R.id.me_my_account:
                //我的钱包
                Bundle accountBundle = new Bundle();
                // H5Activity pages are told apart by the tag: 1 wallet, 2 points, 7 works, 6 class
                // records. The url is the H5 base address plus a page path.
                accountBundle.putInt("tag", 1);
                accountBundle.putString("url", Address.H5URL + Address.ACCOUNT_URL);
                startActivity(H5Activity.class, accountBundle);
                break;
            case R.id.me_my_credit:
                //我的积分
                Bundle creditBundle = new Bundle();
                creditBundle.putInt("tag", 2);
                creditBundle.putString("url", Address.H5URL + Address.CREDIT_URL);
                startActivity(H5Activity.class, creditBundle);
                break;
            case R.id.me_my_feedback:
                //意见反馈
                startActivity(SysFeedBackActivity.class);
                break;
            case R.id.me_my_member:
                //我的会员
                Bundle memberBundle=new Bundle();
                memberBundle.putString(Constant.USER_NAME_KEY,userName);
                memberBundle.putString(Constant.USER_HEAD_URL,userAvatarUrl);
                startActivity(MyMemberActivity.class,memberBundle);
                break;
            case R.id.me_my_course:
                //我的课程
                startActivity(StudyCenterActivity.class);
                break;
            case R.id.me_my_download:
                //我的下载
                Bundle downloadBundle=new Bundle();
                downloadBundle.putBoolean("download",true);
                startActivity(MyCourseAct.class,downloadBundle);
                break;
            // There are three outcomes. Switch not "ON" shows ClosePop, a non-agent user opens the
            // pre-promotion screen, and an agent user triggers checkAgentUser, whose answer
            // arrives in showCheckAgentSuccess.
            case R.id.me_my_popularize:
                //分销中心
                if (publicEntity != null) {
                    if (publicEntity.getAgentSwitch().equals("ON")) {
                        if (isAgentUser) {
                            isInMySettlement = false;
                            meFragmentPresenter.checkAgentUser();
                        } else {
                            startActivity(PrePromotionCenterActivity.class);
                        }
                    } else {
                        new ClosePop(getActivity()).showPopupWindow();
                    }
                }
                break;
            case R.id.me_my_ticket:
                //优惠券
                startActivity(CouponActivity.class);
                break;
            case R.id.me_my_exam:
                //我的考试
                startActivity(ExamMyHistoryActivity.class);
                break;
            case R.id.me_my_topic:
                //我的话题
                startActivity(MyTopicActivity.class);
                break;
            case R.id.me_my_work:
                //我的作品
                Bundle workBundle = new Bundle();
                workBundle.putInt("tag", 7);
                workBundle.putString("url", Address.H5URL + Address.MY_WORK_URL);
                startActivity(H5Activity.class, workBundle);
                break;
            case R.id.me_my_question:
                // 我的问答
                startActivity(MyQuestionActivity.class);
                break;
            case R.id.me_my_cons:
                // 在线咨询
                openAdvisory();
                break;
            case R.id.me_my_playHistory:
                // 上课记录
                Bundle bundle=new Bundle();
                bundle.putInt("tag",6);
                bundle.putString("url",Address.H5URL+Address.LIVE_SCHEDULE_URL_LEVEL2);
                startActivity(H5Activity.class,bundle);
                break;
            case R.id.me_my_setting:
                // 系统设置
                startActivity(SysSettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes regardless of requestCode or resultCode, even when the user cancels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        meFragmentPresenter.getUserInfo();
        meFragmentPresenter.getCouponList(String.valueOf(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY)));
    }

    @Override
    public void unRegisterSomething() {
        // 注销eventBus事件监听
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Being sticky, a matching Message posted before this fragment registered is still delivered
     * on registration. Delivery happens on the main thread because views are touched.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateUserInfo(Message message) {
        // Only what 27 with arg1 28 resets the header. Any other Message is ignored.
        if (message.what == 27 && message.arg1 == 28) {
            meAvatorSimg.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar));
            meNickName.setText("未登录");
            meIsVip.setVisibility(View.GONE);
        }
    }

    /**
     * When the flag is false, entity 2 opens the promotion center with the explanation text, and
     * any other value shows the server's message as a toast.
     */
    @Override
    public void showCheckAgentSuccess(BaseBean<Integer> baseBean) {
        if (isInMySettlement) {
            startActivity(TotalIncomeActivity.class);
        } else {
            if (baseBean.getEntity() == 2) {
                Bundle bundle1=new Bundle();
                bundle1.putString("explain",explain);
                startActivity(PromotionCenterActivity.class,bundle1);
            } else {
                showShortToast(baseBean.getMessage());
            }
        }
    }


    @Override
    public void showCouponData(List<CouponActivityEntity.EntityBean> couponData) {
        // The dialog is updated if it is visible, or opened when at least 86,400,000 ms have
        // passed since the stored "currentTime". For example, if the dialog was last shown at time
        // T, hidden data arriving at T+23h is ignored, while data arriving at T+25h opens it and
        // resets the timestamp.
        if (takeCouponDialog.isVisible() || System.currentTimeMillis() >= PreferencesUtils.getLong(getActivity(), "currentTime") + 24 * 60 * 60 * 1000) {
            if (!takeCouponDialog.isVisible()) {
                takeCouponDialog.setCouponData(couponData);
                takeCouponDialog.setOnTakeCouponListener(new TakeCouponDialog.OnTakeCouponListener() {
                    @Override
                    public void onTakeCoupon(String couponId) {
                        // false marks a single-coupon claim. takeCouponSuccess receives it as
                        // takeAll.
                        mPresenter.takeCourseCoupon(String.valueOf(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY)), couponId, false);
                    }

                    @Override
                    public void onTakeAllCoupon(String couponId) {
                        // true marks a claim-all request, which closes the dialog on success.
                        mPresenter.takeCourseCoupon(String.valueOf(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY)), couponId, true);
                    }
                });
                takeCouponDialog.show(getFragmentManager(), "TakeCouponDialog");
                // Stored right after showing, so the next 24-hour window starts from this moment.
                PreferencesUtils.putLong(getActivity(), "currentTime", System.currentTimeMillis());
            } else {
                // Already open, so only its list is replaced. This is how a reload after a single
                // claim refreshes the visible dialog.
                takeCouponDialog.setCouponData(couponData);
            }
        }
    }

    @Override
    public void takeCouponSuccess(boolean takeAll, boolean success) {
        // A successful single claim reloads the coupon list, which returns through showCouponData
        // into the open dialog. Claim-all success and any failure close the dialog.
        if (success) {
            if (!takeAll)
                mPresenter.getCouponList(String.valueOf(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY)));
            else {
                takeCouponDialog.cancel();
            }
        } else {
            takeCouponDialog.cancel();
        }
    }

    /**
     * Picks a greeting from the current hour in the device's default time zone.
     */
    private void getTimeTips() {

        long newTime = System.currentTimeMillis();

        SimpleDateFormat hourFormat = new SimpleDateFormat("HH");

        // "HH" gives 0 to 23, and the ranges below cover every hour. For example, 22 gives the
        // evening text, while 23 and 5 both give the late-night text.
        int dayHour = Integer.parseInt(hourFormat.format(new java.util.Date(newTime)));

        if(dayHour >= 23 || dayHour < 6)
            meSignText.setText("深夜了，注意休息，劳逸结合更有效率");
        else if(dayHour >= 6 && dayHour < 8)
            meSignText.setText("早晨好，一天之计在于晨，快来学习吧");
        else if(dayHour >= 8 && dayHour < 11)
            meSignText.setText("上午好，欢迎来到学习中心，开启学习之旅");
        else if(dayHour >= 11 && dayHour < 13)
            meSignText.setText("中午好，午饭吃好吃多，才有力气学习哟");
        else if(dayHour >= 13 && dayHour < 17)
            meSignText.setText("下午好，小憩一下，轻松开启学习之旅");
        else if(dayHour >= 17 && dayHour < 19)
            meSignText.setText("傍晚好，站起来，走一走，休息一下再学习");
        else if(dayHour >= 19 && dayHour < 23)
            meSignText.setText("晚上好，少食多餐，为大脑提供充分的学习空间");

    }
    public void openAdvisory() {
        // An empty or null address shows a toast instead.
        if (!TextUtils.isEmpty(webUrl)) {
            // "1" opens the address in the in-app advisory page. Any other value, including null,
            // treats webUrl as a phone number for the dialer.
            if ("1".equals(isPhoneCall)) {
                Bundle adviceBundle = new Bundle();
                adviceBundle.putString("WEB_URL", webUrl);
                startActivity(AdvisoryActivity.class, adviceBundle);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                // The dialer intent carries NEW_TASK and only fills in the number; the user still
                // places the call.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }
    }

}
