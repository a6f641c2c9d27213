/*
 * Shows ad web views one after another inside a RelativeLayout, sliding each new ad down into
 * place while the old one slides out below. Both constructors initialise AdManager with an app
 * secret, then build the two animations and post a load message to the handler. Flipping runs only
 * while the window is visible and flipping has been started, and each time it runs it posts a
 * delayed MSG_FLIP. showNext reveals the child after currentIndex and hides the current one,
 * fetching another ad when it reveals the newest. Views already shown are pruned once the hidden
 * one was the newest, and its show time is then recorded.
 */
package com.nd.diandong;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.diandong.other.AdConfig;
import com.nd.diandong.other.AdManager;
import com.nd.diandong.other.AdRecord;
import com.nd.diandong.other.AdStats;
import com.nd.diandong.other.FallbackAdRequester;
import com.nd.diandong.other.FlipHandler;
import com.nd.diandong.other.Logger;
import com.nd.diandong.other.NetworkChecker;
import com.nd.diandong.other.PrimaryAdRequester;
import com.nd.diandong.other.ScreenUtils;

/**
*展示客户端--》广告展示。包含View轮播和翻转动画
*
*/
public class AdView extends RelativeLayout {
	private static final String TAG="AdView";
	/**
	 * Set from onWindowVisibilityChanged; running is true only when this and flipStarted are both
	 * true.
	 */
	private boolean windowVisible = false;
	private boolean running = false;
	private boolean flipStarted = false;
	private TranslateAnimation outAnimation;
	private TranslateAnimation inAnimation;
	/**
	 * Delay before the next MSG_FLIP: the revealed view's display time, or the 1600 ms
	 * out-animation duration when showNext had nothing new to reveal.
	 */
	private long flipInterval = 2000;
	/**
	 * Set when the view just hidden was the newest ad, or on detach; removeFinishedViews acts only
	 * while it is true.
	 */
	private boolean pendingRemove;
	/**
	 * Index of the visible child; -1 means none yet, so the first showNext reveals child 0 and
	 * hides nothing.
	 */
	private int currentIndex = -1;
	/**
	 * Zero means unset: recordShowTime then skips recording, and it resets the value to zero after
	 * each record.
	 */
	private long adShowStartTime = 0;
	private String lastTid;
	private boolean destroyed = false;
	// 当前广告的展示类型
	private int showType = 0;
	final private Handler handler = new FlipHandler(this);
	static private final int MSG_FLIP = 1;
	static private final int MSG_LOAD = 2;
	private AdListener listener;
	
	/**
	 * 初始化
	 */
	public AdView( Context context, String appSec) {
		super(context);
		AdManager.init(context, appSec);
		init(context);
	}
	
	/**
	 * 初始化
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		String ns = "http://schemas.android.com/apk/lib/com.nd.diandong";
		// The app secret comes from the appsec attribute in this custom namespace.
		String appSec = attrs.getAttributeValue(ns, "appsec");
		AdManager.init(context, appSec);
		init(context);
	}
	
	/**
	 * 获取是否处于自动播放状态
	 */
	public static boolean isRunning(AdView adView){
		return adView.running;
	}
	
	/**
	 * 获取轮播间隔时间
	 */
	public static long getFlipInterval(AdView adView){
		return adView.flipInterval;
	}
	
	public static void setAdShowStartTime(AdView adView,long time){
		adView.adShowStartTime = time;
	}
	
	/**
	 * 设置广告监听器
	 */
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
	
	private void init(Context context) {
		createAnimations(context);
		// Loading is posted as MSG_LOAD instead of run here, so it happens later on the handler's
		// looper.
		Message msg = handler.obtainMessage(MSG_LOAD);
        handler.sendMessage(msg);
    }  //init

	 @Override
	  public  void addView(View adWebView) {
	    try
	    {
	      if (getChildCount()==0){
	        startFlipping();
	      }    
	      AdWebView adView = (AdWebView)adWebView;
	      showType = adView.getShowType();
	      adView.setVisibility(View.GONE);
	      super.addView(adView);
	    }
	    catch(Exception e){
	    	Logger.error(TAG,"",e);
	    }
	}
	
