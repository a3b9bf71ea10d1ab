package com.bokecc.room.drag.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Ticks run on the looper of the thread that created the instance, because the Handler is bound to
 * that thread.
 */
public abstract class CountDownTimer {

	private final long countDownInterval;

	private long stopTimeInFuture;

	private final long millisInFuture;

	private static final int MSG_TICK = 1;

	public CountDownTimer(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	/**
	 * Cancelling a running countdown also calls onFinish, so subclasses get a finish callback either way.
	 */
	public final synchronized void cancel() {
		if (!cancelled)
			onFinish();

		cancelled = true;
		mHandler.removeMessages(MSG_TICK);
	}

	public final synchronized CountDownTimer start() {
		cancelled = false;
		// A duration of zero or less finishes at once, with no ticks.
		if (millisInFuture <= 0) {
			cancelled = true;
			onFinish();
			return this;
		}
		// Elapsed realtime is used so that changes to the wall clock do not shift the end time.
		stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
		mHandler.sendMessage(mHandler.obtainMessage(MSG_TICK));
		return this;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	private boolean cancelled = true;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			synchronized (CountDownTimer.this) {
				// A tick already queued before cancel is dropped here.
				if (cancelled) {
					return;
				}

				final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					cancelled = true;
					onFinish();
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);

					// take into account user's onTick taking time to execute
					long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
					long delay;

					// With a 1000 ms interval and an onTick that takes 300 ms, the delay is 700.
					// If onTick takes 2300 ms, -1300 becomes 700.
					if (millisLeft < countDownInterval) {
						// less than one interval left: delay until done
						delay = millisLeft - lastTickDuration;
						if (delay < 0)
							delay = 0;
					} else {
						delay = countDownInterval - lastTickDuration;

						// special case: user's onTick took more than interval to
						// complete, skip to next interval
						while (delay < 0)
							delay += countDownInterval;
					}

					sendMessageDelayed(obtainMessage(MSG_TICK), delay);
				}
			}
		}
	};
}
