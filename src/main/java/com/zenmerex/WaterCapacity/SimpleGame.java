/*
 * Hosts the game as a full-screen activity. onCreate sets the window flags, stores the network
 * country code in Common.m_Country, builds the content view around a cocos2d GL surface and lays a
 * banner ad over it. onStart attaches the shared director to that surface and runs GameLayer's
 * scene; onPause and onStop pause the director, and onResume resumes it. Screen changes pass
 * through shared fields in Common: the back key writes transition codes to Common.NowPage, and a
 * timer turns requests in Common.NowPageActive into a launch of OptionActive.
 */
package com.zenmerex.WaterCapacity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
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
  /**
   * Has the same value as ViewGroup.LayoutParams.WRAP_CONTENT and is used as both width and height
   * for layout parameters.
   */
  private final int WC = -2;
  private TimerTask second;
  private Timer timer;
  
  public SimpleGame()
  {
    
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Stays true, consuming the key, except on the main page or for keys other than back, which
    // fall through to the default handling.
    boolean result = true;
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // The checks run in order and none of their targets is tested later, so each press moves at
      // most one step. For example Now_PlayMode goes to Now_SelectToPrev and stops there.
      if (Common.NowPage == Common.Now_PlayMode) {
        Common.NowPage = Common.Now_SelectToPrev;
      }
      if (Common.NowPage == Common.Now_Mode) {
        Common.NowPage = Common.Now_ModeToPlayMode;
      }
      if (Common.NowPage == Common.Now_Prev) {
        Common.NowPage = Common.Now_PrevToMain;
      }
      if (Common.NowPage == Common.Now_Game) {
        Common.NowPage = Common.Now_GameToSelect;
      }
      // On the main page the default back handling runs, and Now_Option maps to Now_OptionToMain.
      // Any page not matched above keeps its value, and the key is still consumed.
      if (Common.NowPage == Common.Now_Main) {
        result = super.onKeyDown(keyCode, event);
      } else if (Common.NowPage == Common.Now_Option) {
        Common.NowPage = Common.Now_OptionToMain;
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
    super.onNewIntent(newIntent);
    // Stores the new intent so getIntent returns it, then rebuilds the content view with a fresh
    // GL surface.
    setIntent(newIntent);
    Bundle levelBundle = getIntent().getExtras();
    StartVersusPanel(levelBundle);
  }
  
  public void StartVersusPanel(Bundle levelBundle)
  {
    RelativeLayout rl = new RelativeLayout(this);
    // Each call replaces _glSurfaceView, which is the view onStart attaches the director to.
    _glSurfaceView = new CCGLSurfaceView(this);
    rl.addView(_glSurfaceView);
    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(WC, WC);
    param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
    param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
    setContentView(rl);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // timer is created in onCreate, so it exists by the time onDestroy runs.
    timer.cancel();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    // These must run before any content view is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    Common.NowPageActive = 0;
    // The code is upper-cased because the screens compare it with "KR" to choose their images.
    Common.m_Country = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
    Common.m_Country = Common.m_Country.toUpperCase();
    Log.d("LogMSG", Common.m_Country);
    // Polls for pending option screen requests and opens OptionActive
    this.second = new TimerTask()
    {
      public void run()
      {
        // Runs on the timer thread. Each branch clears the request before launching, so one
        // request opens OptionActive only once, and Common.NowOptionSet records which option was
        // asked for.
        if (Common.NowPageActive == Common.GoToOptionActive)
        {
          Common.NowPageActive = 0;
          Log.i("LogMSG", "Nick");
          Common.NowOptionSet = Common.SetNick;
          ChangeActive();
        }
        if (Common.NowPageActive == Common.GoToOptionCommentActive)
        {
          Common.NowPageActive = 0;
          Log.i("LogMSG", "Comment");
          Common.NowOptionSet = Common.SetComment;
          ChangeActive();
        }
        if (Common.NowPageActive == Common.GoToServerActive)
        {
          Common.NowPageActive = 0;            
          Common.NowOptionSet = Common.SetServer;
          ChangeActive();
        }
        if (Common.NowPageActive == Common.GoToRankActive)
        {
          Common.NowPageActive = 0;            
          Common.NowOptionSet = Common.SetRank;
          ChangeActive();
        }
        // OtherGames serves as both the request code and the option value.
        if (Common.NowPageActive == Common.OtherGames)
        {
          Common.NowPageActive = 0;            
          Common.NowOptionSet = Common.OtherGames;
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
    // The decor view is the window's root, so the ad layout added to it sits above the content
    // view set earlier.
    FrameLayout container = (FrameLayout)getWindow().getDecorView();
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WC, WC);
    // The ad sits in the bottom-right corner over the game view.
    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    LinearLayout lin = new LinearLayout(this);
    lin.setOrientation(LinearLayout.VERTICAL);
    new AdView(this, lin).DisplayAd();
    container.addView(lin, params);
  }
  
  /**
   * Ad listener callbacks: a failed download is only logged, and a successful one needs no action.
   */
  public void failedDownloadAd_AdListener(int errorno, String errMsg)
  {
    Log.d("LogMSG", "AdMob Start" + errorno + ":" + errMsg);
  }
  
  public void didDownloadAd_AdListener() {}
  
  public void ChangeActive()
  {
    // Called from the timer task after Common.NowOptionSet has been set, so OptionActive can read
    // which option to show.
    Intent intent = new Intent(this, OptionActive.class);
    startActivity( intent);
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    CCDirector.sharedDirector().attachInView(_glSurfaceView);
    // Orientation, FPS display and frame interval are set before the scene runs; an interval of
    // 1/60 s asks for 60 frames per second.
    CCDirector.sharedDirector().setDeviceOrientation(2);
    CCDirector.sharedDirector().setDisplayFPS(false);
    CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
    
    CCScene scene = GameLayer.scene();
    
    CCDirector.sharedDirector().runWithScene(scene);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
    Log.d("LogMSG", "onPause");
    // Stops the game loop while the activity is not in front; onResume restarts it and sets the
    // orientation again.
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
    // The director stays paused while the activity is stopped, because only onResume resumes it.
    CCDirector.sharedDirector().pause();
  }
}
