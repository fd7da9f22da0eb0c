// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), a sharing service that is not served:
// the app shares through Android's share chooser (onekeyshare.ShareParams), so this does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing here, unlike ShareSDK's initialization.
	 */
	public static void initSDK(Context context) {
	}
}
