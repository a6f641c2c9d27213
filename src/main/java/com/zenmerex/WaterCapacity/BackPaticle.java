package com.zenmerex.WaterCapacity;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class BackPaticle extends CCLayer
{
	int count=-1;
	CCSprite[] spriteImage=new CCSprite[22];
	
	protected BackPaticle () 
	{ 
	}
	
	public void Start(int height,int capacity){
		
		
		for(int i=1;i<21;i++){
			String file="water"+i+".png";
			// Each frame is cropped to 200 wide and 480-height tall, so a larger height gives a
			// shorter strip.
			spriteImage[i-1]=CCSprite.sprite(file,CGRect.make(0, 0, 200, 480-height));
			spriteImage[i-1].setAnchorPoint(0,0);
			spriteImage[i-1].setPosition(WaterCapacity.ChangeScaleX*0,WaterCapacity.ChangeScaleY*0);
			spriteImage[i-1].setScaleY(WaterCapacity.ChangeScaleY);
			spriteImage[i-1].setScaleX(WaterCapacity.ChangeScaleX*0.6f);
			spriteImage[i-1].setVisible(false);
			addChild(spriteImage[i-1],12,i+12);
		}
		// Advances one frame every 0.03 s, about 33 frames a second.
		schedule("moveSprite", 0.03f);
	}
	
	
	
	public int moveSprite(float dt){
		
		// Wraps after 19 so count cycles 0..19; the next line makes the reset land on 0.
		if(count>18){
			count=-1;
		}
		
		count++;
		
		
		if(count==0){
			// On wrap the last shown frame is index 19, so it is hidden before index 0 appears.
			spriteImage[19].setVisible(false);
		}
		
		if(count!=0)
			spriteImage[count-1].setVisible(false);
		
		spriteImage[count].setVisible(true);
		
		return 0;
		
	}
		
	


	
	
}
