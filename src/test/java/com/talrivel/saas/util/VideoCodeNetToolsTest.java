package com.talrivel.saas.util;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.entity.AudioPayEvent;
import com.talrivel.saas.entity.PlayCodeInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The play check the audio page and the download screen use: a lesson that needs buying asks
 * for it, a lesson of a course studied in order waits for the previous one, and a playable
 * lesson's play code reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCodeNetToolsTest {

    private final List<Integer> payEvents = new ArrayList<>();
    private final List<String> results = new ArrayList<>();
    private VideoCodeNetTools tools;

    @Subscribe
    public void onPay(AudioPayEvent event) {
        payEvents.add(event.getNeedBuy());
    }

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        Store.User user = new Store.User();
        StandIn.store().addUser(user);
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, user.id);
        // the tools read the user id once, when they are first made
        Field instance = VideoCodeNetTools.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        tools = VideoCodeNetTools.getInstance();
        tools.setNetCheckPlayDataListener(new VideoCodeNetTools.NetCheckPlayDataListener() {
            @Override
            public void checkPlaySuccess(PlayCodeInfoEntity entity) {
                results.add("code:" + entity.getEntity().getMaterial().getPlayUrl());
            }

            @Override
            public void checkPlayFailed(String msg) {
                results.add("failed:" + msg);
            }

            @Override
            public void needBuy() {
                results.add("needBuy");
            }
        });
        EventBus.getDefault().register(this);
        Store.Order order = new Store.Order();
        order.orderNo = "V" + System.nanoTime();
        order.userId = user.id;
        order.status = "SUCCESS";
        order.createTime = System.currentTimeMillis();
        order.goods.add(new Store.Goods("COURSE", 102));
        synchronized (StandIn.store()) {
            StandIn.store().orders.add(order);
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void checkPlayRules() {
        // previous lesson not finished: only a toast, no play code
        tools.checkPlay("102", "1022", "102", "1021");
        StandIn.await(() -> "请先完成上一节的学习".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());

        // sale stopped: the listener is asked to buy and the value goes out on the bus
        tools.checkPlay("103", "1031", "103", "0");
        StandIn.await(() -> !payEvents.isEmpty());
        assertEquals(Integer.valueOf(3), payEvents.get(0));
        assertEquals("needBuy", results.get(0));

        // the first lesson plays
        tools.checkPlay("102", "1021", "102", "0");
        StandIn.await(() -> results.size() == 2);
        assertEquals("code:code5021", results.get(1));
    }

    @Test
    public void playCodeForDownloadFailsWithTheServersReason() {
        tools.getVideoPlayCode("102", "9999", "102", "0");
        StandIn.await(() -> !results.isEmpty());
        assertEquals("failed:服务器播放地址错误! 错误代码:章节不存在", results.get(0));
    }
}
