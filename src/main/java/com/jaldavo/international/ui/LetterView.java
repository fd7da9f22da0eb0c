/*
 * Draws A to Z in 26 equal cells down the view's height and, while a finger is down or moving,
 * reports the letter under it. Drawing and touch divide the height the same way, so the reported
 * letter matches the one drawn in that cell.
 */
package com.jaldavo.international.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z 字母索引条，触摸到的字母通过监听器报告
 */
public class LetterView extends View {
	private static final int COUNT = 26;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnLetterChangeListener onChangeListener;

	public LetterView(Context context) {
		super(context);
		init();
	}

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LetterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnChangeListener(OnLetterChangeListener listener) {
		onChangeListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getHeight() / (float) COUNT;
		// The text size is 80% of the smaller of cell height and view width; with height 520 and
		// width 30, the cell is 20 and the size is 16.
		paint.setTextSize(Math.min(cell, getWidth()) * 0.8f);
		for (int i = 0; i < COUNT; i++) {
			// Each baseline sits 20% of a cell above that cell's bottom; with a cell of 20, A's
			// baseline is at y 16 and B's at 36.
			canvas.drawText(String.valueOf((char) ('A' + i)), getWidth() / 2f,
					cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// For example, height 520 and y 45 give 45*26/520 = 2.25, cut to 2, which is C. A y at
			// or below the bottom edge gives 26 or more and is dropped, while a y just above the
			// top truncates to 0 and still reports A. Each move reports again, even when the
			// letter has not changed.
			int index = (int) (event.getY() * COUNT / getHeight());
			if (index >= 0 && index < COUNT && onChangeListener != null) {
				onChangeListener.onLetterChanged(String.valueOf((char) ('A' + index)));
			}
		}
		// Returning true for the down event keeps the rest of the gesture coming here, even after
		// the finger slides off the view. Up and cancel events are consumed without reporting
		// anything.
		return true;
	}
}
