// Stand-in for cocos2d-android's CCRotateTo: turns the node to an angle.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCAction {
	private final float end;
	private float begin;

	private CCRotateTo(float duration, float angle) {
		super(duration);
		end = angle;
	}

	public static CCRotateTo action(float duration, float angle) {
		return new CCRotateTo(duration, angle);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		// Here the turn runs straight to the angle; cocos2d-android takes the shorter way, at most
		// 180 degrees.
		begin = target.getRotation();
	}

	@Override
	protected void update(float t) {
		target.setRotation(begin + (end - begin) * t);
	}
}
