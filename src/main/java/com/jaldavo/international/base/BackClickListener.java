/*
 * Click handler that closes the activity it was built with; BaseActivity.initBackButton attaches
 * it to the back area.
 */
package com.jaldavo.international.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
