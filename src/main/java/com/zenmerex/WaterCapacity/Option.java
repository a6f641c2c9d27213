/*
 * Builds the options screen as a cocos2d layer. The constructor loads the sound flag, nickname,
 * comment and total score from SQLite and draws them over a country-dependent background. It also
 * creates four hidden popups and a hidden wait bar. Touches are mapped to a fixed 480x800 space
 * and either dismiss a visible popup or, by region, toggle sound or request page changes through
 * Common fields. Background work in OptionActive reports back only through Common.NickAlert and
 * Common.NetWorkEnd, which AlertCheck polls every 0.1 s to show the matching popup.
 */
package com.zenmerex.WaterCapacity;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.MotionEvent;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class Option  extends CCColorLayer {
  
	    CCSprite Check;
	    CCLabel m_Log;
	    CCSprite Alert_ExistNick;
	    CCSprite NickNo;
	    CCSprite NetOK;
		CCSprite NickChangeError;
		 WaitBar WB;
		
	    /**
	     * Wraps a new Option layer with an opaque black background in its own scene, ready for the
	     * director to run or replace.
	     */
	    public static CCScene scene() {
			CCScene scene = CCScene.node();
			CCColorLayer layer = new Option(ccColor4B.ccc4(0, 0, 0, 255));
			scene.addChild(layer);
			return scene;
			 
		}
		
			protected Option(ccColor4B color) {
				super(color);
				this.setIsTouchEnabled(true);
				// Reset to 0 here; the touch handler later sets it to one of the Common.GoTo...
				// values to ask for an activity.
				Common.NowPageActive=0;
				
				CCSprite back;
				// Any country code other than "KR" gets the English artwork; the same rule picks
				// every popup image below.
				if(Common.m_Country.equals("KR"))
			back = CCSprite.sprite("Option.png");
				else
			back = CCSprite.sprite("Option_Eng.png");
				back.setAnchorPoint(0, 0);
				back.setPosition(0,0);
				// Art is stretched by the layer's ChangeScaleX/ChangeScaleY factors; every
				// position below is likewise given in unscaled units and multiplied by them.
				back.setScaleY(ChangeScaleY);
				back.setScaleX(ChangeScaleX);
				addChild(back);
				
				CCSprite backbtn;
				backbtn = CCSprite.sprite("Back.png");
				backbtn.setAnchorPoint(0, 0);
				backbtn .setPosition(720*ChangeScaleX,400*ChangeScaleY);
				backbtn .setScaleY(1.5f*ChangeScaleY);
				backbtn .setScaleX(1.66f*ChangeScaleX);
				addChild(backbtn );
				
				SQLite sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
				SQLiteDatabase db = sqlite.getReadableDatabase();
				// Sound flag is read via GetBot with key 300: 1 puts the check mark on the left
				// (on) box, 0 on the right (off) box, and any other value leaves it at its default
				// position.
				int SoundCheck=sqlite.GetBot(db, 300);

				  Check = CCSprite.sprite("Check.png");
				Check.setScaleX(1.5f*ChangeScaleX);
				Check.setScaleY(1.5f*ChangeScaleY);
				
					if(SoundCheck==1)
					Check.setPosition(80*ChangeScaleX,365*ChangeScaleY);
					if(SoundCheck==0)
					Check.setPosition(290*ChangeScaleX,365*ChangeScaleY);
				
				addChild(Check);
				
			    CCLabel m_Nick = CCLabel.makeLabel(" ", CGSize.make(285*ChangeScaleX, 250*ChangeScaleY),
				CCLabel.TextAlignment.LEFT,"DroidSans", 28.0f*ChangeScaleY);
				m_Nick.setColor(ccColor3B.ccc3(0x00, 0x00, 0x00));
				m_Nick.setPosition(CGPoint.ccp(386*ChangeScaleX, 286*ChangeScaleY));
				addChild(m_Nick, 19);
				// Also copied to Common.m_NickGlobal because ServerTransfer reads the nickname
				// from there rather than from the database.
				String Nick = sqlite.GetNick(db);
				m_Nick.setString(String.format("%s",Nick ));
				Common.m_NickGlobal=Nick;
				
				 CCLabel m_Comment = CCLabel.makeLabel(" ", CGSize.make(390*ChangeScaleX, 50*ChangeScaleY),
				CCLabel.TextAlignment.LEFT,"DroidSans", 28.0f*ChangeScaleY);
				m_Comment.setColor(ccColor3B.ccc3(0x00, 0x00, 0x00));
				m_Comment.setPosition(CGPoint.ccp(438*ChangeScaleX, 224*ChangeScaleY));
				addChild(m_Comment, 19);
				String Comment = sqlite.GetComment(db);
				Common.m_CommentGlobal=Comment;
					m_Comment.setString(String.format("%s",Comment));
					
					// Score is cached globally for the upload and drawn as digit sprites starting
					// at (230,146) in unscaled units.
					Common.m_MyTotalScoreGlobal=sqlite.GetMyScore(db);
				 PrintMove(Common.m_MyTotalScoreGlobal,230*ChangeScaleX,146*ChangeScaleY);
				 
					// 이미존재하는 닉네임
					if(Common.m_Country.equals("KR"))
						this.Alert_ExistNick = CCSprite.sprite("Alert_ExistNick.png");
					else
						this.Alert_ExistNick = CCSprite.sprite("Alert_ExistNick_Eng.png");
					Alert_ExistNick.setAnchorPoint(0.5f, 0.5f);
					Alert_ExistNick.setPosition(400*ChangeScaleX, 240*ChangeScaleY);
					Alert_ExistNick.setScaleY(1.5f*ChangeScaleY);
					Alert_ExistNick.setScaleX(1.66f*ChangeScaleX);
					// All popups share the same centre and z-order 20, above the labels at 19;
					// they start hidden and are toggled by AlertCheck and touches.
					Alert_ExistNick.setVisible(false);
					addChild(Alert_ExistNick, 20);
					// 닉네임 미설정
					if(Common.m_Country.equals("KR"))
					this.NickNo = CCSprite.sprite("NickNo.png");
					else
					this.NickNo = CCSprite.sprite("NickNo_Eng.png");
					NickNo.setAnchorPoint(0.5f, 0.5f);
					NickNo.setPosition(400*ChangeScaleX, 240*ChangeScaleY);
					NickNo.setScaleY(1.5f*ChangeScaleY);
					NickNo.setScaleX(1.66f*ChangeScaleX);
					NickNo.setVisible(false);
					addChild(NickNo, 20);
					 //  네트워크 경고창 설정
					if(Common.m_Country.equals("KR"))
					this.NetOK = CCSprite.sprite("NetworkOK.png");
					else
					this.NetOK = CCSprite.sprite("NetworkOK_Eng.png");
					NetOK.setAnchorPoint(0.5f, 0.5f);
					NetOK.setPosition(400*ChangeScaleX, 240*ChangeScaleY);
					NetOK.setScaleY(1.5f*ChangeScaleY);
					NetOK.setScaleX(1.66f*ChangeScaleX);
					NetOK.setVisible(false);
					addChild(NetOK, 20);
					
				  //  닉네임 변경 불가
					if(Common.m_Country.equals("KR"))
					this.NickChangeError = CCSprite.sprite("NickChangeError.png");
					else
					this.NickChangeError = CCSprite.sprite("NickChangeError_Eng.png");
					NickChangeError.setAnchorPoint(0.5f, 0.5f);
					NickChangeError.setPosition(400*ChangeScaleX, 240*ChangeScaleY);
					NickChangeError.setScaleY(1.5f*ChangeScaleY);
					NickChangeError.setScaleX(1.66f*ChangeScaleX);
					NickChangeError.setVisible(false);
					addChild(NickChangeError, 20);
					
					 // Wait bar sits at z 50 above everything and is shown only from the confirm
					 // touch until AlertCheck sees NetWorkEnd==2.
					 WB = new WaitBar();
					WB.Start(0,0);
					WB.setPosition(400*ChangeScaleX,240*ChangeScaleY);
					WB.setVisible(false);
					addChild(WB,50);
					
					// Polls every 0.1 s because the network threads report only by setting Common
					// flags.
					this.schedule("AlertCheck", 0.1f);
					// Closed only after every read above is done.
					db.close();
				}

				
		    /**
		     * NickAlert stays 1 until a touch clears it, so the popup is re-shown every tick until
		     * then, while NetWorkEnd is reset to 0 here so the success popup fires once per
		     * upload.
		     */
		    public void AlertCheck(float dt ){
		        if(Common.NickAlert==1){
		        	Alert_ExistNick.setVisible(true);
		        	}
		        
		        	
		        	if(Common.NetWorkEnd==2){
		        		Log.d("LogMSG", "Wait End");
		        		Common.NetWorkEnd=0;
		        		WB.setVisible(false);
		        		NetOK.setVisible(true);
		        	}
		        }
		/**
		 * Draws num as digit sprites left to right. It first counts digits (the loop runs 10
		 * times, enough for any int), forcing at least one. It then sets je to 10^(digits-1) and
		 * peels off the leading digit each pass. For 305: jNum=3, je=100, giving 3, 0, 5. A value
		 * of 0 draws a single 0.
		 */
		public void PrintMove(int num,float posX,float posY){
		 	int tmp=num;
		 	int jNum=0;
		 	 int je;
		 	for(int j=0;j<10;j++){
		 		if(tmp>0){
		 			tmp=tmp/10;
		 			jNum+=1;
		 			
		 		}
		 	}
		 	
		 	if(jNum==0)
		 		jNum=1;
		 	
		 	je=1;
		 	for(int i=1;i<jNum;i++)
		 		je=je*10;
		 	
		 	
		 	int sp;
		 	for(int i=0;i<jNum;i++){
		 		sp=num/je;
		 		num=num%je;
		 		// Each digit is a 26x26 cell of Number.png at column index = digit, so a 5 crops x
		 		// 130 to 156.
		 		CCSprite mSprite = CCSprite.sprite("Number.png",CGRect.make(sp*26,0,26,26));
		    	mSprite.setAnchorPoint(0,0);
		    	// Digits step 20 unscaled units apart and are added with tag 1.
		    	mSprite.setPosition(i*20*ChangeScaleX+posX,posY);
		    	mSprite.setScaleY(ChangeScaleY*1.5f);
		    	mSprite.setScaleX(ChangeScaleX*1.5f);
		    	addChild(mSprite,19,1);
		    	je/=10;
		 	}
		}
		
		
		 @Override
		 public boolean  ccTouchesBegan(MotionEvent event){ 
		        // Converts the touch to GL coordinates, then rescales to a fixed 480-wide by
		        // 800-high space so the hit boxes below do not depend on resolution; on a 960-wide
		        // display x is halved.
		        CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		        CGSize winSize=CCDirector.sharedDirector().displaySize();

		        float x=480/winSize.width*convertedLocation.x;
		        float y=800/winSize.height*convertedLocation.y;
		        
		        SQLite sqlite;
		        SQLiteDatabase db;
		        
		           // A visible popup swallows the touch: it is hidden and no region below is
		           // tested.
		           if(this.NickChangeError.getVisible()){
		          	NickChangeError.setVisible(false);
		        }
		          else if(this.NetOK.getVisible()){
			          
			        	NetOK.setVisible(false);
			        }
		        
		        else{
		        
		        // Sound row: x below 134 turns sound on and plays a click, x from 134 to 270 turns
		        // it off, and x exactly 134 matches neither. The choice is saved and the check
		        // mark moved to the same spots the constructor uses.
		        if(y>540&&y<645){
		        	   sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
					   db = sqlite.getReadableDatabase();
		        if(x<134){
		        	Common.SoundPlay=Common.SoundOn;
					Common.PlayClickSound();
					sqlite.PutSoundCheck(db, 1);
					Check.setPosition(80*ChangeScaleX,365*ChangeScaleY);
		        }
		        if(x>134&&x<270){
		        	Common.SoundPlay=0;
					sqlite.PutSoundCheck(db, 0);
					Check.setPosition(290*ChangeScaleX,365*ChangeScaleY);
		        }
		            	
					db.close();
		        }
		        

		        // This chain runs after the sound check, so one touch triggers at most one of
		        // these branches; the back area switches to the main page through NowPage.
		        if(x>417&&y>625){
		        	Common.NowPage=Common.Now_OptionToMain;
		        }
		        else if(x>130&&x<400&&y>428&&y<540){
		        	sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
		  		   db = sqlite.getReadableDatabase();
		  		
		          String NickResult = sqlite.GetNick(db);
		          db.close();
		          
		          // A single space is the stored value for an unset nickname. Only then may the
		          // nickname dialog open; otherwise the nickname is fixed and the error popup
		          // shows.
		          if(NickResult.equals(" ")){
		          	Common.NowPageActive=Common.GoToOptionActive;
		          }
		          else{
		        	  
		        	  NickChangeError.setVisible(true);
		        	  
		          }
		        }
		        else if(x>130&&x<400&&y>330&&y<410){
		        	Common.NowPageActive=Common.GoToOptionCommentActive;
		        }
		        else if(Common.NickAlert==1){
		        	Log.d("1","사용불가 닉넴 확인창 클릭");
		        	Common.NickAlert=0;
		        	Alert_ExistNick.setVisible(false);
		        }
		        
		        else if(x>293&&y<320&&x<396&&y>223){
		        	// 확인버튼 클릭
		        	WB.setVisible(true);
		        	// NetWorkEnd=1 marks the upload as pending; ServerTransfer sets it to 2, and
		        	// AlertCheck then swaps the wait bar for the NetOK popup.
		        	Common.NetWorkEnd=1;
		        	Common.NowPageActive=Common.GoToServerActive;
		        }
		        
		        }
		      		 // Always reports the touch as handled.
		      		 return true;
			 
		    }
		 }
