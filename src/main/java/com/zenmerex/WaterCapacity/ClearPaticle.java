package com.zenmerex.WaterCapacity;

import org.cocos2d.nodes.CCSprite;

/**
 * Plays the Clear1..Clear50 frames one after another at the layer origin, then stops; parameters h
 * and c are not read.
 */
public class ClearPaticle extends CCLayer {	
	int count = 0;	
	CCSprite[] spriteImage = new CCSprite[52];

	protected ClearPaticle()
	{						
	}
	
	public void Start(int h, int c){ 		
		for(int i = 1; i < 51; i++){
			String file = "Clear" + i + ".png";
			spriteImage[i-1] = CCSprite.sprite(file);			
			spriteImage[i-1].setAnchorPoint(0.5f,0.5f);
			spriteImage[i-1].setPosition(0,0);
			spriteImage[i-1].setScaleY(ChangeScaleY * 3.0f);
			spriteImage[i-1].setScaleX(ChangeScaleX * 3.0f);			
			spriteImage[i-1].setVisible(false);				
			addChild(spriteImage[i-1], 12, i + 12);			
		}	
		
		// start with the scheduler					
		 schedule("moveSprite", 0.03f);
	}
	
	public void moveSprite(float dt)
	{
		count++;
		// Tick count shows frame count - 1, so the first tick shows Clear1; hiding the previous
		// frame starts once count passes 1.
		if(count > 1){			
			spriteImage[count - 2].setVisible(false);
		}
		// At count 51 Clear50 is hidden and the schedule is dropped, so the animation ends on a
		// blank frame.
		if(count > 50){
			unschedule("moveSprite");
			return;
		}
		spriteImage[count - 1].setVisible(true);		
	}
}
