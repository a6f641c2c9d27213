/*
 * Draws a row of ten page-indicator circles on a fully transparent layer, with a SubSelectMode
 * layer added behind it at z -1 so that it shows through.
 */
package com.zenmerex.WaterCapacity;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class PlayMode extends CCColorLayer {
	
	protected	PlayMode(){
	super(ccColor4B.ccc4(0, 0, 0, 0));
	
	this.setIsTouchEnabled(true);
	
	SubSelectMode SSM = new SubSelectMode();
	SSM.setAnchorPoint(0f, 0f);
	SSM.setPosition(0,0);
	
	
	addChild(SSM,-1);
	
	}
	//=========================================================================
	// 画图函数，你开发游戏界面的核心函数
	// 这个函数每秒会被调用很多次，
	@Override
	public void draw(GL10 gl) {
	// 开启抗锯齿，抗锯齿可以让图片边缘更佳平滑
	gl.glEnable(GL10.GL_POINT_SMOOTH);
	gl.glHint(GL10.GL_POINT_SMOOTH_HINT, GL10.GL_NICEST);
	gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	gl.glPointSize(20);
	
	float d=30*ChangeScaleX;
	float total=10;
	int n;
	float pX;
	// Dots are spaced d apart and centred on half of 800*ChangeScaleX at offset (n-4.5)*d, so n=0
	// sits 135*ChangeScaleX left of centre. Each dot gets a white outer ring, then an inner ring
	// that is light blue except on the dot for Common.CurrentPage (1-based), which stays white.
	for(n=0;n<total;n++){
  		   pX=800*ChangeScaleX*0.5f+(n-(total-1)*0.5f)*d;
  		   gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
  		   CCDrawingPrimitives.ccDrawCircle(gl, CGPoint.ccp(pX,464*ChangeScaleY), ChangeScaleX*10, 0, 10, false);
		   if(n+1!=Common.CurrentPage)
  		   gl.glColor4f(0.45f,0.68f,1.0f, 1.0f);
		   else
  		   gl.glColor4f(1.0f,1.0f,1.0f, 1.0f);
		   CCDrawingPrimitives.ccDrawCircle(gl, CGPoint.ccp(pX,464*ChangeScaleY), ChangeScaleX*9, 0, 10, false);
		   }
}
}
