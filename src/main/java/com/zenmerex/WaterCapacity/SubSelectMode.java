/*
 * Builds a stage-select screen of ten side-by-side pages, each 800 design units wide scaled by
 * ChangeScaleX, where the player swipes between pages or taps a stage. The constructor reads
 * MaxStage and each stage's grade from the database and draws a 7 by 4 grid per page: buttons and
 * numbers for stages up to MaxStage, locks after it. It then jumps to the page holding MaxStage.
 * The touch handlers share startSwipe_, state_ and currentScreen_. Dragging and releases are
 * ignored until LoadStart sets LoadEnd, 0.4 seconds after construction, and a chosen stage is
 * reported through Common.NowStage and Common.NowPage.
 */
package com.zenmerex.WaterCapacity;

import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class SubSelectMode extends CCLayer { 
    public static final int     kCCScrollLayerStateIdle = 1;
    public static final int     kCCScrollLayerStateSliding = 2;

	float minimumTouchLengthToSlide = 30.0f;
	float minimumTouchLengthToChangePage = 50.0f;
	float scrollWidth_ = 0.0f;
	int currentScreen_ = 0;
	int totalScreens_ = 0;
	/**
	 * Holds one of the two state constants: idle after touch down, sliding once a drag passes
	 * minimumTouchLengthToSlide.
	 */
	float state_;
	/**
	 * X position in 800-wide design units where the touch, or the current slide, began.
	 */
	float startSwipe_;
	int LoadEnd = 0;
	int MaxStage;
	protected SubSelectMode() {  
		setIsTouchEnabled(true);
		SQLite SD = new SQLite(CCDirector.sharedDirector().getActivity());
		SQLiteDatabase db = SD.getReadableDatabase();
		MaxStage = SD.SearchStage(db,0);
		// ClassMaxStage caps which stages are drawn and can be tapped; if Cata matches none of
		// these modes, the previous value stays.
		if (Common.Cata == Common.ClassMode) Common.ClassMaxStage = Common.MaxStage1;		
		if (Common.Cata == Common.ExtendMode) Common.ClassMaxStage = Common.MaxStage2;	
		if (Common.Cata == Common.ExtremeMode) Common.ClassMaxStage = Common.MaxStage3;	
		if (Common.Cata == Common.CrazyMode) Common.ClassMaxStage = Common.MaxStage4;	

		// A layer x of -(n-1)*scrollWidth_ shows page n.
		scrollWidth_ = 800.0f * ChangeScaleX;
		totalScreens_ = 10;
		currentScreen_ = 1;
		CCSprite but = null;
		for (int h=0;h<totalScreens_;h++){
		 but = CCSprite.sprite("Inven_Prev.png");
		 but.setAnchorPoint(0,0);
		 // One copy per page, shifted 800 design units each, so the same corner sprite is visible
		 // whichever page is showing.
		 but.setPosition((5+(h*800))*ChangeScaleX,5*ChangeScaleY);
		 but.setScaleY(1.5f*ChangeScaleY);
		 but.setScaleX(1.66f*ChangeScaleX);	
		 addChild(but);
		}


		CCSprite ing1;
		int x=0,y=0;
		SelectPage = currentScreen_; 
		Common.CurrentPage = currentScreen_;
		// Indexed by grid slot 1 to 28, so index 0 and 29 stay unused.
		CCSprite[] butSprite = new CCSprite[30];
  
				
	for (SelectPage=1;SelectPage<11;SelectPage++){			
    	float addScreenX = (SelectPage-1)*800*ChangeScaleX; 
		
		ing1 = CCSprite.sprite("background.png");		
		ing1.setAnchorPoint(0,0);
		ing1.setPosition(addScreenX, 0);	
		ing1.setScaleY(ChangeScaleY);
		ing1.setScaleX(ChangeScaleX);
		addChild(ing1,-10);
							
		// number of unlocked stages on this page, at most 28
		int PPage = MaxStage  - (SelectPage*28) + 28;
		// Example with MaxStage 40: page 1 gives 40 and is clamped to 28, page 2 gives 12, page 3
		// gives -16 and draws no buttons.
		if (PPage>28) PPage = 28;
		for (int i=1;i<PPage+1;i++) {
				// Maps slot to column and row, e.g. slot 9 gives x 100, y 136 (second row); y is
				// subtracted from 418, so rows run down the screen.
				if ((i>0)&&(i<8)) {x = (i-1)*100;y = 50;}
				if ((i>7)&&(i<15)){x = (i-8)*100;y = 136;}
				if ((i>14)&&(i<22)){x = (i-15)*100;y = 222;}
				if ((i>21)&&(i<29)){x = (i-22)*100;y = 308;}
				
				int add = 0;
				if (SelectPage>1) {add = (SelectPage-1)*28;}				
				// The stage number is slot plus 28 per earlier page; stages above ClassMaxStage
				// leave their slot empty.
				if (i+add<=Common.ClassMaxStage) { 
				// NowStage is set before each GetBot call, and after the loops it holds the last
				// drawn stage.
				Common.NowStage = i+add;
				int sco = SD.GetBot(db,Common.GetMyScore2);
				// Grades 0 to 3 each pick a button image.
				if (sco==0) butSprite[i] = CCSprite.sprite("Button.png");
				if (sco==1) butSprite[i] = CCSprite.sprite("Button1.png");
				if (sco==2) butSprite[i] = CCSprite.sprite("Button2.png");
				if (sco==3) butSprite[i] = CCSprite.sprite("Button3.png");									
				butSprite[i].setAnchorPoint(0,0);
				butSprite[i].setPosition(((x+55))*ChangeScaleX + addScreenX, (418-y)*ChangeScaleY);							
				butSprite[i].setScaleY(1.5f*ChangeScaleY);
				butSprite[i].setScaleX(1.7f*ChangeScaleX);	
				addChild(butSprite[i],4); 

				// Each extra digit starts 8 units further left, half the 16-unit digit spacing, so
				// the number stays centred on its button.
				if (i+add<10)PrintNumber(i + add,((x+74))*ChangeScaleX + addScreenX,(452-y)*ChangeScaleY);
				if (i+add>9 && i+add<100)PrintNumber(i + add,((x+66))*ChangeScaleX + addScreenX,(452-y)*ChangeScaleY);
				if (i+add>99 && i+add<=Common.ClassMaxStage)PrintNumber(i + add,((x+58))*ChangeScaleX + addScreenX,(452-y)*ChangeScaleY);
				}
		}
		
		CCSprite[] lockSprite = new CCSprite[30];
		
		// Locks start at the first slot past the unlocked ones; PPage is clamped so a page with
		// nothing unlocked starts from slot 1. Only the 28 grid slots get a lock, each drawn only if
		// its stage is within ClassMaxStage.
		if (PPage<0) PPage = 0;
		for (int i=PPage+1;i<29;i++) {
				if ((i>0)&&(i<8)) {x = (i-1)*100;y = 50;}
				if ((i>7)&&(i<15)){x = (i-8)*100;y = 136;}
				if ((i>14)&&(i<22)){x = (i-15)*100;y = 222;}
				if ((i>21)&&(i<29)){x = (i-22)*100;y = 308;}
				
				int add = (SelectPage-1)*28 + i;		
				if (add<=Common.ClassMaxStage)
				{
				lockSprite[i] = CCSprite.sprite("Lock.png");		
				lockSprite[i].setAnchorPoint(0,0);
				
				lockSprite[i].setScaleY(1.5f*ChangeScaleY);
				lockSprite[i].setScaleX(1.7f*ChangeScaleX);	

				lockSprite[i].setPosition(((x+55))*ChangeScaleX + addScreenX, (436-y)*ChangeScaleY);										
				addChild(lockSprite[i],3);
				}
		}		
		}

        // Dragging waits for this delay so that touches arriving while the screen is still
        // building are ignored.
        runAction (CCSequence.actions ( 
                CCDelayTime.action(0.4f),
                CCCallFunc.action(this, "LoadStart")
                )); 
				
		int MovePage = 1;
	for (int c=2;c<11;c++) {	
				// Finds the page holding stages 28(c-1)+1 to 28c; e.g. MaxStage 40 gives page 2,
				// and 28 or less stays on page 1.
				if ((MaxStage>(c-1)*28) && (MaxStage<(c-1)*28 + 29)) MovePage = c;
		}	
        jumpToPage(MovePage);	
        // Closed only after every query for the grid has run.
        db.close();
    }
     
     public void LoadStart(){
       	LoadEnd = 1;
	 }
	/**
	 * Draws score digit by digit, most significant first, from a sprite strip, starting at x,y.
	 */
	public void PrintNumber(int score,float x,float y) {
		int n = score;
		int j = 0;
		int je=1;
		for (int i=0;i<10;i++)
				if (n>0){n = n/10;j++;}
		if (j==0) j=1;
		
		// je becomes 10 to the power j-1, e.g. 100 for 123, giving digits 1, 2, 3 in turn.
		for (int i=1;i<j;i++)je = je*10;
			
		for(int i=0;i<j;i++) {
			n = score/je;score=score%je;
			// Number.png is read as 26-pixel cells, one per digit, so digit n sits at column n*26.
			CCSprite numSprite = CCSprite.sprite("Number.png",CGRect.make(n*26, 0, 26, 26)); 										
			numSprite.setAnchorPoint(0,0);
			numSprite.setPosition(x+(i*16)*ChangeScaleX,y);
			numSprite.setScaleY(1.2f*ChangeScaleY);
			numSprite.setScaleX(1.2f*ChangeScaleX);			
			addChild(numSprite,19,1); 
			je=je/10;
		}	
	}

	public boolean ccTouchesBegan(MotionEvent event) {
    // Multi-finger touches are ignored and leave the swipe state unchanged.
    if (event.getPointerCount()>1) return true;  
			if (Common.SoundPlay==Common.SoundOff)  Common.SoundPlay=Common.SoundOn;
			CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));		
			CGSize winSize = CCDirector.sharedDirector().displaySize();
			// Converts to the 800-wide design space used by the thresholds and button bands.
			float x = 800.0f/winSize.width*convertedLocation.x;
	        startSwipe_ = x;
	        state_ = kCCScrollLayerStateIdle;		
		return true;
	}
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));		
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		
        if (LoadEnd==0) return true;
		float x = 800.0f/winSize.width*convertedLocation.x;
        if ((state_ != kCCScrollLayerStateSliding)
                && (Math.abs(x - startSwipe_) >= minimumTouchLengthToSlide)){
              state_ = kCCScrollLayerStateSliding;
              // Restarting from here avoids a jump of the 30 units already moved when the page
              // starts to follow.
              startSwipe_ = x;                   
        }else if (state_ == kCCScrollLayerStateSliding){
                // Keeps the current page's offset and adds the drag distance.
                setPosition(-(currentScreen_-1) * scrollWidth_ 
                    + (x - startSwipe_),0);     
        }	
          return true;
	}
	public boolean ccTouchesEnded(MotionEvent event) {
			CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));		
			CGSize winSize = CCDirector.sharedDirector().displaySize();
			float x = 800.0f/winSize.width*convertedLocation.x;
			float y = 480.0f/winSize.height*convertedLocation.y;	
			if (LoadEnd==0) return true;
        // Because startSwipe_ was reset when sliding began, the 50-unit page-change threshold
        // counts from that point.
        if (x - startSwipe_ < -minimumTouchLengthToChangePage
                && currentScreen_ + 1 <= totalScreens_){
        		moveToPage(currentScreen_ + 1);
        }
        else if (x - startSwipe_ > minimumTouchLengthToChangePage
                && currentScreen_ - 1 > 0){
        		moveToPage(currentScreen_ - 1);
        }
        else{
        		moveToPage(currentScreen_);
        }

		// Only short touches that never started sliding count as a tap; x bands give the column and
		// y bands the row, matching the button grid.
		if (state_ != kCCScrollLayerStateSliding && Math.abs(x-startSwipe_)<minimumTouchLengthToSlide && LoadEnd==1)
		{
		int b=0,ChkPoint = 0;

			// Bounds are exclusive, so a tap exactly on x 140 hits no column and is ignored.
			if (x>40 && x<140) ChkPoint=1;
			if (x>140 && x<240) ChkPoint=2;
			if (x>240 && x<340) ChkPoint=3;
			if (x>340 && x<440) ChkPoint=4;
			if (x>440 && x<540) ChkPoint=5;
			if (x>540 && x<640) ChkPoint=6;
			if (x>640 && x<740) ChkPoint=7;
			
			if (y<459 && y>372) b=1;
			if (y<372 && y>285) {b=2;ChkPoint=ChkPoint+7;}
			if (y<285 && y>198) {b=3;ChkPoint=ChkPoint+14;}
			if (y<198 && y>111) {b=4;ChkPoint=ChkPoint+21;}
			
			if (ChkPoint>0 && b>0)
			{
			// E.g. x 250 and y 300 on page 2: column 3, row 2, slot 10, stage 38.
			int ClickPage = ((currentScreen_-1)*28) +ChkPoint;
			if (ClickPage>0 && ClickPage<=MaxStage && ClickPage<=Common.ClassMaxStage)
			{
				  Common.NowStage = ClickPage;
    			Common.NowPage = Common.Now_SelectToGame;	
			}
			}
		}	
		
		// The bottom-left 80 by 80 corner goes back on any release, tap or not.
		if (x<80f && y<80.0f){Common.NowPage = Common.Now_SelectToPrev;}
		
			return true;
	}
	public void moveToPage(int page) {
	        CCMoveTo actions = CCMoveTo.action(0.3f,CGPoint.ccp(-(page-1) * scrollWidth_,0));
	        runAction(actions);
	        // Updated at once, not when the 0.3-second move ends, so a new drag starts from the
	        // target page.
	        currentScreen_ = page;
			Common.CurrentPage = currentScreen_;
	    }
    public void jumpToPage(int page) {
        // A zero-length move places the layer at once, used for the starting page.
        CCMoveTo actions = CCMoveTo.action(0,CGPoint.ccp(-(page-1) * scrollWidth_,0));
        runAction(actions);
        currentScreen_ = page;
		Common.CurrentPage = currentScreen_;
    }
	
}
