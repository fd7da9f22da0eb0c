/*
 * Receives one upper-case letter, A to Z, from LetterView's touch handling.
 */
package com.jaldavo.international.ui;

/**
 * 字母索引触摸回调
 */
public interface OnLetterChangeListener {
	void onLetterChanged(String letter);
}
