package com.zenmerex.WaterCapacity;

import org.cocos2d.types.ccColor4B;

/**
 * The game's colour layer: takes the layout scale and display size from WaterCapacity when it is
 * built.
 */
public class CCColorLayer extends org.cocos2d.layers.CCColorLayer {
	/**
	 * Copied when the layer is built, so a layer made before GameLayer.scene() sets the scale
	 * keeps the old values.
	 */
	protected float ChangeScaleX = WaterCapacity.ChangeScaleX;
	protected float ChangeScaleY = WaterCapacity.ChangeScaleY;
	protected float SCX = WaterCapacity.SCX;
	protected float SCY = WaterCapacity.SCY;
	/**
	 * Static, so every layer of this class and its subclasses shares one SelectPage.
	 */
	protected static int SelectPage = 1;
	protected int ClickPage;

	protected CCColorLayer(ccColor4B color) {
		super(color);
	}
}
