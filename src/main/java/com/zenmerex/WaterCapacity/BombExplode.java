/*
 * Plays a one-shot explosion animation: Start loads the Nuclear frame sprites into slots 1 to 50,
 * all hidden, and schedules moveSprite every 0.03 s, which shows one frame per tick and hides the
 * one before.
 */
package com.zenmerex.WaterCapacity;

import android.util.Log;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class BombExplode extends CCLayer
{
	int count=0;
	CCSprite[] spriteImage=new CCSprite[52];
	
	protected BombExplode () 
	{ 
	}
	
	public void Start(int height,int capacity){
		
		
		for(int i=1;i<51;i++){
			String file="Nuclear"+i+".png";
			spriteImage[i]=CCSprite.sprite(file);
			spriteImage[i].setAnchorPoint(0,0);
			spriteImage[i].setPosition(WaterCapacity.ChangeScaleX*0,WaterCapacity.ChangeScaleY*0);
			spriteImage[i].setScaleY(WaterCapacity.ChangeScaleY*2.5f);
			spriteImage[i].setScaleX(WaterCapacity.ChangeScaleX*2.5f);
			spriteImage[i].setVisible(false);
			addChild(spriteImage[i],12,i+12);
		}
		schedule("moveSprite", 0.03f);
	}
	
	
	
	public int moveSprite(float dt){
		
		count++;
		Log.d("1", "a");
		if(count>1)
			spriteImage[count-1].setVisible(false);
		
		spriteImage[count].setVisible(true);
		
		// When count reaches 49, frames 48 and 49 are hidden and ticking stops, so the layer ends
		// blank.
		if(count>48){
			spriteImage[48].setVisible(false);
			spriteImage[49].setVisible(false);
			unschedule("moveSprite");
		}
			
		return 0;
		
	}
		
	


	
	
}