	private void createAnimations(Context context) {
		// In: Y goes from -1.0 to 0.0 of the parent height, dropping from above. Out: Y goes from
		// 0.0 to 1.0, leaving downward. Both take 1600 ms.
		inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f );
		inAnimation.setDuration(1600);
		outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  
                0.0f, Animation.RELATIVE_TO_PARENT, 1.0f );
		outAnimation.setDuration(1600);
	}
	
	private void startFlipping() {
		 flipStarted = true;
		 Logger.debug(TAG,"____startFlipping___");
		 updateRunning();
	}

	private void stopFlipping() {
		flipStarted = false;
		Logger.debug(TAG,"____stopFlipping____");
		updateRunning();
	}
	
	private void updateRunning() {
		Logger.debug(TAG,"updateRunning()>>>");
	    boolean flipping = this.windowVisible && this.flipStarted;
	    running = flipping;
	    if (this.running) {
	      Message msg = handler.obtainMessage(MSG_FLIP);
		  // Each call while running queues one more delayed MSG_FLIP; the else branch clears all
		  // of them.
		  handler.sendMessageDelayed(msg, flipInterval);
	    } else {
	      handler.removeMessages(MSG_FLIP);
	      Logger.debug(TAG,"-adview's id:"+getId()+"-mHandler.removeMessages(MSG_FLIP),11111");
	    }
	}
	 //updateRunning

	public void showNext() {
		Logger.info(TAG,"showNext()>>>");
		if(getChildCount() == 0){
			return;
		}
		// getChildAt gives null past the last child, so at the end nothing is revealed.
		AdWebView currentView = (AdWebView) this.getChildAt(currentIndex + 1);
		if (currentView != null && currentView.getVisibility() != View.VISIBLE) {
			flipInterval = currentView.getTime();
			currentView.setVisibility(View.VISIBLE);
			currentView.startAnimation(inAnimation);
			
			// Revealing the newest ad appends another one, so the queue never runs out while
			// flipping.
			if(currentView.isLast()){
				Logger.debug(TAG,"====\u8bf7\u6c42\u65b0\u5e7f\u544a==\u3010\u9891\u7387\u3011"+currentView.getTime()+"==");
				addNewAd(this);
			}
		} else {
			flipInterval = outAnimation.getDuration();
		}
		currentView = (AdWebView) this.getChildAt(currentIndex);
		if (currentView != null && currentView.getVisibility() == View.VISIBLE) {
			lastTid = currentView.getTid();
			currentView.startAnimation(outAnimation);
			currentView.setVisibility(View.INVISIBLE);

			// Example: child 0 is visible and newest. A new child 1 is revealed, child 0 is hidden
			// with pendingRemove true, and the index becomes 1. removeFinishedViews then drops
			// child 0 and resets the index to 0.
			pendingRemove = currentView.isLast();
		}
		currentIndex++;
		removeFinishedViews();
	} //showNext
		
	private void removeFinishedViews() {
		// Without a network nothing is pruned, and pendingRemove stays set for a later call.
		if (currentIndex != -1&&NetworkChecker.getInstance().isNetworkAvailable(AdConfig.getInstance().getContext()) && pendingRemove) {
				// Removes children 0 through currentIndex-1; the visible child moves to index 0.
				super.removeViews(0, currentIndex);
				Logger.debug(TAG,"=======AdView  removeTask===============");
				Logger.debug(TAG,"AdView("+this.getId() +"),getChildCount:"+super.getChildCount());
				if(super.getChildCount()==0){
					stopFlipping();
					currentIndex = -1;
				}else{
					currentIndex = 0;
				}
				pendingRemove = false;
				// After detach no show time is recorded.
				if(!destroyed){
					recordShowTime();
				}
		}
	}//removeFinishedViews

	/**
	 * 记录广告从加载到销毁时间总和，即广告的可见时间
	 */
	private void recordShowTime() {
		try {
			if ((lastTid == null || adShowStartTime == 0)) {
				Logger.debug(TAG,"\u5e7f\u544a\u5c55\u793a\u65f6\u95f4\u8bb0\u5f55\u8fc7\u6ee4\uff1aadtime_in:"+adShowStartTime);
			}else{
				AdStats.getInstance().recordShowTime(adShowStartTime, System.currentTimeMillis(),lastTid, showType);
				adShowStartTime = 0;
			}
		} catch (Exception e) {
			Logger.error(TAG,"showNext:", e);
		}
	}//recordShowTime
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.debug(TAG,"!!!!!!onDetachedFromWindow");
	    // Forces pruning on detach whatever the newest flag was, still subject to the network and
	    // index checks.
	    pendingRemove = true;
	    destroyed = true;
	    removeFinishedViews();
	    AdManager.release();
	}
	
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// INVISIBLE and GONE both count as hidden and stop flipping.
		this.windowVisible = (visibility == View.VISIBLE);
		updateRunning();
	}
	
	/**填充新广告
	 */
	public static void triggerAddNewAd(AdView currentAdView, AdView targetAdView) {
		// Fills targetAdView, using currentAdView's listener for the success callback.
		currentAdView.addNewAd(targetAdView);
	}
	
	/**
	 * 该方法为新增广告
	 */
	private void addNewAd(AdView adView){
		try
	    {
	      if (adView != null)
	      {     
	    	  
	        // A hidden target gets no new ad.
	        if((adView.getVisibility() == View.INVISIBLE) || (adView.getVisibility() == View.GONE)){
	        	Logger.info(TAG,"adView is gone");
	        }else{
	        	AdRecord p = AdStats.getInstance().getAd(8);
	              AdWebView child = new AdWebView(AdConfig.getInstance().getContext());
	              child.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), 
	            		  LinearLayout.LayoutParams.WRAP_CONTENT));
	              // A zero interval falls back to 15000 ms of display time.
	              if (p.getInterval() == 0L)
	                child.setTime(15000L);
	              else child.setTime(p.getInterval());  
	          	  child.setTid(p.getTid());
	              child.setShowType(p.getShowType());
	              
	              WebSettings webSetter = child.getSettings();
	              webSetter.setJavaScriptEnabled(true);
	              child.setVerticalScrollBarEnabled(false);
	              child.setHorizontalScrollBarEnabled(false);
	              EsScreen esScreen = EsScreen.getInstance();
	              esScreen.setHeight(p.getHeight());
	              esScreen.setWidth(p.getWidth());
	              // Before 4.2 page script can reach any exposed object's methods by reflection.
	              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
	                child.addJavascriptInterface(esScreen, "es");
	              
	              AdWebViewClient webClient = new AdWebViewClient();
	              webClient.setTid(p.getTid());
	              webClient.setResTitle(p.getTitle());
	              webClient.setResContent(p.getContent());
	              webClient.setShowtype(p.getShowType());
	              child.setWebViewClient(webClient);
	              
	              String strURL = "file://" + p.getPath();
	              child.loadUrl(strURL);
		          // The overridden addView hides the child, and it starts flipping if the target
		          // was empty.
		          adView.addView(child);
		          
		          // Marks the newest child as last, so revealing it triggers the next fetch.
		          child.setLast(true);
		          // The listener fires only once the target holds at least two children.
		          if(listener != null&&adView.getChildCount()>=2){
		              listener.receiveSucceed();
		          }
		          //无可用广告时重新请求
		          if(p.getTid()==null){
		        	  retryLoad();
		          }
	        }
	      }
	    }
	    catch (Exception e)
	    {
	    	Logger.error(TAG, "", e);
	    }
	}
	
	private void retryLoad(){
		 AdConfig pcm=AdConfig.getInstance();
	     // Each retry spends one unit of the budget in AdConfig, so a count of 2 allows two more
	     // requests; at 0 nothing is requested.
	     int count = pcm.getRetryCount();
		 if(count>0){
			 count--;
			 pcm.setRetryCount(count);
			 if(pcm.usePrimaryRequester()){ 
	        	 PrimaryAdRequester.getInstance().requestAd();
	         }else{
	        	 FallbackAdRequester.getInstance().requestAd();
	         } 
		 }
	}		
}
