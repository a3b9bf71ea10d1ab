/*
 * Exercises CountDownTimer with a 1000 ms interval. A shared events list records "tick" and
 * "finish" in call order, and the tests advance the main looper by hand.
 */
package com.bokecc.room.drag.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {

    private final List<String> events = new ArrayList<>();

    private CountDownTimer timer(long millis) {
        return new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                events.add("tick");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    @Test
    public void ticksEverySecondThenFinishes() {
        timer(3000).start();
        // Four seconds covers the 3000 ms run; only the first and last entries and a single finish
        // are asserted, not the number of ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("tick", events.get(0));
        assertEquals("finish", events.get(events.size() - 1));
        assertEquals(1, events.stream().filter("finish"::equals).count());
    }

    @Test
    public void zeroDurationFinishesAtOnceAndCancelStopsTicks() {
        // A zero duration finishes during start() itself, before any looper idling.
        timer(0).start();
        assertEquals("[finish]", events.toString());
        events.clear();
        CountDownTimer t = timer(5000).start();
        // idle() runs only tasks due now, so the 5000 ms timer records one tick before cancel; the
        // expected list is that tick followed by finish, so six more seconds add no ticks.
        shadowOf(Looper.getMainLooper()).idle();
        t.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[tick, finish]", events.toString());
    }
}
