/*
 * Builds AdClickViewActivity under Robolectric with a webview_url extra and checks that the
 * WebView it puts first in its content view was asked to load that URL.
 */
package net.daum.mobilead.protocol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdClickViewActivityTest {
	@Test
	public void loadsTheUrlItIsGiven() {
		Intent intent = new Intent().putExtra("webview_url", "http://ads.example/landing");
		// setup() takes the activity through onCreate and onResume and makes it visible, so its
		// views exist before the test looks for them.
		AdClickViewActivity activity = Robolectric.buildActivity(AdClickViewActivity.class, intent).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The cast expects the WebView to be the content view's first child; shadowOf reads the
		// last URL passed to loadUrl.
		assertEquals("http://ads.example/landing", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}
}
