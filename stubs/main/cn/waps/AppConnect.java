// Stand-in for the waps ad SDK's AppConnect: there is no ad network here, so no pop-up ad is
// loaded or shown and nothing is sent.
package cn.waps;

import android.content.Context;

public class AppConnect {
	private static AppConnect instance;

	public static AppConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null)
			instance = new AppConnect();
		return instance;
	}

	public void initPopAd(Context context) {
	}

	public void showPopAd(Context context) {
	}
}
