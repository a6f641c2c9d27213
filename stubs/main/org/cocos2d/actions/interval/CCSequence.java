// Stand-in for cocos2d-android's CCSequence: runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int index;

	private CCSequence(CCAction[] actions) {
		super(0);
		this.actions = actions;
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		index = 0;
		actions[0].start(target);
	}

	@Override
	public float step(float dt) {
		while (index < actions.length) {
			dt = actions[index].step(dt);
			if (!actions[index].isDone())
				return 0;
			if (++index < actions.length)
				actions[index].start(target);
		}
		return dt;
	}

	@Override
	public boolean isDone() {
		return index >= actions.length;
	}
}
