/*
 * Shows a mode selection screen and pages it sideways with horizontal swipes. The background image
 * depends on Common.PlayMode and the country code. When a touch begins, the handler records the
 * starting x in the 480-wide design space. While the touch moves, the layer switches to sliding
 * once the finger has travelled far enough and then drags with it. When the touch ends, the
 * handler picks the next, previous or same page and animates there through moveToPage. The three
 * handlers share startSwipe_, state_ and currentScreen_, so they depend on being called in began,
 * moved, ended order.
 */
package com.zenmerex.WaterCapacity;

import android.view.MotionEvent;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class SelectMode extends CCColorLayer
{
  public static final int kCCScrollLayerStateIdle = 1;
  public static final int kCCScrollLayerStateSliding = 2;
  CCLabel Log;
  int MaxStage;
  /**
   * Current page, counted from 1; ccTouchesEnded keeps it between 1 and totalScreens_.
   */
  int currentScreen_;
  float minimumTouchLengthToChangePage;
  float minimumTouchLengthToSlide;
  /**
   * Page width: page n rests at layer x = -(n - 1) * scrollWidth_, so page 3 rests at -1600 *
   * ChangeScaleX.
   */
  float scrollWidth_;
  float startSwipe_;
  float state_;
  int totalScreens_;
  
  protected SelectMode()
  {
    super(ccColor4B.ccc4(0, 0, 0, 255));
    this.minimumTouchLengthToSlide = 30.0F;
    this.minimumTouchLengthToChangePage = 50.0F;
    this.scrollWidth_ = 800.0F * ChangeScaleX;
    this.currentScreen_ = 1;
    this.totalScreens_ = 10;
    setIsTouchEnabled(true);
    // Only PlayMode 1 and 2 add a background, so any other value leaves the opaque black layer
    // color showing.
    if (Common.PlayMode == 1) {
      if (Common.m_Country.equals("KR"))
      {
        CCSprite back = CCSprite.sprite("selectmode.png");
        back.setAnchorPoint(0.0F, 0.0F);
        back.setPosition(0.0F, 0.0F);
        back.setScaleY(ChangeScaleY);
        back.setScaleX(ChangeScaleX);
        addChild(back);
      }
      else
      {
        CCSprite back = CCSprite.sprite("selectmode_Eng.png");
        back.setAnchorPoint(0.0F, 0.0F);
        back.setPosition(0.0F, 0.0F);
        back.setScaleY(ChangeScaleY);
        back.setScaleX(ChangeScaleX);
        addChild(back);
      }
    }
    if (Common.PlayMode == 2)
    {
      CCSprite back;
      if (Common.m_Country.equals("KR")) {
        back = CCSprite.sprite("selectmode2.png");
      } else {
        back = CCSprite.sprite("selectmode2_Eng.png");
      }
      back.setAnchorPoint(0.0F, 0.0F);
      back.setPosition(0.0F, 0.0F);
      back.setScaleY(ChangeScaleY);
      back.setScaleX(ChangeScaleX);
      addChild(back);
    }
    // The back button goes near the top-left, at 480x800 design coordinates multiplied by the
    // layer's scale factors.
    CCSprite backbtn = CCSprite.sprite("Back.png");
    backbtn.setAnchorPoint(0.0F, 0.0F);
    backbtn.setPosition(20.0F * ChangeScaleX, 740.0F * ChangeScaleY);
    backbtn.setScaleY(1.5F * ChangeScaleY);
    backbtn.setScaleX(1.66F * ChangeScaleX);
    addChild(backbtn);
  }
  
  @Override
  public boolean ccTouchesBegan(MotionEvent event)
  {
    // A second finger returns early without resetting startSwipe_ or state_, so a swipe already in
    // progress keeps its starting point.
    if (event.getPointerCount() > 1) {
      return true;
    }
    // Any single-finger touch turns sound back on if it was off.
    if (Common.SoundPlay == Common.SoundOff) {
      Common.SoundPlay = Common.SoundOn;
    }
    CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
    CGSize winSize = CCDirector.sharedDirector().displaySize();
    // Scale the touch point to the 480x800 design resolution
    float x = convertedLocation.x * (480.0F / winSize.width);
    this.startSwipe_ = x;
    // state_ holds the kCCScrollLayerState values as a float.
    this.state_ = kCCScrollLayerStateIdle;
    return true;
  }
  
  @Override
  public boolean ccTouchesMoved(MotionEvent event)
  {
    CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
    CGSize winSize = CCDirector.sharedDirector().displaySize();
    float x = convertedLocation.x * (480.0F / winSize.width);
    // The first move of at least 30 design units starts sliding and moves the start point to the
    // current x, so the layer doesn't jump by those 30 units. For example, a start of 300 and a
    // move to 265 begins sliding with the start at 265.
    if ((this.state_ != kCCScrollLayerStateSliding) && (Math.abs(x - this.startSwipe_) >= this.minimumTouchLengthToSlide)) {
      this.state_ = kCCScrollLayerStateSliding;
      this.startSwipe_ = x;
    } else if (this.state_ == kCCScrollLayerStateSliding) {
      // While sliding, the layer follows the finger, offset from the current page's resting
      // position.
      setPosition(-(this.currentScreen_ - 1) * this.scrollWidth_ + (x - this.startSwipe_), 0.0F);
    }
    return true;
  }
  
  @Override
  public boolean ccTouchesEnded(MotionEvent event)
  {
    CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
    CGSize winSize = CCDirector.sharedDirector().displaySize();
    float x = convertedLocation.x * (480.0F / winSize.width);
    // The release distance is measured from where sliding began. With a start of 265 and a release
    // at 200 the delta is -65, below -50, so the layer moves to the next page unless it is already
    // on page 10.
    if ((x - this.startSwipe_ < -this.minimumTouchLengthToChangePage) && (this.currentScreen_ + 1 <= this.totalScreens_)) {
      moveToPage(this.currentScreen_ + 1);
    } else if ((x - this.startSwipe_ > this.minimumTouchLengthToChangePage) && (this.currentScreen_ - 1 > 0)) {
      moveToPage(this.currentScreen_ - 1);
    } else {
      moveToPage(this.currentScreen_);
    }
    return true;
  }
  
  public void moveToPage(int page)
  {
    // Animates over 0.3 seconds to the page's resting x. The page number isn't range-checked here,
    // so callers must keep it between 1 and totalScreens_.
    final CCMoveTo actions = CCMoveTo.action(0.3F, CGPoint.ccp(-((page - 1) * this.scrollWidth_), 0.0F));
    runAction(actions);
    // currentScreen_ changes at once, before the move finishes, so a drag started during the
    // animation is measured from the new page.
    this.currentScreen_ = page;
  }
}
