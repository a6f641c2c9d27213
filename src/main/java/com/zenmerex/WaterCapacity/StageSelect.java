/*
 * Builds the stage selection screen for the current category. It reads the highest saved stage
 * from SQLite and draws the background, back button and category icon, then a paged 4 by 6 grid of
 * stage buttons, locks and prev/next arrows. It then maps touches back onto that grid. Page 1
 * holds 23 stages and later pages hold 22, because after page 1 slot 0 carries the previous arrow.
 * Touches never redraw anything; they only change SelectPage or Common fields and set
 * Common.NowPage.
 */
package com.zenmerex.WaterCapacity;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class StageSelect extends CCColorLayer { //실제 메뉴화면 (버튼 화면)
	/**
	 * Highest stage the database reports for Common.Cata; a touched stage above it is rejected.
	 */
	int MaxStage; //최대 저장된 스테이지
	/**
	 * Set by PrintPage to 1 when a slot on this page lies past the last stage, which hides the
	 * next arrow and disables its touch area.
	 */
	int MaxOver;
	protected StageSelect() {  // 메인 생성자
		super(ccColor4B.ccc4(0, 0, 0, 255));
		setIsTouchEnabled(true); // 터치 활성화
		
		SQLite sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
		SQLiteDatabase db = sqlite.getReadableDatabase();
		CCSprite background;
		CCSprite back; //'돌아가기' 버튼
		CCSprite CataImg;

		// The two tests split Common.Cata at 5, so exactly one background is added for any value.
		if (Common.Cata < 5) {
			background = CCSprite.sprite("background.png"); // 배경 이미지
			background.setAnchorPoint(0, 0); // 왼쪽 하단이 시작점
			background.setPosition(0, 0); // 배경 이미지 위치
			background.setScaleY(ChangeScaleY);
			background.setScaleX(ChangeScaleX);
			addChild(background); // 배경 객체 추가
		}

		if (Common.Cata > 4) {
			background = CCSprite.sprite("background2.png"); // 배경 이미지
			background.setAnchorPoint(0, 0); // 왼쪽 하단이 시작점
			background.setPosition(0, 0); // 배경 이미지 위치
			background.setScaleY(ChangeScaleY);
			background.setScaleX(ChangeScaleX);
			addChild(background); // 배경 객체 추가
		}
		
		back = CCSprite.sprite("Back.png");
		back.setAnchorPoint(0, 0);
		back.setPosition(20*ChangeScaleX,740*ChangeScaleY);
		back.setScaleY(1.5f*ChangeScaleY);
		back.setScaleX(1.66f*ChangeScaleX);
		addChild(back);
		
		if ((Common.Cata == Common.ClassMode)||(Common.Cata == Common.RotateMode)) {
			CataImg = CCSprite.sprite("Icon_Classic.png");
			CataImg.setScale(1.5f*ChangeScaleX);
			CataImg.setPosition(420*ChangeScaleX,770*ChangeScaleY);
			addChild(CataImg,1);
		}
		if (Common.Cata == Common.ExtendMode) {
			CataImg = CCSprite.sprite("Icon_Extend.png");
			CataImg.setPosition(420*ChangeScaleX,770*ChangeScaleY);
			CataImg.setScale(1.5f*ChangeScaleX);
			addChild(CataImg,1);
		}
		if(Common.Cata == Common.ExtremeMode) {
			CataImg = CCSprite.sprite("Icon_Extreme.png");
			CataImg.setPosition(420*ChangeScaleX,770*ChangeScaleY);
			CataImg.setScale(1.5f*ChangeScaleX);
			addChild(CataImg,1);
		}
		if(Common.Cata == Common.CrazyMode) {
			CataImg = CCSprite.sprite("Icon_Crazy.png");
			CataImg.setPosition(420*ChangeScaleX,770*ChangeScaleY);
			CataImg.setScale(1.5f*ChangeScaleX);
			addChild(CataImg,1);
		}
		
		CCSprite Bar = CCSprite.sprite("Bar.png");
		Bar.setScale(1.5f);
		Bar.setPosition(240*ChangeScaleX,750*ChangeScaleY);
		addChild(Bar,1);
		
		// Must be read before PrintPage, which sizes the unlocked part of the grid from MaxStage;
		// the database is closed only after both.
		MaxStage = sqlite.SearchStage(db,Common.Cata);
		PrintPage();
		db.close();

	}
	
    /**
     * Page 1 starts at stage 1 and each later page at (SelectPage-1)*22+2, so page 2 gives 24 and
     * page 3 gives 46.
     */
    public int GetPageNumStart()
    {
    	int ReturnNum = 0;
    	if(SelectPage == 1) ReturnNum = 1;
    	else ReturnNum = (SelectPage-1)*22+2;
    	return ReturnNum;
    }
    /**
     * Page 1 ends at 23 and a later page ends 21 after its start, so page 2 gives 45.
     */
    public int GetPageNumEnd()
    {
    	int ReturnNum = 0;
    	if(SelectPage == 1) ReturnNum = 23;
    	else ReturnNum = (SelectPage-1)*22+23;
    	return ReturnNum;
    }
	
	public void PrintPage()
	{
		int x = 0;
		int y = 0;
		int PPage = 0;
		int NextStage = 0;
		CCSprite []butSprite = new CCSprite[28];
		// The header shows the page range; a three-digit start moves 30 units left to fit, and the
		// end is clamped to NextStage.
		if(GetPageNumStart() < 100) PrintNumber(GetPageNumStart(),160*ChangeScaleX,735*ChangeScaleY);
		else PrintNumber(GetPageNumStart(),130*ChangeScaleX,735*ChangeScaleY);
		// NextStage is set only for Common.ClassMode and stays 0 for other categories, so the
		// button and lock tests below compare against 0.
		if(Common.Cata == Common.ClassMode) NextStage = Common.ClassMaxStage;
		if(GetPageNumEnd() <= NextStage) PrintNumber(GetPageNumEnd(),275*ChangeScaleX,735*ChangeScaleY);
		else PrintNumber(NextStage,275*ChangeScaleX,735*ChangeScaleY);
		
		
		// On page 1, slot 0 is stage 1 and is always drawn unlocked; later pages put the previous
		// arrow there instead.
		if(SelectPage == 1)
		{
			CCSprite but = CCSprite.sprite("Button.png");
			but.setAnchorPoint(0, 0);
			but.setScaleX(1.5f*ChangeScaleX);
			but.setScaleY(1.5f*ChangeScaleY);
			but.setPosition(53*ChangeScaleX,625*ChangeScaleY);
			addChild(but,3);
			PrintNumber(1,64*ChangeScaleX,636*ChangeScaleY);
		}

		// PPage is the first slot past the unlocked stages, capped at 23. With MaxStage 30 on page
		// 2 it is 30-22=8, so the loop draws slots 1 to 7 as stages 24 to 30.
		if(SelectPage == 1&&MaxStage >23) PPage = 23;
		else if(SelectPage == 1&&MaxStage < 24) PPage = MaxStage;
		else PPage = MaxStage - SelectPage*22+22;
		if(PPage > 23) PPage = 23;
		
		for(int i = 1;i<PPage;i++)
		{
			// Slots run left to right and top to bottom, four per row 105 units apart, each row
			// 100 units lower; slot 23 lands under the next arrow.
			if(i < 4) { x = i*105; y = 0;}
			if(i > 3&&i < 8) { x = (i-4)*105; y = 100;}
			if(i > 7&&i < 12) { x = (i-8)*105; y = 200;}
			if(i > 11&&i < 16) { x = (i-12)*105; y = 300;}
			if(i > 15&&i < 20) { x = (i-16)*105; y = 400;}
			if(i > 19&&i < 24) { x = (i-20)*105; y = 500;}
			// add is (SelectPage-1)*22 on every page after the first, so slot i shows stage
			// i+1+add.
			int add = 0;
			if(SelectPage == 2)add = 22;
			if(SelectPage > 2)add = (SelectPage-1)*22;
			if(i+1+add <= NextStage) {
			butSprite[i] = CCSprite.sprite("Button.png");
			butSprite[i].setAnchorPoint(0, 0);
			butSprite[i].setScaleX(1.5f*ChangeScaleX);
			butSprite[i].setScaleY(1.5f*ChangeScaleY);
			butSprite[i].setPosition((x+53)*ChangeScaleX,(625-y)*ChangeScaleY);
			addChild(butSprite[i],3);}
			// The x offset depends on the digit count so that one-, two- and three-digit labels
			// sit inside the button.
			if(i+1+add < 10) PrintNumber(i+1+add,(x+64)*ChangeScaleX,(636-y)*ChangeScaleY);
			if(i+1+add > 9&&i+1+add < 100) PrintNumber(i+1+add,(x+54)*ChangeScaleX,(636-y)*ChangeScaleY);
			if(i+1+add > 99&&i+1+add <= NextStage) PrintNumber(i+1+add,(x+48)*ChangeScaleX,(636-y)*ChangeScaleY);
		}

		
		CCSprite []lockSprite = new CCSprite[28];
		// Keeps slot 0 free of a lock when MaxStage is below this page's start, where PPage could
		// be zero or negative.
		if(PPage < 1)PPage = 1;
		MaxOver = 0;
		for(int i = PPage;i<24;i++)
		{
			if(i < 4) {  x = i*105; y = 0;}
			if(i > 3&&i < 8) { x = (i-4)*105; y = 100;}
			if(i > 7&&i < 12) { x = (i-8)*105; y = 200;}
			if(i > 11&&i < 16) { x = (i-12)*105; y = 300;}
			if(i > 15&&i < 20) { x = (i-16)*105; y = 400;}
			if(i > 19&&i < 24) { x = (i-20)*105; y = 500;}
			// Slot i holds stage (SelectPage-1)*22+i+1, so a lock is drawn only while that stage
			// exists. Slot 23 is tested too, so MaxOver stays 0, and the next arrow appears, only
			// when a stage follows this page.
			if((SelectPage-1)*22 + i < NextStage){
			lockSprite[i] = CCSprite.sprite("Lock.png");
			lockSprite[i].setScaleX(1.5f*ChangeScaleX);
			lockSprite[i].setScaleY(1.5f*ChangeScaleY);
			lockSprite[i].setAnchorPoint(0, 0);
			lockSprite[i].setPosition((x+53)*ChangeScaleX,(625-y)*ChangeScaleY);
			addChild(lockSprite[i],3);}
			else MaxOver = 1;
		}
		if(SelectPage > 1)
		{
			CCSprite btn = CCSprite.sprite("Inven_Prev.png");
			btn.setScaleX(1.5f*ChangeScaleX);
			btn.setScaleY(1.5f*ChangeScaleY);
			btn.setAnchorPoint(0, 0);
			btn.setPosition(53*ChangeScaleX,625*ChangeScaleY);
			addChild(btn,4);
		}
		if(MaxOver == 0)
		{
			CCSprite btn = CCSprite.sprite("Inven_Next.png");
			btn.setScaleX(1.5f*ChangeScaleX);
			btn.setScaleY(1.5f*ChangeScaleY);
			btn.setAnchorPoint(0, 0);
			btn.setPosition(366*ChangeScaleX,125*ChangeScaleY);
			addChild(btn,4);
		}
		
	}
	/**
	 * Scales the touch into the 480 by 800 layout. It then tests, in order, the back button, the
	 * page arrows and the stage grid.
	 */
	@Override 
	public boolean ccTouchesBegan(MotionEvent event) { // 터치 시작 시 호출
		if (event.getPointerCount() <= 1) { // 터치가 2개 이상인 경우는 무시
			if(Common.SoundPlay == Common.SoundOff) Common.SoundPlay = Common.SoundOn;
			CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
			CGSize winSize = CCDirector.sharedDirector().displaySize();
			// For example, on a 720-wide display a touch at x 360 becomes 240.
			float x = (480 / winSize.width) * convertedLocation.x; 
		    float y = (800 / winSize.height) * convertedLocation.y;
		    
		    if(x < 76&&y > 730) Common.NowPage = Common.Now_SelectToMode;
		    else {
		    ClickPage = 0; //한번이라도 터치하면 ClickPage변수 초기화
			
			// The arrow areas match slot 0 and slot 23; the next arrow counts only when MaxOver is
			// 0, as in PrintPage.
			if((SelectPage > 1)&&(x > 40&&x < 136)&&(y > 610&&y < 713)) {SelectPage--;Common.NowPage = Common.Now_ReloadSelect;}
			else if((x > 345&&x < 450)&&(y > 110&&y < 211)&&(MaxOver==0)){SelectPage++;Common.NowPage = Common.Now_ReloadSelect;}
			else{
			// On page 1 the top-left area is stage 1 rather than an arrow.
			if((SelectPage == 1)&&(x > 40&&x < 136)&&(y > 610&&y < 713)) ClickPage = 1;
			
			if (ClickPage == 0) 
			{	int a = 0;int b = 0; int ChkPoint = 0;
		    	// Column ranges overlap by one unit at each border, so the later column wins on a
		    	// border touch; the row ranges overlap too, and only the upper row counts.
		    	if(x > 40&&x < 136) {a = 1;ChkPoint = 1;}
		    	if(x > 135&&x < 242) {a = 2;ChkPoint = 2;}
		    	if(x > 241&&x < 346) {a = 3;ChkPoint = 3;}
		    	if(x > 345&&x < 450) {a = 4;ChkPoint = 4;}
		    	if(y > 610&&y < 713) b = 1;
		    	else if(y > 510&&y < 611) {b = 2;ChkPoint += 4;}
		    	else if(y > 410&&y < 511) {b = 3;ChkPoint += 8;}
		    	else if(y > 310&&y < 411) {b = 4;ChkPoint += 12;}
		    	else if(y > 210&&y < 311) {b = 5;ChkPoint += 16;}
		    	else if(y > 110&&y < 211) {b = 6;ChkPoint += 20;}

		    	
		    	// ChkPoint is the slot index plus one, so 1 and 24 are the arrow slots and are
		    	// skipped. On page 1 it equals the stage number; on page 2, ChkPoint 2 gives
		    	// 24+2-2=24.
		    	if(a > 0&&b > 0&&ChkPoint!=1&&ChkPoint!=24) {
		    		if(SelectPage > 1) ClickPage = GetPageNumStart()+ChkPoint - 2;
		    		else ClickPage = ChkPoint;
		    	}
		   }
			String msg = ClickPage + " " + MaxStage;
			Log.d("1",msg);
			if (ClickPage > 0&&ClickPage <= MaxStage) { // ClickPage 값이 0보다 크고 최대저장 스테이지 이하이면 해당번호의 스테이지로 이동한다.	
				Common.NowStage = ClickPage; //현재스테이지에 ClickPage변수의 값을 대입
				Common.NowPage = Common.Now_SelectToGame;
			}
		}
		}
		}

		// The touch is always reported as handled, even when multi-touch is ignored.
		return true;
	}
	/**
	 * Draws num as digit sprites cut from one strip image, one 26-unit cell per digit value,
	 * placed left to right from posX.
	 */
	public void PrintNumber(int num,float posX,float posY)
	{
		int ori = num;
		int tn = 0;
	 	int tmp = num; int je=1; int jNum = 0;
	 	// Counts decimal digits by repeated division; ten passes cover any positive int, and 0 is
	 	// treated as one digit.
	 	for(int i = 0;i<10;i++) { if(tmp > 0) { tmp = tmp/10; jNum++; }}
	 	if(jNum == 0) jNum = 1;
	 	// je becomes 10 to the power of digits minus one. For 305 that is 100, so the loop emits
	 	// 3, 0 and 5 while je drops to 10 and then 1.
	 	for(int j = 1;j<jNum;j++) je = je*10;
	 	for(int j = 0;j<jNum;j++)
	 	{	tn = num/je;	num = num%je;	
	 		CCSprite numSprite = CCSprite.sprite("Number.png",CGRect.make(tn*26, 0, 26, 26));
	 		numSprite.setAnchorPoint(0, 0);
	 		numSprite.setPosition(j*22*ChangeScaleX + posX, posY);
	 		// Three-digit numbers use smaller scales so they fit the same button.
	 		if(ori > 99){
			numSprite.setScaleY(1.4f*ChangeScaleY);
	 		numSprite.setScaleX(1.2f*ChangeScaleX);}
	 		else
	 		{numSprite.setScaleY(1.6f*ChangeScaleY);
	 		numSprite.setScaleX(1.5f*ChangeScaleX);}
	 		// Z order 19 puts digits above the buttons and locks at 3 and the arrows at 4.
	 		this.addChild(numSprite, 19, 1);
	 		je /= 10;

		}
	}
}
