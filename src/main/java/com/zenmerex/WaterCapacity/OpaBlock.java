/*
 * Draws translucent copies of the board cells that hold a given value. StartOpaBlock scans the 12
 * by 16 Common.Board and, for each cell equal to num, adds a grey-tinted block sprite with opacity
 * 100 at that cell's grid position and records it in OpaBlockList. Reset removes the recorded
 * sprites from the layer.
 */
package com.zenmerex.WaterCapacity;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class OpaBlock extends CCLayer {	
	/**
	 * These fields are static, so each StartOpaBlock call overwrites the values for every
	 * instance.
	 */
	public static float StartPosX = 0;
	public static float StartPosY = 0;
	public CCSprite ColorBlock;
	public ArrayList<CCSprite> OpaBlockList = new ArrayList<CCSprite>();
	protected OpaBlock()
	{						
	}
	
	public void StartOpaBlock(int num, float cx, float cy){ 	
		StartPosX = cx;
		StartPosY = cy;
		// Opacity 100 out of 255 is about 39 percent.
		int opa = 100;
		for(int x = 0; x < 12; x++){
			for(int y = 0; y < 16; y++){				
					// Each check requires both the cell value and num to match, so for a given num
					// at most one branch picks the texture and the others do nothing.
					if(Common.Board[x][y] == num && num == 1){						
						ColorBlock = CCSprite.sprite("Block1.png");						
					}
					if(Common.Board[x][y] == num && num == 2){
						ColorBlock = CCSprite.sprite("Block2.png");
					}
					if(Common.Board[x][y] == num && num == 3){
						ColorBlock = CCSprite.sprite("Block3.png");
					}
					if(Common.Board[x][y] == num && num == 4){
						ColorBlock = CCSprite.sprite("Block4.png");
					}
					if(Common.Board[x][y] == num && num == 5){
						ColorBlock = CCSprite.sprite("Block5.png");
					}
					if(Common.Board[x][y] == num && num == 6){
						ColorBlock = CCSprite.sprite("Block6.png");
					}
					if(Common.Board[x][y] == num && num == 7){
						ColorBlock = CCSprite.sprite("Block7.png");
					}
					if(Common.Board[x][y] == num && num == 8){
						ColorBlock = CCSprite.sprite("Block8.png");
					}
					if(Common.Board[x][y] == num && num == 9){
						ColorBlock = CCSprite.sprite("Block9.png");
					}
					if(Common.Board[x][y] == num && num == 10){
						ColorBlock = CCSprite.sprite("Block10.png");
					}

					// Values 11 to 20 reuse the textures of 1 to 10, so num 13 draws Block3.png.
					if(Common.Board[x][y] == num && num == 11){						
						ColorBlock = CCSprite.sprite("Block1.png");						
					}
					if(Common.Board[x][y] == num && num == 12){
						ColorBlock = CCSprite.sprite("Block2.png");
					}
					if(Common.Board[x][y] == num && num == 13){
						ColorBlock = CCSprite.sprite("Block3.png");
					}
					if(Common.Board[x][y] == num && num == 14){
						ColorBlock = CCSprite.sprite("Block4.png");
					}
					if(Common.Board[x][y] == num && num == 15){
						ColorBlock = CCSprite.sprite("Block5.png");
					}
					if(Common.Board[x][y] == num && num == 16){
						ColorBlock = CCSprite.sprite("Block6.png");
					}
					if(Common.Board[x][y] == num && num == 17){
						ColorBlock = CCSprite.sprite("Block7.png");
					}
					if(Common.Board[x][y] == num && num == 18){
						ColorBlock = CCSprite.sprite("Block8.png");
					}
					if(Common.Board[x][y] == num && num == 19){
						ColorBlock = CCSprite.sprite("Block9.png");
					}
					if(Common.Board[x][y] == num && num == 20){
						ColorBlock = CCSprite.sprite("Block10.png");
					}					
					
					if(Common.Board[x][y] == num){
						// Cells step 38 units apart; the cell at x 2, y 3 lands at (90, 206)
						// before scaling, and row 0 starts 92 units up.
						ColorBlock.setPosition((x * 38 + 14) * ChangeScaleX , (y * 38 + 92) * ChangeScaleY);			 
						ColorBlock.setAnchorPoint(0,0);
						// The 220 grey tint slightly darkens the texture colours.
						ColorBlock.setColor(ccColor3B.ccc3(220,220,220));
						ColorBlock.setScaleX(ChangeScaleX * 1.46f);
						ColorBlock.setScaleY(ChangeScaleY * 1.46f);
						ColorBlock.setOpacity(opa);
						addChild(ColorBlock, 10);					
						OpaBlockList.add(ColorBlock);
					}
			}
		}
	}
	
	public void Reset(){
		// Passing true to removeChild also cleans up each sprite's running actions and schedules.
		for(CCSprite blo : OpaBlockList){
			removeChild(blo, true);		
		}
	}
}
