/*
 * Builds the title screen as an opaque black colour layer: a background, a language-specific
 * overlay chosen by Common.m_Country, a version label read from SQLite, and, after a 0.2 s delay,
 * two BackPaticle layers added by WaterStart. Touches are mapped into an 800 by 480 coordinate
 * space and matched against fixed rectangles. A hit only writes a code into Common.NowPage or
 * Common.NowPageActive; code that reads those fields does the actual page change. Common.m_Country
 * must be set before construction, because it is logged and compared here.
 */
package com.zenmerex.WaterCapacity;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.MotionEvent;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class MainPage extends CCColorLayer{	
	ProgressDialog dialog;
	CCLabel m_Log;
	protected MainPage()
	{
		super(ccColor4B.ccc4(0, 0, 0, 255));						
		setIsTouchEnabled (true);	
		Log.d("1", Common.m_Country);		
		
		
		CCSprite backg = CCSprite.sprite("background.png");		
		backg.setAnchorPoint(0,0);
		backg.setPosition(0, 0 );	
		backg.setScaleX(ChangeScaleX);
		backg.setScaleY(ChangeScaleY);
		addChild(backg, 8);		
		
		Log.d("1", "X" + SCX + "Y " + SCY + " CX" + ChangeScaleX + " CY" + ChangeScaleY );
		// CCCallFunc looks up WaterStart by name, so the method must stay public and keep this
		// name.
		runAction(CCSequence.actions(			
				CCDelayTime.action(0.2f),
				CCCallFunc.action(this, "WaterStart")));		
		
		if(Common.m_Country.equals("KR")){
			CCSprite back = CCSprite.sprite("newmain.png");		
			back.setAnchorPoint(0,0);
			back.setPosition(0, 0);
			back.setScaleY(ChangeScaleY );
			back.setScaleX( ChangeScaleX);
			addChild(back, 10);		
		}else{
			CCSprite back = CCSprite.sprite("newmain_Eng.png");		
			back.setAnchorPoint(0,0);
			back.setPosition(0, 0);
			back.setScaleY(ChangeScaleY );
			back.setScaleX( ChangeScaleX);
			addChild(back, 10);		
		}
		
		SQLite sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
		SQLiteDatabase db = sqlite.getReadableDatabase();
		
		int Version = sqlite.GetVersion(db);
		// Divides the stored integer version by 100, so a stored 123 shows as "Ver.1.23".
		float VerMsg = (float)Version / 100;
		String msg = "Ver." + VerMsg;
		// A ChangeScaleX of exactly 0.5 gets the 8-point font; every other scale gets 16.
		if(ChangeScaleX == 0.5){
			
			m_Log = CCLabel.makeLabel(msg,"DroidSans", 8);	
		}else{			
			m_Log = CCLabel.makeLabel(msg,"DroidSans", 16);	
		}		
		m_Log.setString(msg);
		m_Log.setColor(ccColor3B.ccc3(0,0,0));					
		addChild(m_Log, 999);			
		if(Common.m_Country.equals("KR")){
			m_Log.setPosition(CGPoint.ccp(630 * ChangeScaleX, 380 * ChangeScaleY));
		}else{
			m_Log.setPosition(CGPoint.ccp(640 * ChangeScaleX, 360 * ChangeScaleY));
		}
		
		sqlite.close();
		db.close();
	}
	
	public void WaterStart(){
		BackPaticle BP = new BackPaticle();	
		BP.Start(0,0);
		// Both particle layers sit at z 9, between the background at 8 and the overlay at 10.
		BP.setPosition(80 * ChangeScaleX, -115 * ChangeScaleY);
		addChild(BP, 9);
		
		BP = new BackPaticle();	
		BP.Start(0,0);
		BP.setPosition(664 * ChangeScaleX, 200 * ChangeScaleY);
		addChild(BP, 9);
	}
			
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {	
		CGPoint convertedLocation;	
		
		if ( event.getPointerCount() > 1 ) 
			return true;	
		
		if(Common.SoundPlay == Common.SoundOff){
			Common.SoundPlay = Common.SoundOn;			
		}
		
		convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));			
		CGSize winSize = CCDirector.sharedDirector().displaySize();			
		// Rescales the touch to the 800 by 480 layout that the hit boxes use; on a 1600-wide
		// display, a touch at x 880 becomes 440.
		float x = (800.0f/winSize.width) * convertedLocation.x;			
		float y = (480.0f/winSize.height) * convertedLocation.y;	
		
		// The bounds are strict, so a touch at y exactly 226 falls in neither this box nor the
		// OtherGames box below.
		if(x > 220 && x < 613 && y > 226 && y < 368){
			Common.NowPage = Common.Now_MainToPlayMode;			
		}
		if(x > 644 && y > 104 && y < 306){
			Common.NowPageActive = Common.GoToRankActive;
		}
		if(x < 182 && y > 290 && y < 430){
			Common.NowPage = Common.Now_MainToOption;
		}
		if(x > 220 && x < 613 && y > 93 && y < 226){
			Common.NowPageActive = Common.OtherGames;
		}			
						
		return true;
	}	
	
	
	
	
}
