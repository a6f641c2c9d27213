/*
 * Plays a looping four-frame wait animation: Start adds hidden sprites WaitBar0 to WaitBar3 at the
 * layer origin with tags 12 to 15, and schedules moveSprite every 0.2 seconds to show one frame at
 * a time.
 */
package com.zenmerex.WaterCapacity;

import org.cocos2d.nodes.CCSprite;

public class WaitBar extends CCLayer { 
	int count = 0;
	CCSprite[] spriteImage = new CCSprite[4];
	protected WaitBar() {  
	} 
	public void Start(int h,int c) {
	    	for (int i=0;i<4;i++){            
								String file =  "WaitBar" + i + ".png";
		       		spriteImage[i] = CCSprite.sprite(file);
					spriteImage[i].setAnchorPoint(0.5f, 0.5f);
					spriteImage[i].setPosition(0, 0); 		
					spriteImage[i].setScaleX(ChangeScaleX); 				
					spriteImage[i].setScaleY(ChangeScaleY); 				
	                spriteImage[i].setVisible(false);
	            addChild(spriteImage[i], 12 , i+12);  		
		         }  	
				schedule("moveSprite", 0.2f); 
	     }
/**
 * Count wraps from 4 to 0; each tick hides the previous frame (frame 3 when count is 0) and shows
 * frame count.
 */
public int moveSprite(float dt) {
	if (count>3) count = 0;
	if (count==0){spriteImage[3].setVisible(false);}
	if (count>0){spriteImage[count-1].setVisible(false);}
		 	spriteImage[count].setVisible(true);
			count++; 
  return 0;
	}
}
