// Stand-in for cocos2d-android's CCFadeOut: takes a sprite's opacity down to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCAction {
	private CCFadeOut(float duration) {
		super(duration);
	}

	public static CCFadeOut action(float duration) {
		return new CCFadeOut(duration);
	}

	@Override
	protected void update(float t) {
		((CCSprite) target).setOpacity((int) (255 * (1 - t)));
	}
}
