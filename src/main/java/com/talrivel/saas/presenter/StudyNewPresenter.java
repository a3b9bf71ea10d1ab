/*
 * Feeds the new study screen from six independent requests: the live and course list, the major
 * list, free lives, the banner, the last play history and unread messages. Each method resets and
 * fills the static ParameterUtils parameters, signs the fetched map, calls StudyNewModel (or
 * ChooseLessonRecommendModel for the banner) and registers the stream with addSubscription.
 * Successful results go to a matching view method, while server failures and thrown errors both
 * end in showDataError, so one error entry serves all six calls. The user id for the free-live,
 * history and unread calls is read from preferences through the Context given to the constructor.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.StudyNewContract;
import com.talrivel.saas.entity.LastPlayHistoryEntity;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.entity.StudyNewFreeLiveEntity;
import com.talrivel.saas.entity.StudyNewMajorEntity;
import com.talrivel.saas.entity.UserUnreadMsgEntity;
import com.talrivel.saas.model.ChooseLessonRecommendModel;
import com.talrivel.saas.model.StudyNewModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class StudyNewPresenter extends BasePresenter<StudyNewContract.View> implements StudyNewContract.Presenter
{

    private StudyNewModel studyNewModel;
    /**
     * Used only to read the user id from preferences, and kept for the presenter's lifetime.
     */
    private Context context;
    /**
     * Serves only the banner request; every other request goes through studyNewModel.
     */
    private ChooseLessonRecommendModel chooseLessonRecommendModel;

    public StudyNewPresenter(Context context)
    {
        this.context = context;
        this.studyNewModel = this.studyNewModel;
        // Both models are created here, so any request method can run right after construction.
        studyNewModel = new StudyNewModel();
        chooseLessonRecommendModel = new ChooseLessonRecommendModel();
    }

    @Override
    public void getLiveCourseListData()
    {
        ParameterUtils.resetParams();
        // This request has no business parameters, but the empty set is still fetched and signed.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(studyNewModel.getLiveCourseLive("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribe(new Consumer<StudyNewEntity>()
                {
                    @Override
                    public void accept(StudyNewEntity studyNewEntity)
                    {
                        if (studyNewEntity.isSuccess())
                        {
                            // The content view is shown only after a success has been delivered; a
                            // failure leaves the screen state unchanged and reports through
                            // showDataError.
                            mView.showLiveCourseListSuccess(studyNewEntity);
                            mView.showContentView();
                        }else {
                            mView.showDataError(studyNewEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable)
                    {
                        // The throwable's message is logged and also appended to the text passed
                        // to the view.
                        Log.e("zqerror", "获取直播、课程列表的接口异常1:" + throwable.getMessage());
                        mView.showDataError("获取直播、课程列表的接口异常"+throwable.getMessage());
                    }
                }));
    }

    @Override
    public void getMajorList()
    {
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(studyNewModel.getMajorList("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))

                .subscribe(new Consumer<StudyNewMajorEntity>()
                {
                    @Override
                    public void accept(StudyNewMajorEntity studyNewMajorEntity) throws Exception
                    {
                        if (studyNewMajorEntity.isSuccess())
                        {
                            // The major list follows the same pattern as the live list: deliver
                            // the data, then switch to the content view.
                            mView.showMajorListSuccess(studyNewMajorEntity);
                            mView.showContentView();
                        }else {
                            mView.showDataError(studyNewMajorEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable)
                    {
                        mView.showDataError("获取公告、专业数据异常"+throwable.getMessage());
                        Log.e("zqerror", "获取公告、专业数据异常" + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void getFreeLive()
    {
        ParameterUtils.resetParams();
        // The user id is read from preferences twice, once for signing and once as the model
        // argument. Both reads use the same key, so the values agree unless the stored id changes
        // between them.
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY)));

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(studyNewModel.getFreeLive("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY)))

                .subscribe(new Consumer<StudyNewFreeLiveEntity>()
                {
                    @Override
                    public void accept(StudyNewFreeLiveEntity studyNewFreeLiveEntity) throws Exception
                    {
                        if (studyNewFreeLiveEntity.isSuccess())
                        {
                            mView.showFreeLiveSuccess(studyNewFreeLiveEntity);
                            // This success path switches to the content view, unlike getBanner,
                            // getPlayHistory and getUserUnReadMsg.
                            mView.showContentView();
                        }else {
                            mView.showDataError(studyNewFreeLiveEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        Log.e("zqerror", "获取免费直播的接口异常2:" + throwable.getMessage());
                        mView.showDataError("获取免费直播的接口异常"+throwable.getMessage());
                    }
                }));
    }

    @Override
    public void getBanner()
    {
        String userId = PreferencesUtils.getLong(context, Constant.USERIDKEY) + "";
        userId.equals("-1");
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The banner comes from ChooseLessonRecommendModel and is signed with no parameters. A
        // success goes to showBannerSuccess without switching to the content view.
        addSubscription(chooseLessonRecommendModel.getBanner("YOUR_API_KEY",
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP)).subscribe(
                entity -> {
                    if (entity.isSuccess() ) {
                        mView.showBannerSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                },
                throwable -> {
                    Log.e("zqerror", "banner异常:"+throwable.getMessage());
                    mView.showDataError("banner数据异常"+throwable.getMessage());
                }
        ));
    }

    @Override
    public void getPlayHistory()
    {
        ParameterUtils.resetParams();
        // History is looked up by the stored user id, which is signed as "userId" and passed to
        // the model as a string.
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY)));

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(studyNewModel.getLastHistory("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY)))

                .subscribe(new Consumer<LastPlayHistoryEntity>()
                {
                    @Override
                    public void accept(LastPlayHistoryEntity lastPlayHistoryEntity) throws Exception
                    {
                        if (lastPlayHistoryEntity.isSuccess())
                        {
                            if (lastPlayHistoryEntity != null)
                            {
                                mView.showHistorySuccess(lastPlayHistoryEntity);
                            }
                            else
                            {
                                mView.showHistoryError();
                            }
                        }else {
                            // A server failure reports its message through showDataError, the same
                            // entry that thrown errors use below.
                            mView.showDataError(lastPlayHistoryEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        Log.e("zqerror", "获取最后播放记录异常:4" + throwable.getMessage());
                        mView.showDataError("获取最后播放记录异常"+throwable.getMessage());
                    }
                }));
    }

    /**
     * 获取用户未读消息
     */
    @Override
    public void getUserUnReadMsg()
    {
        ParameterUtils.resetParams();
        // Unread messages follow the same user-id steps as getFreeLive and getPlayHistory: read
        // from preferences, sign as "userId", then pass the same value as a string.
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY)));

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(studyNewModel.getUserUnreadMsg("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY)))

                .subscribe(new Consumer<UserUnreadMsgEntity>()
                {
                    @Override
                    public void accept(UserUnreadMsgEntity userUnreadMsgEntity) throws Exception
                    {
                        if (userUnreadMsgEntity.isSuccess())
                        {
                            // The unread result goes to the view without a content-view switch, so
                            // this call does not change the loading or content state itself.
                            mView.showUserUnReadMsg(userUnreadMsgEntity);
                        }else {
                            mView.showDataError(userUnreadMsgEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        Log.e("zqerror", "获取用户未读消息异常" + throwable.getMessage());
                        // A thrown error is logged and passed on with its message appended, the
                        // same as in the other five requests.
                        mView.showDataError("获取用户未读消息异常"+throwable.getMessage());
                    }
                }));
    }
}
