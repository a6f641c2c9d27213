// Stand-in for cocos2d-android's CCCallFunc: calls a public method without arguments, at once.
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.actions.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCAction {
	private final Object receiver;
	private final Method method;

	private CCCallFunc(Object receiver, Method method) {
		super(0);
		this.receiver = receiver;
		this.method = method;
	}

	public static CCCallFunc action(Object receiver, String selector) {
		try {
			return new CCCallFunc(receiver, receiver.getClass().getMethod(selector));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	protected void update(float t) {
		CCNode.invoke(receiver, method);
	}
}
