// Stand-in for cocos2d-android's CCDirector: runs one scene, advancing its nodes on frames posted to
// the main thread, and hands the view's touches to its touch-enabled layers. Nothing is rendered.
package org.cocos2d.nodes;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector shared = new CCDirector();
	private GLSurfaceView view;
	private CCNode runningScene;
	private Handler handler;
	private double animationInterval = 1 / 60.0;
	private long lastFrame;
	private int deviceOrientation;
	private boolean displayFPS;

	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			handler.postDelayed(this, (long) (animationInterval * 1000));
			runningScene.visit(dt);
		}
	};

	public static CCDirector sharedDirector() {
		return shared;
	}

	public void attachInView(GLSurfaceView view) {
		this.view = view;
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	/** The view's size once it is laid out, else the screen's. */
	public CGSize displaySize() {
		if (view.getWidth() > 0)
			return CGSize.make(view.getWidth(), view.getHeight());
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	/** Turns a touch point (origin top left) into the layout's (origin bottom left). */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.make(p.x, displaySize().height - p.y);
	}

	public void setAnimationInterval(double seconds) {
		animationInterval = seconds;
	}

	public void setDeviceOrientation(int orientation) {
		// This only stores the value, whereas cocos2d-android's director also asks the activity
		// for that screen orientation.
		deviceOrientation = orientation;
	}

	public void setDisplayFPS(boolean display) {
		displayFPS = display;
	}

	public CCScene getRunningScene() {
		return (CCScene) runningScene;
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		handler = new Handler(Looper.getMainLooper());
		resume();
	}

	public void pause() {
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	public void resume() {
		if (handler == null)
			return;
		pause();
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, (long) (animationInterval * 1000));
	}

	/** Down, move and up become ccTouchesBegan, ccTouchesMoved and ccTouchesEnded. */
	public void onTouchEvent(MotionEvent event) {
		if (runningScene != null)
			deliver(runningScene, event);
	}

	private void deliver(CCNode node, MotionEvent event) {
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
			CCLayer layer = (CCLayer) node;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
				layer.ccTouchesEnded(event);
				break;
			}
		}
		for (CCNode child : new ArrayList<CCNode>(node.getChildren()))
			deliver(child, event);
	}
}
