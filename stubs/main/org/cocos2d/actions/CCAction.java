// Stand-in for cocos2d-android's actions: an action runs on one node for its duration, moving its
// property linearly from the value at its start; a zero duration ends at its first step.
package org.cocos2d.actions;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;
	protected final float duration;
	private float elapsed;

	protected CCAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode target) {
		this.target = target;
		elapsed = 0;
	}

	/** Advances the action by dt seconds and returns what is left of dt after it ended. */
	public float step(float dt) {
		float left = duration - elapsed;
		if (dt >= left) {
			elapsed = duration;
			dt -= left;
		} else {
			elapsed += dt;
			dt = 0;
		}
		update(duration == 0 ? 1 : elapsed / duration);
		return dt;
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	/** Sets the property for t, from 0 at the start to 1 at the end. */
	protected void update(float t) {
	}
}
