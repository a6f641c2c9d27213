/*
 * Shows the category selection screen and turns a single tap into a choice by writing Common.Cata
 * and Common.NowPage. The constructor stacks a full-screen background at z 8, then a
 * country-specific overlay and a back button at z 9, all scaled from the 480x800 design size. The
 * touch handler maps each tap into design coordinates and tests it against fixed regions.
 */
package com.zenmerex.WaterCapacity;

import android.util.Log;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class SelectPrevMode extends CCLayer
{
  protected SelectPrevMode()
  {
    setIsTouchEnabled(true);
    CCSprite backg = CCSprite.sprite("background.png");
    backg.setAnchorPoint(0.0F, 0.0F);
    backg.setPosition(0.0F, 0.0F);
    backg.setScaleX(ChangeScaleX);
    backg.setScaleY(ChangeScaleY);
    addChild(backg, 8);
    if (Common.m_Country.equals("KR"))
    {
      CCSprite back = CCSprite.sprite("SelectMode_Android.png");
      back.setAnchorPoint(0.0F, 0.0F);
      back.setPosition(0.0F, 0.0F);
      back.setScaleY(ChangeScaleY);
      back.setScaleX(ChangeScaleX);
      addChild(back, 9);
    }
    else
    {
      CCSprite back = CCSprite.sprite("SelectMode_Android_Eng.png");
      back.setAnchorPoint(0.0F, 0.0F);
      back.setPosition(0.0F, 0.0F);
      back.setScaleY(ChangeScaleY);
      back.setScaleX(ChangeScaleX);
      addChild(back, 9);
    }
    CCSprite backbtn = CCSprite.sprite("Inven_Prev.png");
    backbtn.setAnchorPoint(0.0F, 0.0F);
    backbtn.setPosition(5.0F * ChangeScaleX, 5.0F * ChangeScaleY);
    backbtn.setScaleY(1.5F * ChangeScaleY);
    backbtn.setScaleX(1.66F * ChangeScaleX);
    addChild(backbtn, 9);
  }
  
  @Override
  public boolean ccTouchesBegan(MotionEvent event)
  {
    // Multi-finger touches are consumed without making a choice.
    if (event.getPointerCount() > 1) {
      return true;
    }
    if (Common.SoundPlay == Common.SoundOff) {
      Common.SoundPlay = Common.SoundOn;
    }
    CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
    CGSize winSize = CCDirector.sharedDirector().displaySize();
    // Scale the touch point to the 480x800 design resolution
    float x = convertedLocation.x * (480.0F / winSize.width);
    float y = convertedLocation.y * (800.0F / winSize.height);
    Log.d("1", "x:" + x + " " + "y:" + y);
    // The bottom-left 80x80 corner goes back to the main page. Because y < 80 is also below the 130
    // limit, no category test matches there.
    if ((x < 80.0F) && (y < 80.0F)) {
      Common.NowPage = Common.Now_PrevToMain;
    }
    // The region above y 460 splits at x 240: the left side picks ClassMode and the right side
    // picks ExtendMode. For example, a tap at (300, 600) selects ExtendMode.
    if ((x < 240.0F) && (y > 460.0F))
    {
      Common.Cata = Common.ClassMode;
      Common.NowPage = Common.Now_PrevToSelect;
    }
    if ((x > 240.0F) && (y > 460.0F))
    {
      Common.Cata = Common.ExtendMode;
      Common.NowPage = Common.Now_PrevToSelect;
    }
    // The band between y 130 and 460 splits the same way: left picks ExtremeMode, right picks
    // CrazyMode. All the comparisons are strict, so a tap exactly on x 240, y 460 or y 130 chooses
    // nothing. The regions don't overlap, so a tap sets at most one category.
    if ((x < 240.0F) && (y < 460.0F) && (y > 130.0F))
    {
      Common.Cata = Common.ExtremeMode;
      Common.NowPage = Common.Now_PrevToSelect;
    }
    if ((x > 240.0F) && (y < 460.0F) && (y > 130.0F))
    {
      Common.Cata = Common.CrazyMode;
      Common.NowPage = Common.Now_PrevToSelect;
    }
    return true;
  }
}
