/*
 * Draws a water bottle on a cocos2d layer: a stack of eleven fill-level frames, two back overlays
 * and sprite digits showing the current and maximum units. Start must run first, because it
 * creates every sprite and fixes MaxMuGe and MyHeight, which all later methods read. reload,
 * ChangeScene and BlankBottle keep exactly one frame visible and redraw the current count through
 * PrintNumber. SetMuge plays a tilt animation and, depending on ChangeMuGe, either empties the
 * bottle halfway through the tilt or raises MuGe to ChangeMuGe.
 */
package com.zenmerex.WaterCapacity;

import android.util.Log;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class Bottle extends CCLayer {
	
	/**
	 * Creates an empty layer with no sprites; call Start before any other method, because bot,
	 * BackBot1 and BackBot2 stay null until then.
	 */
	protected Bottle() {
		
	}
	
	/**
	 * Fill frames loaded from images numbered 0, 10, …, 100, so index i shows the bottle i*10
	 * percent full.
	 */
	CCSprite[] bot=new CCSprite[11];
	CCSprite BackBot1,BackBot2;
	int MuGe,MaxMuGe,RotDir,Click=0,MyHeight,SubBot,ZOrder=19,ChangeMuGe;
	/**
	 * Builds the bottle for a capacity of mx units; redbot 0 picks the plain frame set and any
	 * other value picks the red set. The frame scale ChangeSize comes from mx: 3 gives 0.5, each
	 * step adds 0.1 up to 1.1 for 9, and any other value gets 1.12. All of these are then
	 * multiplied by 1.2, so mx=5 gives 0.84 and mx=12 gives 1.344.
	 */
	public void Start(int mx,int redbot) {
		RedBot=redbot;
		float ChangeSize=1.12f;
		if(mx==3)
			ChangeSize=0.5f;
		if(mx==4)
			ChangeSize=0.6f;
		if(mx==5)
			ChangeSize=0.7f;
		if(mx==6)
			ChangeSize=0.8f;
		if(mx==7)
			ChangeSize=0.9f;
		if(mx==8)
			ChangeSize=1.0f;
		if(mx==9)
			ChangeSize=1.1f;
		ChangeSize*=1.2f;
		// MyHeight and the digit offsets below are set per capacity. Values above 9 share one
		// layout, shifted left to leave room for two-digit numbers.
		MaxMuGe=mx;
		// The slush sprite is scaled by the layer scale only, not by ChangeSize, and sits 12 units
		// above the digit row.
		CCSprite sl=CCSprite.sprite("Slush.png");
		sl.setScaleX(ChangeScaleX);
		sl.setScaleY(ChangeScaleY);
		if(MaxMuGe==3) 		{
			MyHeight=-80;
			sl.setPosition(0,(MyHeight+12)*ChangeScaleY);
			// With flag 0, MuGe is tracked in NumList so later redraws replace it; with flag 1,
			// MaxMuGe is drawn once and stays on screen.
			PrintNumber(MuGe, -38*ChangeScaleX, -80*ChangeScaleY,0);
			PrintNumber(MaxMuGe, 14*ChangeScaleX, -80*ChangeScaleY,1);
		}
		if(MaxMuGe==4)
		{
			MyHeight=-88;
			sl.setPosition(0,(MyHeight+12)*ChangeScaleY);
			PrintNumber(MuGe, -38*ChangeScaleX, -88*ChangeScaleY,0);
			PrintNumber(MaxMuGe, 14*ChangeScaleX, -88*ChangeScaleY,1);
		}
		if(MaxMuGe==5)
		{
			MyHeight=-101;
			sl.setPosition(0,(MyHeight+12)*ChangeScaleY);
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			PrintNumber(MaxMuGe, 15*ChangeScaleX, MyHeight*ChangeScaleY,1);
		}
		if(MaxMuGe==6)
		{
			MyHeight=-111;
			sl.setPosition(0,(MyHeight+12)*ChangeScaleY);
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);			
			PrintNumber(MaxMuGe, 20*ChangeScaleX, MyHeight*ChangeScaleY,1);			
		}
		if(MaxMuGe==7)
		{
			MyHeight=-120;
			sl.setPosition(0,(MyHeight+12)*ChangeScaleY);
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			PrintNumber(MaxMuGe, 20*ChangeScaleX, MyHeight*ChangeScaleY,1);
		}
		if(MaxMuGe==8) 
		{
			MyHeight=-131;
			sl.setPosition(0,(MyHeight+12)*ChangeScaleY);
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			PrintNumber(MaxMuGe, 20*ChangeScaleX, MyHeight*ChangeScaleY,1);
		}
		if(MaxMuGe==9) 
		{
			MyHeight=-143;
			sl.setPosition(0,(MyHeight+12)*ChangeScaleY);
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			PrintNumber(MaxMuGe, 20*ChangeScaleX, MyHeight*ChangeScaleY,1);
		}
		if(MaxMuGe>9)
		{
			MyHeight=-148;
			sl.setPosition(-4*ChangeScaleX,(MyHeight+12)*ChangeScaleY);
			PrintNumber(MuGe, -58*ChangeScaleX, MyHeight*ChangeScaleY,0);
			PrintNumber(MaxMuGe, 10*ChangeScaleX, MyHeight*ChangeScaleY,1);
		}
		addChild(sl,12);
		// Only frame 0 starts visible, so a new bottle shows as empty. The frames sit at z 12,
		// above the back overlays at z 11.
		for(int i=0;i<11;i++){
            if(redbot==0){
                String file="Bottle1-"+(i*10)+".png";
                Log.d("1",file);
				bot[i]=CCSprite.sprite(file);
				bot[i].setAnchorPoint(0.5f, 0.5f);
				bot[i].setScaleX(ChangeScaleX*ChangeSize);
				bot[i].setScaleY(ChangeScaleY*ChangeSize);
				if(i>0)bot[i].setVisible(false);
                addChild(bot[i],12);
            }
            else{
                String file="RedBottle1-"+(i*10)+".png";
                Log.d("1",file);
                bot[i]=CCSprite.sprite(file);
                bot[i].setAnchorPoint(0.5f, 0.5f);
                bot[i].setScaleX(ChangeScaleX*ChangeSize);
                bot[i].setScaleY(ChangeScaleY*ChangeSize);
                if(i>0)bot[i].setVisible(false);
                addChild(bot[i],12);
            }
        }
		BackBot1=CCSprite.sprite("BottleBack1.png");
		BackBot1.setAnchorPoint(0.5f, 0.5f);
		BackBot1.setScaleX(ChangeScaleX*ChangeSize);
		BackBot1.setScaleY(ChangeScaleY*ChangeSize);
		BackBot1.setVisible(false);
        addChild(BackBot1,11);
		BackBot2=CCSprite.sprite("BottleBack2.png");
		BackBot2.setAnchorPoint(0.5f,0.5f);
		BackBot2.setScaleX(ChangeScaleX*ChangeSize);
		BackBot2.setScaleY(ChangeScaleY*ChangeSize);
		BackBot2.setVisible(false);
        addChild(BackBot2,11);
		// Width and Height use the unscaled content size times ChangeSize, so they leave out
		// ChangeScaleX and ChangeScaleY.
		Width=bot[0].getContentSize().width*ChangeSize;
		Height=bot[0].getContentSize().height*ChangeSize;
	}
	
	
	/**
	 * Shows the first back overlay only when num is exactly 1; any other value hides it.
	 */
	public void BackBot1(int num) {
		if(num==1)
			BackBot1.setVisible(true);
		else
			BackBot1.setVisible(false);
	}
	
	public void BackBot2(int num) {
		if(num==1)
			BackBot2.setVisible(true);
		else
			BackBot2.setVisible(false);
	}

	/**
	 * Draws num as digit sprites starting at (posX, posY). With flag 0, it first removes the
	 * sprites from the previous flag-0 call and records the new ones in NumList, so only one
	 * current-count reading stays on screen.
	 */
	public void PrintNumber(int num,float posX,float posY,int flag) {
        if(flag==0){
            // NumList is copied first because removing entries while iterating the same list in a
            // for-each loop would throw ConcurrentModificationException.
            ArrayList<CCSprite> ListDelete=new ArrayList<CCSprite>();
            for (CCSprite nn : NumList) {
                ListDelete.add(nn);
            }
            for (CCSprite nn : ListDelete) {
                NumList.remove(nn);
                removeChild(nn,true);
            }
        }
		// In the Common.CrazyMode category, unless HiddenOpen is set, the current count is
		// replaced by a Hidden.png marker. The maximum (flag 1) is always drawn as digits.
		if(Common.Cata!=Common.CrazyMode||Common.HiddenOpen!=0||flag==1){
			int tmp=num;
			int jNum=0;
			// Counts decimal digits by dividing up to ten times; zero yields no digits, so it is
			// then forced to one.
			for(int i=0;i<10;i++) {
				if(tmp>0) {
					jNum++;
					tmp/=10;
				}	
			}
			if(jNum==0) jNum=1;
			// je becomes 10^(jNum-1), so digits are taken from most to least significant. For
			// num=12: je=10, the first digit is 1, num becomes 2, je becomes 1, and the second
			// digit is 2.
			int je=1;
			for(int j=1;j<jNum;j++) {
				je*=10;
			}
			for(int j=0;j<jNum;j++) {
				int tn=num/je;
				num=num%je;
				// Number3.png is a strip of 26-pixel cells, so digit tn is the cell starting at x
				// = tn*26. Digits are placed 22 units apart, which makes them overlap slightly.
				CCSprite numSprite = CCSprite.sprite("Number3.png",CGRect.make(tn*26,0,26,26));
                numSprite.setAnchorPoint(0,0);
				numSprite.setPosition(j*22*ChangeScaleX+posX,posY);
				numSprite.setScaleY(ChangeScaleY);
				numSprite.setScaleX(ChangeScaleX);
				addChild(numSprite,19,1);
                if(flag==0)
				    NumList.add(numSprite);
				je/=10;
			}
		}
		else{
			CCSprite Hidden=CCSprite.sprite("Hidden.png");
			Hidden.setAnchorPoint(0,0);
			Hidden.setPosition(posX,posY);
			Hidden.setScaleY(ChangeScaleY*1.3f);
			Hidden.setScaleX(ChangeScaleX*1.3f);
            addChild(Hidden,11);
            // The marker goes into NumList so the next flag-0 call removes it along with any
            // digits.
            NumList.add(Hidden);
		}
	}
	/**
	 * Redraws the count and shows the one frame that matches MuGe for the current capacity.
	 */
	public void reload() {
		if(MaxMuGe>10) {
			// The frame is MuGe*10/MaxMuGe rounded down. A fraction between 0 and 1 is bumped to 1
			// so a non-empty bottle never shows the empty frame. For example, MuGe=1 of 12 gives
			// 0.83, which becomes frame 1, and MuGe=7 of 12 gives frame 5.
			int CM=(MuGe*10)/MaxMuGe;
			float CMF=(MuGe*10.0f)/MaxMuGe;
			if(CMF>0&&CMF<1 && CM==0)CM=1;
			PrintNumber(MuGe, -58*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int i=0;i<11;i++) {
				if(i==CM) bot[i].setVisible(true);
				else bot[i].setVisible(false);
			}
		}
		if(MaxMuGe==10) {
			PrintNumber(MuGe, -58*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int i=0;i<11;i++) {
				if(i==MuGe) bot[i].setVisible(true);
				else bot[i].setVisible(false);
			}
		}
		// With five units, each unit is two frames, so MuGe=3 shows bot[6].
		if(MaxMuGe==5) {
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int i=0;i<11;i++) {
				if(i==MuGe*2) bot[i].setVisible(true);
				else bot[i].setVisible(false);
			}
		}
		// For capacities 3, 4, 6, 7, 8 and 9, each level is paired with a hand-picked frame close
		// to MuGe/MaxMuGe of full, for example level 2 of 9 with bot[3].
		if(MaxMuGe==9) {
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int i=0;i<11;i++) {
				if(MuGe==0) bot[0].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==1) bot[1].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==2) bot[3].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==3) bot[4].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==4) bot[5].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==5) bot[6].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==6) bot[7].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==7) bot[8].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==8) bot[9].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==9) bot[10].setVisible(true);
				else bot[i].setVisible(false);
			}
		}
		if(MaxMuGe==8) {
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int i=0;i<11;i++) {
				if(MuGe==0) bot[0].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==1) bot[1].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==2) bot[3].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==3) bot[4].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==4) bot[6].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==5) bot[7].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==6) bot[8].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==7) bot[9].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==8) bot[10].setVisible(true);
				else bot[i].setVisible(false);
			}
		}
		if(MaxMuGe==7) {
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int i=0;i<11;i++) {
				if(MuGe==0) bot[0].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==1) bot[1].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==2) bot[3].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==3) bot[4].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==4) bot[6].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==5) bot[7].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==6) bot[9].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==7) bot[10].setVisible(true);
				else bot[i].setVisible(false);
			}
		}
		if(MaxMuGe==6) {
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int i=0;i<11;i++) {
				if(MuGe==0) bot[0].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==1) bot[2].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==2) bot[4].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==3) bot[6].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==4) bot[7].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==5) bot[8].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==6) bot[10].setVisible(true);
				else bot[i].setVisible(false);
			}
		}
		if(MaxMuGe==4) {
			PrintNumber(MuGe, -38*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int i=0;i<11;i++) {
				if(MuGe==0) bot[0].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==1) bot[2].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==2) bot[5].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==3) bot[8].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==4) bot[10].setVisible(true);
				else bot[i].setVisible(false);
			}
		}
		if(MaxMuGe==3) {
			PrintNumber(MuGe, -38*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int i=0;i<11;i++) {
				if(MuGe==0) bot[0].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==1) bot[3].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==2) bot[7].setVisible(true);
				else bot[i].setVisible(false);
				if(MuGe==3) bot[10].setVisible(true);
				else bot[i].setVisible(false);
			}
		}
	}
	
	float SaveWidth=0;
	int NoClear=0;
	
	/**
	 * flag 0 with ChangeMuGe 0 pours the bottle out: it tilts to ±130 degrees and back, 0.3 s each
	 * way, with RotDir 0 tilting one way and any other value the other. A parallel delay calls
	 * BlankBottle at the peak of the tilt, so the bottle looks empty as it rights itself.
	 */
	public void SetMuge(int flag) {
		if(flag==0) {
			if(ChangeMuGe==0) {
            if(RotDir==0) {
					CCRotateTo move1 = CCRotateTo.action(0.3f, 130f);
					CCRotateTo move2 = CCRotateTo.action(0.3f,0);
					CCSequence action = CCSequence.actions(move1,move2);
					runAction(action);
					// CCCallFunc finds BlankBottle by its name as a string, so that method must
					// stay public and keep its exact name.
					runAction(CCSequence.actions(CCDelayTime.action(0.3f),CCCallFunc.action(this, "BlankBottle")));
				}
				else{
					CCRotateTo move1 = CCRotateTo.action(0.3f, -130f);
					CCRotateTo move2 = CCRotateTo.action(0.3f,0);
					CCSequence action = CCSequence.actions(move1,move2);
					runAction(action);
					runAction(CCSequence.actions(CCDelayTime.action(0.3f),CCCallFunc.action(this, "BlankBottle")));
				}
            // Draws zero at once instead of waiting for BlankBottle, with the same x offset per
            // capacity that Start uses.
            if(MaxMuGe==3) 			PrintNumber(0, -38*ChangeScaleX, MyHeight*ChangeScaleY,0);
            if(MaxMuGe==4) 			PrintNumber(0, -38*ChangeScaleX, MyHeight*ChangeScaleY,0);
            if(MaxMuGe==5) 			PrintNumber(0, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
            if(MaxMuGe==6) 			PrintNumber(0, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
            if(MaxMuGe==7) 			PrintNumber(0, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
            if(MaxMuGe==8) 			PrintNumber(0, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
            if(MaxMuGe==9) 			PrintNumber(0, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
            if(MaxMuGe>9) 			PrintNumber(0, -58*ChangeScaleX, MyHeight*ChangeScaleY,0);
			}
			else {
				// When ChangeMuGe is set, the bottle is only ever raised to it: a larger or equal
				// MuGe is left alone.
				if(MuGe<ChangeMuGe) {
					NoClear=1;
					MuGe=ChangeMuGe;
					ChangeScene();
				}
			}		
		}
		else {
			// Any nonzero flag plays the same tilt without emptying the bottle or touching the
			// count.
			if(RotDir==0) {
				CCRotateTo move1 = CCRotateTo.action(0.3f, 130f);
				CCRotateTo move2 = CCRotateTo.action(0.3f,0);	
				CCSequence action = CCSequence.actions(move1,move2);
				runAction(action);				
			}
			else{
				CCRotateTo move1 = CCRotateTo.action(0.3f, -130f);
				CCRotateTo move2 = CCRotateTo.action(0.3f,0);	
				CCSequence action = CCSequence.actions(move1,move2);
				runAction(action);
			}
		}
	}
	
	/**
	 * Sets MuGe to zero and shows only the empty frame. It runs from the CCCallFunc scheduled in
	 * SetMuge.
	 */
	public void BlankBottle() {
			MuGe=0;
			for(int i=0;i<11;i++) {
				if(i==MuGe)
					bot[i].setVisible(true);
				else
					bot[i].setVisible(false);
			}				
	}
	
	/**
	 * Shows the full frame bot[10] whatever MuGe is and prints MuGe at the current-count position
	 * for this capacity.
	 */
	public void ChangeScene() {
		NoClear=1;

		if(MaxMuGe>10) {
			PrintNumber(MuGe, -58*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int j=0;j<11;j++) {
				if(j==10) bot[10].setVisible(true);
				else bot[j].setVisible(false);
			}
		}
		if(MaxMuGe==10) {
			PrintNumber(MuGe, -58*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int j=0;j<11;j++) {
				if(j==10) bot[10].setVisible(true);
				else bot[j].setVisible(false);
			}
		}
		if(MaxMuGe==5) {
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int j=0;j<11;j++) {
				if(j==10) bot[10].setVisible(true);
				else bot[j].setVisible(false);
			}
		}
		if(MaxMuGe==9) {
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int j=0;j<11;j++) {
				if(j==10) bot[10].setVisible(true);
				else bot[j].setVisible(false);
			}
		}
		if(MaxMuGe==8) {
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int j=0;j<11;j++) {
				if(j==10) bot[10].setVisible(true);
				else bot[j].setVisible(false);
			}		
		}
		if(MaxMuGe==7) {
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int j=0;j<11;j++) {
				if(j==10) bot[10].setVisible(true);
				else bot[j].setVisible(false);
			}			
		}
		if(MaxMuGe==6) {
			PrintNumber(MuGe, -40*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int j=0;j<11;j++) {
				if(j==10) bot[10].setVisible(true);
				else bot[j].setVisible(false);
			}			
		}
		if(MaxMuGe==4) {
			PrintNumber(MuGe, -38*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int j=0;j<11;j++) {
				if(j==10) bot[10].setVisible(true);
				else bot[j].setVisible(false);
			}			
		}
		if(MaxMuGe==3) {
			PrintNumber(MuGe, -38*ChangeScaleX, MyHeight*ChangeScaleY,0);
			for(int j=0;j<11;j++) {
				if(j==10) bot[10].setVisible(true);
				else bot[j].setVisible(false);
			}			
		}
		// NoClear is set to 1 on entry and goes back to 0 only when MuGe equals MaxMuGe.
		if(MuGe==MaxMuGe) NoClear=0;
	}
	float Width,Height,Distant=0;
    int RedBot=0;
    /**
     * Sprites from the latest flag-0 PrintNumber call, which are removed and replaced on the next
     * one.
     */
    public ArrayList<CCSprite> NumList = new ArrayList<CCSprite>();
}
