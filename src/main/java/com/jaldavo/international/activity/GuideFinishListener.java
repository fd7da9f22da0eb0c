/*
 * Handles the finish button on the last guide page: it opens MainActivity only when the activity's
 * enterMain is true, and it finishes the guide in every case.
 */
package com.jaldavo.international.activity;

import android.content.Intent;
import android.view.View;

class GuideFinishListener implements View.OnClickListener {
	final GuidePagerAdapter pagerAdapter;
	
	GuideFinishListener(GuidePagerAdapter adapter) {
		pagerAdapter = adapter;
		
	}
	
	@Override
	public void onClick(View v) {
		if (pagerAdapter.activity.enterMain) {
			Intent i = new Intent(pagerAdapter.activity, MainActivity.class);
			pagerAdapter.activity.startActivity(i);
		}
		pagerAdapter.activity.finish();
	}
}
