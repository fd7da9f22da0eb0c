/*
 * Scrolls the picker list to the position stored for a letter chosen on the letter bar. A letter
 * with no entry leaves the list where it is.
 */
package com.jaldavo.international.activity.address;

class LetterChangeListener implements
		com.jaldavo.international.ui.OnLetterChangeListener {

	final ChoosePCPActivity activity;

	LetterChangeListener(ChoosePCPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String letter) {
		if (activity.letterIndex.containsKey(letter)) {
			activity.listView.setSelection(activity.letterIndex
					.get(letter));
		}
	}
}
