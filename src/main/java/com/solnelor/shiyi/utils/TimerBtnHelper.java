/*
 * Drives a 60-second countdown on a button, showing the seconds left each second and keeping it
 * unclickable meanwhile; stopTimer or the natural finish re-enables it, and isTick keeps a
 * repeated start from restarting the count.
 */
package com.solnelor.shiyi.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒数计时器
 * 
 * 
 */
public class TimerBtnHelper {
	Button mBtn;
	boolean isTick = false;
	CountDownTimer countDownTimer;

	public TimerBtnHelper(Button btn) {
		mBtn = btn;
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 59400 ms left shows as 59s.
				mBtn.setText(millisUntilFinished / 1000 + "s");// 设置倒计时时间
			}

			@Override
			public void onFinish() {
				mBtn.setText("重新获取");
				isTick = false;
				mBtn.setClickable(true);
			}
		};
	}

	public void startTimer() {
		if (!isTick) {
			isTick = true;
			countDownTimer.start();
			mBtn.setClickable(false);
		}
	}

	public void stopTimer() {
		if (isTick) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			mBtn.setClickable(true);
			mBtn.setText("获取验证码");
			isTick = false;
		}
	}

}
