// Stand-in for the waps ad SDK's banner: there is no ad network here, so the banner stays empty.
package cn.waps;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView {
	public AdView(Context context, LinearLayout layout) {
	}

	public void DisplayAd() {
	}
}
