// Stand-in for cocos2d-android's SoundEngine: plays raw resources through a SoundPool, loading
// each one once.
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundEngine {
	private static final SoundEngine shared = new SoundEngine();
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
	private final Map<Integer, Integer> sounds = new HashMap<Integer, Integer>();

	private SoundEngine() {
		// A sound plays once its first load is done; later calls play it at once.
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
				if (status == 0)
					soundPool.play(soundId, 1, 1, 0, 0, 1);
			}
		});
	}

	public static SoundEngine sharedEngine() {
		return shared;
	}

	public void playEffect(Context context, int resId) {
		Integer soundId = sounds.get(resId);
		if (soundId == null)
			sounds.put(resId, pool.load(context, resId, 1));
		else
			pool.play(soundId, 1, 1, 0, 0, 1);
	}
}
