// Stand-in for cocos2d-android's CCSprite: an image from assets/, whose content size is the
// image's real size (or the rect's); nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private final String name;
	private CGSize contentSize;
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);
	private int opacity = 255;

	private CCSprite(String name, CGSize contentSize) {
		this.name = name;
		this.contentSize = contentSize;
	}

	public static CCSprite sprite(String name) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalStateException("missing image " + name, e);
		}
		return new CCSprite(name, CGSize.make(options.outWidth, options.outHeight));
	}

	/**
	 * Only the rect's size is used here, and its origin is ignored; cocos2d-android draws just
	 * that part of the image.
	 */
	public static CCSprite sprite(String name, CGRect rect) {
		CCSprite sprite = sprite(name);
		sprite.contentSize = CGSize.make(rect.size.width, rect.size.height);
		return sprite;
	}

	public String getName() {
		return name;
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}
}
