/*
 * Loops eleven flame frames, BombFlame1 to BombFlame11: Start loads them hidden, scaled 1.3 times
 * by ChangeScaleX and ChangeScaleY, and schedules moveSprite every 0.03 s. Each tick advances
 * count through 1 to 11, hiding the previous frame and showing the next, and wraps from 11 back to
 * 1 without stopping.
 */
package com.zenmerex.WaterCapacity;

import org.cocos2d.nodes.CCSprite;

public class FlamePaticle extends CCLayer {	
	int count = 0;	
	CCSprite[] spriteImage = new CCSprite[12];

	protected FlamePaticle()
	{						
	}
	
	public void Start(int h, int c){ 		
		for(int i = 1; i < 12; i++){
			String file = "BombFlame" + i + ".png";
			spriteImage[i] = CCSprite.sprite(file);			
			spriteImage[i].setAnchorPoint(0,0);
			spriteImage[i].setPosition(ChangeScaleX * 0,ChangeScaleY * 0);
			spriteImage[i].setScaleY(ChangeScaleY  * 1.3f);
			spriteImage[i].setScaleX(ChangeScaleX  * 1.3f);
			spriteImage[i].setVisible(false);				
			addChild(spriteImage[i], 12, i + 12);			
		}	
		
		// start with the scheduler					
		 schedule("moveSprite", 0.03f);
	}
	
	 public int moveSprite(float dt)
	
	{		
		 while(count > 10){
			count = 0;
		 }
		 count++;
			
		if(count == 1){
			spriteImage[11].setVisible(false);	
		}
		if(count != 1){
			spriteImage[count - 1].setVisible(false);	
		}
		spriteImage[count].setVisible(true);		
		return 0;
	}
}
