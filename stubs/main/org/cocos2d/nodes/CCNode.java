// Stand-in for cocos2d-android's CCNode: the scene graph's node, with its schedules and actions.
// Nothing is rendered; the director advances the nodes of the running scene each frame.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.CCAction;
import org.cocos2d.types.CGPoint;

public class CCNode {
	private CCNode parent;
	private final List<CCNode> children = new ArrayList<CCNode>();
	private final List<CCAction> actions = new ArrayList<CCAction>();
	private final Map<String, Schedule> schedules = new LinkedHashMap<String, Schedule>();
	private CGPoint position = CGPoint.ccp(0, 0);
	private CGPoint anchorPoint = CGPoint.ccp(0.5f, 0.5f);
	private float scaleX = 1, scaleY = 1, rotation;
	private boolean visible = true;
	private int zOrder, tag;

	private static class Schedule {
		Method method;
		float interval, elapsed;
	}

	public void addChild(CCNode child) {
		addChild(child, 0, 0);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, 0);
	}

	/**
	 * Children stay in the order they were added, whatever z is; cocos2d-android keeps them sorted
	 * by z, and its reorderChild moves the child to its new place, while reorderChild here only
	 * sets zOrder.
	 */
	public void addChild(CCNode child, int z, int tag) {
		child.parent = this;
		child.zOrder = z;
		child.tag = tag;
		children.add(child);
	}

	/** With cleanup, the child and all its children lose their actions and schedules. */
	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (cleanup)
				child.cleanup();
		}
	}

	private void cleanup() {
		actions.clear();
		schedules.clear();
		for (CCNode child : children)
			child.cleanup();
	}

	public void reorderChild(CCNode child, int z) {
		child.zOrder = z;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.ccp(x, y);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void draw(GL10 gl) {
	}

	public void runAction(CCAction action) {
		action.start(this);
		actions.add(action);
	}

	/** Calls the public method of that name with the seconds since its last call, every interval. */
	public void schedule(String selector, float interval) {
		Schedule s = new Schedule();
		try {
			s.method = getClass().getMethod(selector, float.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(e);
		}
		s.interval = interval;
		schedules.put(selector, s);
	}

	public void unschedule(String selector) {
		schedules.remove(selector);
	}

	/** One frame: this node's schedules and actions, then its children's. */
	void visit(float dt) {
		for (Schedule s : new ArrayList<Schedule>(schedules.values())) {
			if (!schedules.containsValue(s))
				continue;
			s.elapsed += dt;
			if (s.elapsed >= s.interval) {
				float elapsed = s.elapsed;
				s.elapsed = 0;
				invoke(this, s.method, elapsed);
			}
		}
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (!actions.contains(action))
				continue;
			action.step(dt);
			if (action.isDone())
				actions.remove(action);
		}
		for (CCNode child : new ArrayList<CCNode>(children)) {
			if (child.parent == this)
				child.visit(dt);
		}
	}

	public static void invoke(Object target, Method method, Object... args) {
		try {
			method.invoke(target, args);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			throw new IllegalStateException(cause);
		}
	}
}
