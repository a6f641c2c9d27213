package com.zenmerex.WaterCapacity;

/**
 * The one copy of the layout scale: every page lays out 800x480 and multiplies by these.
 */
public class WaterCapacity {
	public static float ChangeScaleX = 1;
	public static float ChangeScaleY = 1;
	/**
	 * SCX and SCY stay 0 until GameLayer.scene() sets them from the display size.
	 */
	public static float SCX;
	public static float SCY;
}
