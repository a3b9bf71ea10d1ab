/*
 * Shows and edits the user's profile. The serialized entity from the intent fills the views first,
 * then the presenter's getUserInfo reply refreshes them in showDataSuccess. Nickname, real name,
 * signature, phone and email are edited in other activities, and new values arrive as EventBus
 * messages; gender and birthday go through presenter.updateUserInfo, and applyResult displays them
 * after success. An avatar change runs permission check, photo picker, Luban compression, square
 * crop, upload through updateImg and then updataUserAvatar. refreshNum counts replies and bus
 * messages so that leaving the screen reports RESULT_OK once more than one has arrived.
 */
package com.talrivel.saas.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soundcloud.android.crop.Crop;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.PersonalCenterContract;
import com.talrivel.saas.entity.ImgEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.presenter.PersonalCenterPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ToastUtil;
import com.talrivel.saas.util.UriUtils;
import com.talrivel.saas.widget.ChangeSexPop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity<PersonalCenterPresenter, PublicEntity> implements EasyPermissions.PermissionCallbacks,
        PersonalCenterContract.View, ChangeSexPop.OnSexClickListener {

    /**
     * Set to the last map value in updateImg and read again in showDataSuccess to show the saved
     * avatar, so it has to be assigned before that reply comes back.
     */
    private String avatarUrl;
    /**
     * 真实姓名
     */
    private String userRealName;
    private String userNickName;
    /**
     * Created in initData with this activity as its click listener, so gender choices come back
     * through onSexClick.
     */
    private ChangeSexPop changeSexPop;
    /**
     * Gender last sent by onSexClick; applyResult shows it whenever isUpdateBirthday is false.
     * Starts at 0.
     */
    private int currentGender = 0;
    /**
     * 刷新次数
     */
    private int refreshNum;
    /**
     * Assigned only in getPresenter; initData and every callback use this field directly, so
     * getPresenter must run before them.
     */
    private PersonalCenterPresenter personalCenterPresenter;
    /**
     * Upload list for the avatar: created anew when the picker returns and refilled with the
     * single cropped file before the upload.
     */
    private ArrayList<File> files;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    /**
     * Checked in onActivityResult to recognise the photo picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private String imgPath;
    private String userMobileNum;
    private String userEmailNum;
    private String userInfo;
    @BindView(R.id.personal_user_realName)
    TextView personalUserRealName;
    @BindView(R.id.personal_user_nickname)
    TextView personalUserNickname;
    @BindView(R.id.personal_user_sex)
    TextView personalUserSex;
    @BindView(R.id.personal_sign)
    TextView personalSign;
    @BindView(R.id.personal_phoneNum)
    TextView personalPhoneNum;
    @BindView(R.id.personal_email)
    TextView personalEmail;
    @BindView(R.id.personal_avator_simg)
    SimpleDraweeView personalAvatorSimg;
    /**
     * Profile passed in by the previous screen; null if the extra is missing.
     */
    private PublicEntity.EntityBean entity;
    /**
     * True only while a past birthday has been sent; it tells applyResult whether a success
     * belongs to the birthday or the gender, and applyResult clears it.
     */
    private boolean isUpdateBirthday;
    /**
     * Birthday as year-month-day without zero padding, e.g. 1990-3-7, stored by the date listener
     * and shown by applyResult.
     */
    private String birthdayStr;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    /**
     * Dispatches taps on the profile rows; text edits open ChangeUserInfoActivity with
     * CHANGE_USERINFO_KEY naming the field to edit.
     */
    @OnClick({R.id.personal_title_back, R.id.personal_change_avator, R.id.personal_nickNameLayout, R.id.personal_realName_layout,
            R.id.personal_sex_layout, R.id.personal_sign_layout, R.id.ll_birthday, R.id.personal_bindingEmail_layout, R.id.personal_bindingPhone_layout,
            R.id.personal_change_pwd_layout, R.id.personal_binding_layout, R.id.personal_address_layout, R.id.personal_learning_layout})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.personal_title_back:
                // The initial getUserInfo reply brings refreshNum to 1, so RESULT_OK is set only
                // after at least one further reply or bus message; e.g. load plus one nickname
                // change gives 2.
                if (refreshNum > 1) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.personal_change_avator:
                choicePhotoWrapper();
                break;
            case R.id.personal_nickNameLayout:
                bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_NICKNAME);
                startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.personal_realName_layout:
                bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_REALNAME);
                startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.personal_sex_layout:
                changeSexPop.showPopupWindow();
                break;
            case R.id.personal_sign_layout:
                bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_SIGN);
                startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.ll_birthday: // 选择生日
                // The picker opens only if the birthday text is blank or equals the fixed literal;
                // otherwise a toast is shown, so a birthday already set can't be changed here.
                if (tvBirthday.getText().toString().trim().equals("\u586b\u5199\u751f\u65e5\u6709\u60ca\u559c\u54e6")
                        || TextUtils.isEmpty(tvBirthday.getText().toString().trim())) { // 生日没有填写才能选择,只能填写一次
                    datePickerDialog(); // 选择时间
                } else {
                    showShortToast("\u751f\u65e5\u4e0d\u53ef\u4e8c\u6b21\u4fee\u6539");
                }
                break;
            case R.id.personal_bindingEmail_layout:
                // An empty email opens the bind flow; an existing one opens the change flow and
                // passes the current address under USEREMAILNUM_KEY.
                if (TextUtils.isEmpty(personalEmail.getText().toString().trim())) {
                    bundle = new Bundle();
                    bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_EMAIL);
                    startActivity(BindingPersonalActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_EMAIL);
                    bundle.putString(Constant.USEREMAILNUM_KEY, userEmailNum);
                    startActivity(BindingPersonalActivity.class, bundle);
                }
                break;
            case R.id.personal_bindingPhone_layout:
                // Same rule as email: an empty phone number opens the bind flow, an existing one
                // opens the change flow with the number under USERMOBILENUM_KEY.
                if (TextUtils.isEmpty(personalPhoneNum.getText().toString().trim())) {
                    bundle = new Bundle();
                    bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_PHONENUM);
                    startActivity(BindingPersonalActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_PHONENUM);
                    bundle.putString(Constant.USERMOBILENUM_KEY, userMobileNum);
                    startActivity(BindingPersonalActivity.class, bundle);
                }
                break;
            case R.id.personal_change_pwd_layout:
                bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_PWD);
                startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.personal_binding_layout:
                startActivity(BindingActivity.class);
                break;
            case R.id.personal_address_layout:
                bundle = new Bundle();
                // H5Activity receives tag 3 and the address page URL built from H5URL plus
                // ADDRESS_URL.
                bundle.putInt("tag", 3);
                bundle.putString("url", Address.H5URL + Address.ADDRESS_URL);
                startActivity(H5Activity.class, bundle);
                break;
            case R.id.personal_learning_layout:
                startActivity(LearningActivity.class);
                break;

        }
    }

    /**
     * 生日
     */
    private void datePickerDialog() {

        // Today's date is read once, when the dialog is built; it is both the initial selection
        // and the bound the listener compares against.
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DATE);

        DatePickerDialog.OnDateSetListener listener = (view, year1, month1, dayOfMonth1) -> {
            // Stored before validation; it is only displayed when applyResult runs with
            // isUpdateBirthday set.
            birthdayStr = year1 + "-" + (month1 + 1) + "-" + dayOfMonth1;
            // Both dates pass through the same pattern, so the check compares calendar days only.
            // Calendar months start at 0, hence the +1: March 7 gives month1 2 and the string
            // "1990-3-7", which parses as 1990-03-07.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                Date todayDate = sdf.parse(year + "-" + (month + 1) + "-" + dayOfMonth);  // 当地的当前时间
                Date selectDate = sdf.parse(year1 + "-" + (month1 + 1) + "-" + dayOfMonth1);

                // before() is strict, so choosing today is rejected the same way as a future date.
                if (selectDate.before(todayDate)) {  // 选择的时间在当前时间之后属于不合理行为,只提交之前的时间
                    // Only the third argument is filled here; onSexClick uses the second slot for
                    // gender.
                    personalCenterPresenter.updateUserInfo(null, null, year1 + "-" + (month1 + 1) + "-" + dayOfMonth1);
                    isUpdateBirthday = true;
                } else {
                    isUpdateBirthday = false;
                    showShortToast("\u751f\u65e5\u65f6\u95f4\u5e94\u5728\u5f53\u524d\u65f6\u95f4\u4e4b\u524d");
                }

            } catch (Exception e) {
                // A parse failure leaves the flag false, so a later applyResult won't display this
                // birthday.
                e.printStackTrace();
                isUpdateBirthday = false;
            }
        };

        // The dialog opens on today's date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, listener, year, month, dayOfMonth);
        datePickerDialog.show();
    }


    @Override
    protected View injectTarget() {
        return findViewById(R.id.personal_stateView);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public PersonalCenterPresenter getPresenter() {
        // Kept in a field as well as returned, because the callbacks below call the presenter
        // directly.
        personalCenterPresenter = new PersonalCenterPresenter(this);
        return personalCenterPresenter;
    }

    @Override
    protected void initData() {
        // Guarded so that running initData again doesn't register twice; unRegisterSomething
        // removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        personalCenterPresenter.attachView(this, this);
        changeSexPop = new ChangeSexPop(this);
        changeSexPop.setOnSexClickListener(this);
        // Local intent data is shown first so the screen isn't blank while getUserInfo asks the
        // presenter for fresh data.
        getMeData();
        personalCenterPresenter.getUserInfo();
    }

    /**
     * 获取上一个Activity传递过来的用户的数据
     */

    private void getMeData() {
        // If the extra is missing, entity is null; the first getter then throws inside the try and
        // the catch leaves every view as inflated.
        entity = (PublicEntity.EntityBean) getIntent().getSerializableExtra(Constant.PERSONAL_INFO);
        try {
            if (entity.getAvatar() != null) { //设置头像
                personalAvatorSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, entity.getAvatar()));
            }
            userNickName = entity.getNickname();
            if (!TextUtils.isEmpty(entity.getBirthday())) {
                // Keeps the first 10 characters, e.g. "1990-03-07 00:00:00" becomes "1990-03-07";
                // a shorter value throws and the remaining fields are skipped by the catch.
                String substring = entity.getBirthday().substring(0, 10);
                tvBirthday.setText(substring);
            }

            // With no nickname, the mobile number is shown in its place.
            if (TextUtils.isEmpty(userNickName)) {
                personalUserNickname.setText(entity.getMobile());
            } else {
                personalUserNickname.setText(userNickName);//设置用户名
            }
            userRealName = entity.getRealName();
            personalUserRealName.setText(userRealName);//设置真实姓名

            // Gender codes other than 0, 1 and 2 leave the sex text as it was.
            switch (entity.getGender()) {   //设置用户性别
                case 0:
                    personalUserSex.setText(getResources().getString(R.string.sex_0));
                    break;
                case 1:
                    personalUserSex.setText(getResources().getString(R.string.sex_1));
                    break;
                case 2:
                    personalUserSex.setText(getResources().getString(R.string.sex_2));
                    break;
            }
            userMobileNum = entity.getMobile();
            personalPhoneNum.setText(userMobileNum);//设置手机号

            userEmailNum = entity.getEmail(); //设置邮箱
            personalEmail.setText(userEmailNum);

            userInfo = entity.getUserInfo(); //设置个性签名
            personalSign.setText(userInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示成功返回数据
     *
     * @param data 数据源
     */
    @Override
    public void showDataSuccess(PublicEntity data) {
        // Each reply is counted, whichever branch below handles it.
        ++refreshNum;
        // A reply whose message equals this fixed literal is handled as the avatar save; any other
        // reply is read as full user info, so getEntity must be non-null then.
        if (data.getMessage().equals("\u5934\u50cf\u4fdd\u5b58\u6210\u529f")) {  //上传头像
            // Uses avatarUrl from updateImg, since this branch reads nothing from the reply's
            // entity.
            personalAvatorSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, avatarUrl));
            // Posted on the default bus for other subscribers; getChangeUserInfoMsg here receives
            // it as well, counts it in refreshNum and matches no case.
            Message message = new Message();
            message.what = 27;
            message.arg1 = 28;
            EventBus.getDefault().post(message);
        } else {
            //显示用户信息
            personalAvatorSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, data.getEntity().getAvatar()));
            userNickName = data.getEntity().getNickname();
            personalUserNickname.setText(userNickName);//设置用户名
            userRealName = data.getEntity().getRealName();
            personalUserRealName.setText(userRealName);//设置真实姓名

            switch (data.getEntity().getGender()) {   //设置用户性别
                case 0:
                    personalUserSex.setText(getResources().getString(R.string.sex_0));
                    break;
                case 1:
                    personalUserSex.setText(getResources().getString(R.string.sex_1));
                    break;
                case 2:
                    personalUserSex.setText(getResources().getString(R.string.sex_2));
                    break;
            }

            userMobileNum = data.getEntity().getMobile();
            personalPhoneNum.setText(userMobileNum);//设置手机号
            userEmailNum = data.getEntity().getEmail(); //设置邮箱
            personalEmail.setText(userEmailNum);
            userInfo = data.getEntity().getUserInfo(); //设置个性签名
            personalSign.setText(userInfo);
        }
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * 相关数据的更新显示
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChangeUserInfoMsg(Message message) {

        // Every Message on the bus is counted, including codes with no case below and the avatar
        // message this activity posts itself.
        ++refreshNum;
        // Codes 14, 15, 17, 18 and 19 carry the new String in obj; a non-String obj would throw
        // ClassCastException.
        switch (message.what) {

            case 14://修改昵称
                userNickName = (String) message.obj;
                personalUserNickname.setText(userNickName);//设置用户名
                break;
            case 15://修改姓名
                userRealName = (String) message.obj;
                personalUserRealName.setText(userRealName);//设置真实姓名
                break;
            case 17://修改绑定手机号
                userMobileNum = (String) message.obj;
                personalPhoneNum.setText(userMobileNum);//设置手机号
                break;
            case 18://绑定邮箱
                userEmailNum = (String) message.obj;
                personalEmail.setText(userEmailNum);
                break;
            case 19://修改个性签名
                userInfo = (String) message.obj;
                personalSign.setText(userInfo);
                break;

        }

    }

    /**
     * 修改成功后更新生日或性别的显示
     */
    @Override
    public void applyResult() {
        // The success callback doesn't say which field changed, so the flag from datePickerDialog
        // decides. Clearing it ensures a later gender success is not shown as a birthday.
        if (isUpdateBirthday) {   // 生日
            tvBirthday.setText(birthdayStr);
            isUpdateBirthday = false;
        } else {   // 性别
            switch (currentGender) {   //设置用户性别
                case 0:
                    personalUserSex.setText(getResources().getString(R.string.sex_0));
                    break;
                case 1:
                    personalUserSex.setText(getResources().getString(R.string.sex_1));
                    break;
                case 2:
                    personalUserSex.setText(getResources().getString(R.string.sex_2));
                    break;
            }
        }
    }


    /**
     * 显示出错信息
     *
     * @param error 错误信息
     */
    @Override
    public void showDataError(String error) {
        showShortToast(error);
    }

    /**
     * 解绑定
     */
    @Override
    public void unRegisterSomething() {
        // Guarded because EventBus throws if asked to unregister an object that isn't registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;

    }

    /**
     * 按键监听
     *
     * @param keyCode 按键码
     * @param event   按键事件
     * @return 返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same refreshNum rule as the title back button; the super call still carries out the
        // normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && refreshNum > 1) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 头像修改
     */

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        //获取读取和写入的权限
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // Needs both storage write and camera permission; otherwise EasyPermissions asks for them
        // and shows the rationale text.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Camera shots go to the same external directory that getPath returns, and at most one
            // image can be chosen.
            Intent photoPickerIntent = BGAPhotoPickerActivity.newIntent(this,
                    new File(Environment.getExternalStorageDirectory(), "/268pic/image"),
                    1,
                    null,
                    false);
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this,
                    "\u56fe\u7247\u9009\u62e9\u9700\u8981\u4ee5\u4e0b\u6743\u9650:\n\n1.\u8bbf\u95ee\u8bbe\u5907\u4e0a\u7684\u7167\u7247\n\n2.\u62cd\u7167",
                    REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Step one: the picker's paths go to compression; the crop started from there returns here
        // later under Crop.REQUEST_CROP.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            //代表图片压缩的合集
            //这里只添加了一张，处理完一张再处理下一张
            files = new ArrayList<>();
            compressWithLs(BGAPhotoPickerActivity.getSelectedImages(data));

        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            Uri resultUri = Crop.getOutput(data);
            String path = resultUri.toString().replace("file://", "");
            File file = new File(path);
            // After the clear and add, the list holds exactly the newest cropped file, so the size
            // check passes and the upload starts.
            if (files != null && files.size() > 0) {
                files.clear();
            }
            files.add(file);
            if (files.size() == 1) {
                //上传裁剪后的头像
                personalCenterPresenter.updateImg(files);
            }
        }
    }

    /**
     * Luban leaves images of 100 KB or less uncompressed; each file it delivers in onSuccess
     * starts its own crop, and the picker allows only one.
     */
    private void compressWithLs(List<String> list) {
        Luban.with(this)
                .load(list) //传人要压缩的图片列表
                .ignoreBy(100)
                .setTargetDir(getPath())                        //  设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件

                        Log.i("yeyeye", file.getAbsolutePath());
                        // The crop reads the compressed file and always writes avatar.jpg in the
                        // same directory, replacing any earlier one; asSquare fixes the aspect
                        // ratio at 1:1.
                        Uri origin = Uri.parse("file://" + file.getAbsolutePath());
                        Uri destination = Uri.fromFile(new File(getPath(), "avatar.jpg"));
                        Crop.of(origin, destination).asSquare().start(PersonalCenterActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        ToastUtil.showShort("\u56fe\u7247\u51fa\u9519\u4e86~,\u9519\u8bef\u4fe1\u606f:" + e.getLocalizedMessage());
                    }
                }).launch();    //启动压缩
    }


    private String getPath() {
        // mkdirs returns false when the directory already exists, so its result is ignored and the
        // path is returned in every case.
        String path = Environment.getExternalStorageDirectory() + "/268pic/image";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * 修改性别
     *
     * @param gender 性别
     */
    @Override
    public void onSexClick(int gender) {
        // The chosen code is sent as a string in the gender slot and remembered for applyResult;
        // any other value sends nothing, but the popup still closes.
        switch (gender) {
            case 0:
                personalCenterPresenter.updateUserInfo(null, String.valueOf(0), null);
                currentGender = 0;
                break;
            case 1:
                personalCenterPresenter.updateUserInfo(null, String.valueOf(1), null);
                currentGender = 1;
                break;
            case 2:
                personalCenterPresenter.updateUserInfo(null, String.valueOf(2), null);
                currentGender = 2;
                break;
        }
        changeSexPop.dismiss();
    }

    /**
     * 权限回调
     *
     * @param requestCode 请求码
     * @param perms       权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * 权限拒绝回调
     *
     * @param requestCode 请求码
     * @param perms       权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a toast; the picker is not opened and nothing is retried.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            ToastUtil.showShort("\u60a8\u62d2\u7edd\u4e86\u4fee\u6539\u5934\u50cf\u6240\u9700\u8981\u7684\u76f8\u5173\u6743\u9650!");
        }
    }

    /**
     * 更新头像
     *
     * @param data 数据
     */
    @Override
    public void updateImg(ImgEntity data) {

        // Each map value overwrites avatarUrl, so the last entry wins; an empty map leaves the
        // previous value in place.
        for (Map.Entry<String, String> entry : data.getEntity().entrySet()) {
            Log.i("wtf", "\u5934\u50cf\u4e0a\u4f20\u6210\u529f\u8fd4\u56de\uff1a" + "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            avatarUrl = entry.getValue();
        }
        //保存上传后返回的头像链接
        personalCenterPresenter.updataUserAvatar(avatarUrl);
    }
}
