package com.zenmerex.WaterCapacity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.waps.AdView;
import cn.waps.AppConnect;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class SimpleGame extends Activity
{
  private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
  CCGLSurfaceView _glSurfaceView;
  GLSurfaceView glSurfaceView;
  private final int WC = -2;
  private TimerTask second;
  private Timer timer;
  
  public SimpleGame()
  {
    
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result = true;
    if (keyCode == 4)
    {
      // The checks run in order and none of their targets is tested later, so each press moves at
      // most one step. For example 30 goes to 35 and stops there.
      if (Common.NowPage == 30) {
        Common.NowPage = 35;
      }
      if (Common.NowPage == 19) {
        Common.NowPage = 29;
      }
      if (Common.NowPage == 32) {
        Common.NowPage = 34;
      }
      if (Common.NowPage == 8) {
        Common.NowPage = 7;
      }
      if (Common.NowPage == 1) {
        result = super.onKeyDown(keyCode, event);
      } else if (Common.NowPage == 12) {
        Common.NowPage = 13;
      }
    }
    else
    {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }
  
  @Override
  public void onNewIntent(Intent newIntent)
  {
    // The new intent is stored first, so getIntent() returns it and not the launch intent.
    super.onNewIntent(newIntent);
    setIntent(newIntent);
    Bundle levelBundle = getIntent().getExtras();
    StartVersusPanel(levelBundle);
  }
  
  public void StartVersusPanel(Bundle levelBundle)
  {
    // The GL view is rebuilt and the whole content view replaced. onStart attaches the director to
    // the newest _glSurfaceView.
    RelativeLayout rl = new RelativeLayout(this);
    _glSurfaceView = new CCGLSurfaceView(this);
    rl.addView(_glSurfaceView);
    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-2, -2);
    param.addRule(12, 1);
    param.addRule(11, 1);
    setContentView(rl);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    timer.cancel();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setVolumeControlStream(3);
    // No title bar (1), fullscreen (1024) and keep-screen-on (128). These must run before any
    // content view is set.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    getWindow().setFlags(128, 128);
    Common.NowPageActive = 0;
    // The network country code decides Korean or English art, so every scene compares it with "KR"
    // in upper case.
    Common.m_Country = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
    Common.m_Country = Common.m_Country.toUpperCase().toString();
    Log.d("LogMSG", Common.m_Country);
    // Polls for pending option screen requests and opens OptionActive
    this.second = new TimerTask()
    {
      public void run()
      {
        if (Common.NowPageActive == 2)
        {
          Common.NowPageActive = 0;
          Log.i("LogMSG", "Nick");
          Common.NowOptionSet = 6;
          ChangeActive();
        }
        if (Common.NowPageActive == 3)
        {
          Common.NowPageActive = 0;
          Log.i("LogMSG", "Comment");
          Common.NowOptionSet = 7;
          ChangeActive();
        }
        if (Common.NowPageActive == 5)
        {
          Common.NowPageActive = 0;            
          Common.NowOptionSet = 8;
          ChangeActive();
        }
        if (Common.NowPageActive == 9)
        {
          Common.NowPageActive = 0;            
          Common.NowOptionSet = 10;
          ChangeActive();
        }
        if (Common.NowPageActive == 11)
        {
          Common.NowPageActive = 0;            
          Common.NowOptionSet = 11;
          ChangeActive();
        }
        
      }
    };
    timer = new Timer();
    // The timer is cancelled only in onDestroy, so it keeps polling while the activity is in the
    // background.
    timer.schedule(this.second, 0L, 100L);
    Bundle levelBundle = getIntent().getExtras();
    StartVersusPanel(levelBundle);
    AppConnect.getInstance("YOUR_APP_ID", "google", this);
    AppConnect.getInstance(this).initPopAd(this);
    AppConnect.getInstance(this).showPopAd(this);
    FrameLayout container = (FrameLayout)getWindow().getDecorView();
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
    // 85 is Gravity.BOTTOM | Gravity.RIGHT, so the ad sits in the bottom-right corner over the
    // game view.
    params.gravity = 85;
    LinearLayout lin = new LinearLayout(this);
    lin.setOrientation(1);
    new AdView(this, lin).DisplayAd();
    container.addView(lin, params);
  }
  
  public void failedDownloadAd_AdListener(int errorno, String errMsg)
  {
    Log.d("LogMSG", "AdMob Start" + errorno + ":" + errMsg);
  }
  
  public void didDownloadAd_AdListener() {}
  
  public void ChangeActive()
  {
    Intent intent = new Intent(this, OptionActive.class);
    startActivity( intent);
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    CCDirector.sharedDirector().attachInView(_glSurfaceView);
    // Orientation 2 is used here and again on resume, because the director may be reset while
    // paused.
    CCDirector.sharedDirector().setDeviceOrientation(2);
    CCDirector.sharedDirector().setDisplayFPS(false);
    // A frame interval of about 1/60 s.
    CCDirector.sharedDirector().setAnimationInterval(0.01666666753590107D);
    
    CCScene scene = GameLayer.scene();
    
    CCDirector.sharedDirector().runWithScene(scene);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
    Log.d("LogMSG", "onPause");
    CCDirector.sharedDirector().pause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
    Log.d("LogMSG", "onResume");
    CCDirector.sharedDirector().resume();
    CCDirector.sharedDirector().setDeviceOrientation(2);
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    Log.d("LogMSG", "onStop");
    CCDirector.sharedDirector().pause();
  }
}
