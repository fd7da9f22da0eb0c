/*
 * performClick plays a short shrink-and-restore animation and posts the AnimClickListener to the
 * main thread's handler so that it runs as the animation ends. The normal click handling still
 * runs at once.
 */
package com.jaldavo.international.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

/**
 * 点击时先播放按下缩放动画，动画结束后再回调监听器
 */
public class AnimRelativeLayout extends RelativeLayout {
	/**
	 * Total milliseconds of the press animation, and also the delay before the listener runs.
	 */
	private static final int DURATION = 150;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AnimClickListener animClickListener;

	public AnimRelativeLayout(Context context) {
		super(context);
		setClickable(true);
	}

	public AnimRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public AnimRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
	}

	public void setAnimClickLisner(AnimClickListener listener) {
		animClickListener = listener;
	}

	@Override
	public boolean performClick() {
		// 缩小再恢复
		ScaleAnimation anim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// With one REVERSE repeat, each half lasts DURATION / 2 = 75 ms, 75 shrinking and 75
		// restoring, for 150 ms in total.
		anim.setDuration(DURATION / 2);
		anim.setRepeatCount(1);
		anim.setRepeatMode(Animation.REVERSE);
		startAnimation(anim);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The listener is read when the delay ends, not at click time, so one set or
				// cleared in between is the one that counts.
				if (animClickListener != null) {
					animClickListener.onAnimClick(AnimRelativeLayout.this);
				}
			}
		}, DURATION);
		// Ordinary OnClickListeners fire now, before the delayed animation callback.
		return super.performClick();
	}
}
