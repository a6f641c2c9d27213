// Stand-in for cocos2d-android's CCSpawn: runs its actions together.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCAction {
	private final CCAction[] actions;

	private CCSpawn(CCAction[] actions) {
		super(0);
		this.actions = actions;
	}

	public static CCSpawn actions(CCAction... actions) {
		return new CCSpawn(actions);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		for (CCAction action : actions)
			action.start(target);
	}

	@Override
	public float step(float dt) {
		float left = dt;
		for (CCAction action : actions) {
			if (!action.isDone())
				left = Math.min(left, action.step(dt));
		}
		return left;
	}

	@Override
	public boolean isDone() {
		for (CCAction action : actions) {
			if (!action.isDone())
				return false;
		}
		return true;
	}
}
