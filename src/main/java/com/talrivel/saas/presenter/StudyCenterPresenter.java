/*
 * Loads the study centre screen's data for the user whose id is stored in preferences under
 * Constant.USERIDKEY. getBasicData turns the user statistics into six label rows, splits the total
 * study time with formatStamp, and passes everything to setBasicData in one call. getCourseList
 * sends the filters and page number and forwards the list and hasNextPage flag to setCourseList.
 * Both requests are signed through the static ParameterUtils steps and registered with
 * addSubscription. Every outcome, success or failure, reaches the view through the same setter,
 * with a boolean flag in front.
 */
package com.talrivel.saas.presenter;

import android.util.Log;

import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.StudyCenterContract;
import com.talrivel.saas.entity.StudyCenterEntity;
import com.talrivel.saas.model.StudyCenterModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 学习界面的Presenter
 */

public class StudyCenterPresenter extends BasePresenter<StudyCenterContract.View>
        implements StudyCenterContract.Presenter{


    /**
     * The model is created once in the constructor and is final, so every request of this
     * presenter uses the same model.
     */
    private final StudyCenterModel mModel;

    public StudyCenterPresenter(){
        mModel = new StudyCenterModel();
    }


    @Override
    public void getBasicData() {
        // The user id is read from preferences on each call rather than kept in the presenter. It
        // is signed as the text "userId" and passed to the model as a long.
        long user_id = PreferencesUtils.getLong(DemoApplication.getAppContext(), Constant.USERIDKEY);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(user_id));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(mModel.getStudyCenterBasicData("YOUR_API_KEY",
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),
                user_id).subscribe(
                entity -> {
                    // The rows are added in a fixed order that the view receives as is: today's
                    // minutes, days in a row, finished lessons, attended lives, finished papers
                    // and total sign-ins. Each row carries its value, unit and label.
                    List<StudyCenterEntity.StudyCenterBasicData> list=new ArrayList<>();
                    if (entity.isSuccess()) {
                        list.add(new StudyCenterEntity.StudyCenterBasicData(entity.getEntity().getUser()
                                .getTodayCount(), "分钟", "今日学习"));
                        list.add(new StudyCenterEntity.StudyCenterBasicData(entity.getEntity().getUser()
                                .getContinuityCount(), "天", "连续学习"));
                        list.add(new StudyCenterEntity.StudyCenterBasicData(entity.getEntity().getUser()
                                .getFinishCount(), "节", "完成课程"));
                        list.add(new StudyCenterEntity.StudyCenterBasicData(entity.getEntity().getUser()
                                .getLiveCount(), "场", "参加直播"));
                        list.add(new StudyCenterEntity.StudyCenterBasicData(entity.getEntity().getUser()
                                .getExamNum(), "套", "完成试卷"));
                        list.add(new StudyCenterEntity.StudyCenterBasicData(entity.getEntity().getUser()
                                .getSignNum(), "天", "总签到数"));
                        // formatStamp always returns three entries, so get(0), get(1) and get(2)
                        // below are in range.
                        List<String> list1 = formatStamp(entity.getEntity().getUser().getStudyTotalTime());
                        mView.setBasicData(true,entity.getMessage(),entity.getEntity().getUser().getNickname(),
                                entity.getEntity().getUser().getAvatar(),entity.getEntity().getUser().getRanking(),
                                entity.getEntity().getServiceMap().getContext(),
                                entity.getEntity().getServiceMap().getType(),
                                entity.getEntity().getShopDataSwitch().getCountnum(),
                                entity.getEntity().getCount() > 0,
                                entity.getEntity().getShopDataSwitch().getLiveList(),
                                entity.getEntity().getShopDataSwitch().getCourseCons(),
                                list1.get(0),list1.get(1),list1.get(2),list);
                    } else {
                        // A server failure passes empty strings, zero, false flags, "0" for hours,
                        // minutes and seconds, and a null row list, so the view has to accept a
                        // null list when the first flag is false.
                        mView.setBasicData(false,entity.getMessage(),"","",0,"","",false,
                                false,false, false, "0", "0", "0",null);
                    }
                },
                throwable -> {
                    // A thrown error sends the same defaults as a server failure, with the
                    // throwable's message instead of the server's.
                    mView.setBasicData(false,throwable.getMessage(),"","",0,"","",false,
                            false,false, false, "0", "0", "0",null);
                    Log.e("demoError", "获取学习中心基础数据异常:"+throwable.getMessage());
                }
        ));
    }

    @Override
    public void getCourseList(String courseName, String expire, String subjectIds, String orderType, int page) {
        long user_id = PreferencesUtils.getLong(DemoApplication.getAppContext(), Constant.USERIDKEY);
        // The same four filter strings, the user id and the page go into the sign and into the
        // model call, so changing one side without the other makes them differ.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseName", courseName);
        ParameterUtils.putParams("expire", expire);
        ParameterUtils.putParams("subjectIds", subjectIds);
        ParameterUtils.putParams("orderType", orderType);
        ParameterUtils.putParams("userId", String.valueOf(user_id));
        ParameterUtils.putParams("currentPage", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(mModel.getStudyCenterCourseList("YOUR_API_KEY",
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),
                courseName, expire, subjectIds,orderType,user_id,page)
                .subscribe(entity -> mView.setCourseList(entity.isSuccess(),entity.getMessage(),
                        entity.getEntity().getList(),entity.getEntity().isHasNextPage())
                , throwable -> {
                    mView.setCourseList(false,throwable.getMessage(),null,false);
                    Log.e("demoError", "获取学习中心课程列表异常:" + throwable.getMessage());
                }));
    }

    /**
     * Splits seconds into hour, minute and second strings. For example, 3725 gives "1", "2", "5".
     * Hours are not capped, so whole days are counted as hours.
     */
    public List<String> formatStamp(long totalSeconds) {
        long hour = totalSeconds / 3600;
        // Taking the remainder by 3600 first keeps minutes within 0 to 59: 3725 % 3600 = 125, and
        // 125 / 60 = 2.
        long minute = totalSeconds % 3600 / 60;
        // Negative input gives negative parts, since Java's % keeps the sign of the dividend: -61
        // gives hour 0, minute -1 and second -1.
        long second = totalSeconds % 60;
        List<String> list = new ArrayList<>();
        list.add(String.valueOf(hour));
        list.add(String.valueOf(minute));
        list.add(String.valueOf(second));
        return list;
    }
}
