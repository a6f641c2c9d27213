// Stand-in for cocos2d-android's CGRect: an origin and a size.
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin;
	public CGSize size;

	public static CGRect make(float x, float y, float width, float height) {
		CGRect rect = new CGRect();
		rect.origin = CGPoint.make(x, y);
		rect.size = CGSize.make(width, height);
		return rect;
	}
}
