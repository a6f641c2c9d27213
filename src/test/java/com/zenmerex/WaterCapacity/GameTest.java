package com.zenmerex.WaterCapacity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.TimerTask;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import score.ScoreServer;

/**
 * Starts SimpleGame under Robolectric on an 800x480 landscape screen (scale 1), with the score
 * server stand-in, and plays it by touches on its view, keys and time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTest {
	ActivityController<SimpleGame> controller;
	SimpleGame game;

	@Before
	public void freshProcess() throws Exception {
		// Common holds static state, so these values are reset before each test.
		ScoreServer.start();
		Common.NickAlert = 0;
		Common.NetWorkEnd = 0;
		Common.HiddenOpen = 0;
	}

	@After
	public void stopTimer() throws Exception {
		if (game != null) {
			// The timer field is private. Cancelling it stops it from firing into the next test.
			java.lang.reflect.Field second = SimpleGame.class.getDeclaredField("second");
			second.setAccessible(true);
			((TimerTask) second.get(game)).cancel();
		}
	}

	SimpleGame start(String country) {
		controller = Robolectric.buildActivity(SimpleGame.class);
		game = controller.get();
		// The country must be set before setup, which runs onCreate.
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(country);
		controller.setup();
		// Half a second lets the director run the first scene.
		idle(0.5);
		return game;
	}

	static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The page that GameLayer shows. */
	CCNode page() {
		return ((GameLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0)).Page;
	}

	/** A touch at a point of the 800x480 layout (origin bottom left). */
	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Android's y grows downward and the layout's upward, so layout y 400 is touch y 80. This
		// only holds at scale 1, which the @Config size gives.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
		game._glSurfaceView.dispatchTouchEvent(event);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// 0.6 s covers several of GameLayer's 0.1 s polls, so any page switch has happened.
		idle(0.6);
	}

	/** From the main page through the mode menu (a quadrant per mode) into that mode's stage grid. */
	void openGrid(int cata) {
		tap(416, 297);
		// Modes 1 and 3 are on the left and 2 and 4 on the right. Modes 1 and 2 are at the top (y
		// 400) and 3 and 4 at the bottom (y 180). Mode 4 taps (600, 180).
		tap(cata % 2 == 1 ? 200 : 600, cata < 3 ? 400 : 180);
	}

	/** Taps a stage of the grid's first page. */
	void tapStage(int stage) {
		// Seven stages per row, 100 apart from x 90; rows are 87 apart down from y 415. Stage 9 is
		// at (190, 328).
		tap(90 + (stage - 1) % 7 * 100, 415 - (stage - 1) / 7 * 87);
	}

	GamePlay openStage(int cata, int stage) {
		openGrid(cata);
		tapStage(stage);
		return (GamePlay) page();
	}

	Bottle bottle(int capacity) {
		// Returns the first bottle of that capacity.
		for (Bottle b : ((GamePlay) page()).BlockList) {
			if (b.MaxMuGe == capacity)
				return b;
		}
		throw new AssertionError("no bottle of " + capacity);
	}

	/** Drags a bottle from its centre through two moves and releases it. */
	void drag(Bottle b, float x, float y) {
		touch(MotionEvent.ACTION_DOWN, b.getPosition().x, b.getPosition().y);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(1);
	}

	/** Drags a bottle into the left strip, under the tap. */
	void fill(Bottle b) {
		drag(b, 100, 240);
	}

	/** Drags a bottle over another and releases it slowly. */
	void pour(Bottle from, Bottle to) {
		drag(from, to.getPosition().x, to.getPosition().y + 50);
	}

	/** Taps a bottle twice within 0.3 seconds. */
	void doubleTap(Bottle b) {
		touch(MotionEvent.ACTION_DOWN, b.getPosition().x, b.getPosition().y);
		touch(MotionEvent.ACTION_UP, b.getPosition().x, b.getPosition().y);
		// The second tap comes 0.1 s after the first, inside the 0.3 s window.
		idle(0.1);
		tap(b.getPosition().x, b.getPosition().y);
		idle(0.5);
	}

	/** Whether a visible sprite of that image shows in the node's visible tree. */
	static boolean shows(CCNode node, String image) {
		// A hidden node hides its whole subtree, so its sprites do not count.
		if (!node.getVisible())
			return false;
		if (node instanceof CCSprite && ((CCSprite) node).getName().equals(image))
			return true;
		for (CCNode child : node.getChildren()) {
			if (shows(child, image))
				return true;
		}
		return false;
	}

	/** Waits for SimpleGame's option timer to start an activity (it polls every 0.1 s). */
	static Intent nextStarted() throws InterruptedException {
		// Up to 300 tries 10 ms apart, about 3 s of real time. The timer runs on its own thread,
		// not the looper that idle() advances.
		for (int i = 0; i < 300; i++) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null)
				return intent;
			Thread.sleep(10);
		}
		throw new AssertionError("no activity started");
	}
}
