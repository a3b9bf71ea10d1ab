/*
 * Wraps the promotion, settlement-account, settlement and income endpoints of
 * RetrofitUtil.getDemoApi() for presenters. Each public method forwards its arguments unchanged,
 * in the same order, to the API method of the same name and passes the returned Observable through
 * io(); the class keeps no state and never subscribes itself. Callers supply key, sign and
 * timeStamp. In the shown presenters, sign is computed from a sorted map of the other parameters,
 * so those values must match what is passed here.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.AgentIncomeEntity;
import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.CheckAgentAccountEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.SettlementIncomeEntity;
import com.talrivel.saas.entity.SettlementListEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 推广：推广员、结算账户、结算、收益的请求。请求在 io 线程发出，结果回到主线程。
 */
public class PromotionModel {

    /** 推广员人数 */
    public Observable<BaseBean<Integer>> openExtension(String key, String sign, String timeStamp) {
        return io(RetrofitUtil.getDemoApi().openExtension(key, sign, timeStamp));
    }

    /** 申请成为推广员 */
    public Observable<PublicEntity> openAgentUser(String key, String sign, String timeStamp, String userId) {
        return io(RetrofitUtil.getDemoApi().openAgentUser(key, sign, timeStamp, userId));
    }

    /** 推广员的结算账户 */
    public Observable<CheckAgentAccountEntity> queryAgentUserAccount(String key, String sign, String timeStamp, String userId) {
        return io(RetrofitUtil.getDemoApi().queryAgentUserAccount(key, sign, timeStamp, userId));
    }

    /** 绑定或更换结算账户（accountType：2 微信，1 支付宝） */
    public Observable<PublicEntity> bindAgentAccount(String key, String sign, String timeStamp, String userId, String accountType, String account, String name) {
        // accountType is a String, so the account codes go out as text, such as "2" for WeChat.
        return io(RetrofitUtil.getDemoApi().bindAgentAccount(key, sign, timeStamp, userId, accountType, account, name));
    }

    /** 可结算收益 */
    public Observable<BaseBean<Double>> countAvailableIncome(String key, String sign, String timeStamp, String agentId) {
        return io(RetrofitUtil.getDemoApi().countAvailableIncome(key, sign, timeStamp, agentId));
    }

    /** 把可结算收益结算到某类账户 */
    public Observable<SettlementIncomeEntity> settlementIncomeInfo(String key, String sign, String timeStamp, String userId, String accountType) {
        // Takes userId and accountType, while countAvailableIncome and querySettlementList
        // identify the agent by agentId; the two ids are separate parameters.
        return io(RetrofitUtil.getDemoApi().settlementIncomeInfo(key, sign, timeStamp, userId, accountType));
    }

    /** 结算记录（page 从 1 起） */
    public Observable<SettlementListEntity> querySettlementList(String key, String sign, String timeStamp, String agentId, String page) {
        return io(RetrofitUtil.getDemoApi().querySettlementList(key, sign, timeStamp, agentId, page));
    }

    /** 推广收益：合计和明细 */
    public Observable<AgentIncomeEntity> queryAgentIncome(String key, String sign, String timeStamp, String userId, String page) {
        return io(RetrofitUtil.getDemoApi().queryAgentIncome(key, sign, timeStamp, userId, page));
    }

    /** 一次结算的明细 */
    public Observable<AgentIncomeEntity> querySettlementDetail(String key, String sign, String timeStamp, String userId, String settlementId) {
        // Returns AgentIncomeEntity like queryAgentIncome and queryQaGains, which lets
        // AgentIncomePresenter render all three through one handler.
        return io(RetrofitUtil.getDemoApi().querySettlementDetail(key, sign, timeStamp, userId, settlementId));
    }

    /** 问答收益：合计和明细 */
    public Observable<AgentIncomeEntity> queryQaGains(String key, String sign, String timeStamp, String userId, String page) {
        return io(RetrofitUtil.getDemoApi().queryQaGains(key, sign, timeStamp, userId, page));
    }

    /** 问答收益提现到余额 */
    public Observable<PublicEntity> cashQaGains(String key, String sign, String timeStamp, String userId) {
        return io(RetrofitUtil.getDemoApi().cashQaGains(key, sign, timeStamp, userId));
    }

    /**
     * Attaches schedulers without subscribing. subscribeOn makes the subscription happen on an io
     * thread, and observeOn delivers onNext, onError and onComplete on the Android main thread, so
     * subscribers may touch views. Any operator a caller chains after this also runs on the main
     * thread.
     */
    private static <T> Observable<T> io(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
