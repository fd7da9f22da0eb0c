/*
 * One callback can serve several layouts, since each call passes back the layout that was clicked.
 */
package com.jaldavo.international.ui;

/**
 * 按下动画结束后的点击回调
 */
public interface AnimClickListener {
	void onAnimClick(AnimRelativeLayout view);
}
