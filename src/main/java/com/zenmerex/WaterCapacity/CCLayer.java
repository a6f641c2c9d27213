package com.zenmerex.WaterCapacity;

/**
 * The game's layer: takes the layout scale from WaterCapacity when it is built.
 */
public class CCLayer extends org.cocos2d.layers.CCLayer {
	/**
	 * Copied when the layer is built; later changes to WaterCapacity's scale are not seen.
	 */
	protected float ChangeScaleX = WaterCapacity.ChangeScaleX;
	protected float ChangeScaleY = WaterCapacity.ChangeScaleY;
	protected static int SelectPage = 1;
}
