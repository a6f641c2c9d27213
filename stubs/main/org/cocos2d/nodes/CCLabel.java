// Stand-in for cocos2d-android's CCLabel: a line of text; nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	public enum TextAlignment {
		LEFT
	}

	private String string;
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

	private CCLabel(String string) {
		this.string = string;
	}

	/**
	 * Font and size are ignored here; cocos2d-android renders the text with them.
	 */
	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		return new CCLabel(string);
	}

	public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName,
			float fontSize) {
		return new CCLabel(string);
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
