/*
 * Runs the Android-side part of the options flow as an activity whose behaviour is chosen by
 * Common.NowOptionSet. The modes are a text dialog for the nickname or comment, a background score
 * upload, a ranking web page, or an external view intent. Results reach the cocos scene only
 * through static Common fields: NowPageActive, NowPage, NickAlert and NetWorkEnd. Network calls
 * run on plain threads started from onCreate or the dialog button, and these threads can outlive
 * the activity, which finishes at once in upload mode. Local data goes through SQLite opened on
 * the director's activity.
 */
package com.zenmerex.WaterCapacity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class OptionActive extends Activity 
{
	protected CCGLSurfaceView _glSurfaceView;
	ProgressDialog dialog;
	 String m_Nick;
	 private WebView _webview;
	 LinearLayout layout;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Window features must be requested before any content view is set, here before the
			// rank layout below.
			requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    	       WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
	    	       WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
			
			Log.d("LogMSG","OP AC");
			
			if(Common.NowOptionSet==Common.SetServer){
				Log.d("LogMSG","SetServer");
				 // Starts the upload thread; the activity finishes further down without waiting,
				 // so the thread reports completion through Common.NetWorkEnd.
				 ServerTransferWait();
			}
			
	 // The builder is made in every mode but is given a view and shown only in the nickname and
	 // comment modes.
	 AlertDialog.Builder alert = new AlertDialog.Builder(this);
	 if(Common.NowOptionSet==Common.SetNick){
		 if(Common.m_Country.equals("KR")){
	 alert.setTitle("닉네임 설정");
	 alert.setMessage("닉네임은 설정 후 변경이 불가능합니다.");
		 }
		 else{
			 alert.setTitle("昵称设置");
			 alert.setMessage("昵称设置");
		 }
	 }
		if(Common.NowOptionSet==Common.SetComment){
			if(Common.m_Country.equals("KR")){
			 alert.setTitle("코멘트 설정");
			 alert.setMessage("코멘트를 남겨 주세요.");
			}
			else{
				 alert.setTitle("输入评论");
				 alert.setMessage("输入评论.");
			}
		}
	  final EditText input = new EditText(this);
	  
	  // Opens the database through the director's activity, not this one; the EditText is
	  // prefilled with the stored nickname or comment.
	  SQLite sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
		SQLiteDatabase db = sqlite.getReadableDatabase();
		
		
		if(Common.NowOptionSet==Common.SetNick){
			String Nick = sqlite.GetNick(db);
	 input.setText(Nick);
		}
		if(Common.NowOptionSet==Common.SetComment){
			String Comment = sqlite.GetComment(db);
	 input.setText(Comment);
		}
		db.close();
		if(Common.NowOptionSet==Common.SetNick||Common.NowOptionSet==Common.SetComment)
	 alert.setView(input);

	 alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	 public void onClick(DialogInterface dialog, int whichButton) {
	   // The nickname path does not finish here, because NetNickCheckNext finishes the activity
	   // once the server answers. The comment is only saved locally; ServerTransfer sends it
	   // later. Both paths set GoToOptionBack.
	   Editable value = input.getText();
	   if(Common.NowOptionSet==Common.SetNick){
	   m_Nick = value.toString();
	   
	   NetNickCheck();
	   
	   }
	   
	   if(Common.NowOptionSet==Common.SetComment){
	   SQLite sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
		SQLiteDatabase db = sqlite.getReadableDatabase();
	   sqlite.SetComment(db, value.toString());
	   db.close();
	   finish();
	   }
	  Common.NowPageActive=Common.GoToOptionBack;
	 }
	 });

	 alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	 public void onClick(DialogInterface dialog, int whichButton) {
	   Common.NowPageActive=Common.GoToOptionBack;
	  finish();
	  }
	 });
	 if(Common.NowOptionSet==Common.SetNick||Common.NowOptionSet==Common.SetComment)
	  alert.show();
	 
	 // Upload mode shows nothing, so the activity closes at once while the ServerTransferWait
	 // thread keeps running.
	 if(Common.NowOptionSet==Common.SetServer){
	 Common.NowPageActive=Common.GoToOptionBack;
	  finish();
	 }
	 // Rank mode swaps in the main layout, with a back button that finishes the activity and a
	 // WebView that runs JavaScript and decodes pages as UTF-8.
	 if(Common.NowOptionSet==Common.SetRank){
			 setContentView(R.layout.main);
			 layout = (LinearLayout) findViewById(R.id.layout);
		
			 Button BackBtn = (Button) findViewById(R.id.but);
		     BackBtn.setOnClickListener(new View.OnClickListener() {

		      public void onClick(View v) {
		    	  Log.d("LogMSG","back"); 
		       finish();
		     }
		    });
		      _webview = (WebView) findViewById(R.id.webview);
		 _webview.setWebViewClient(new HelloWebViewClient());
		     //     Webview에서 자바스크립트를 쓸수 있게 만들기
		     _webview.getSettings().setJavaScriptEnabled(true);
		   
		     //한글이 안 깨지게 인코딩정보를 바꾼다.
		     _webview.getSettings().setDefaultTextEncodingName("utf-8");
		     
		     // 사용할 URL 정보
		     if(Common.m_Country.equals("KR"))
		     _webview.loadUrl("http://mobile.91.com/Soft/Android/com.moon.tingchejiemi-1-1.0.html");
		     else
		    	 _webview.loadUrl("http://mobile.91.com/Soft/Android/com.moon.tingchejiemi-1-1.0.html");
			 
	 }
	 
	 // Hands the page to whatever app handles ACTION_VIEW and closes this activity.
	 if(Common.NowOptionSet==Common.OtherGames){
		//다른 활동 시작 
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mobile.91.com/Soft/Android/com.moon.tingchejiemi-1-1.0.html"));
        startActivity(myIntent);
        finish();
	 }
		}
		
		/**
		 * Runs ServerTransfer off the UI thread; any Throwable is printed and dropped.
		 */
		public void ServerTransferWait(){
			   // 스레드로 서버에 전송한다.
			   new Thread( new Runnable() {
			    public void run() {
			     try{
			    	 Log.d("LogMSG","TRY"); 
			      ServerTransfer();
			     } catch (Throwable t) {
			      t.printStackTrace();
			     }
			    }
			   } ).start();
			 
			  }
		

		/**
		 * Keeps followed links inside the WebView instead of handing them to another app. D-pad
		 * left and right step back and forward through history when possible; other keys are left
		 * to the WebView.
		 */
		private class HelloWebViewClient extends WebViewClient  {
		     @Override
		     // 응용프로그램내의 WebView객체를 가지고 요청되는 URL이
		     // urlLoading메소드에 들어온다.
		     public boolean shouldOverrideUrlLoading(WebView view, String url) {
		     //      넘어온 URL을 응용프로그램내의 WebView가 직접 처리한다.
		         view.loadUrl(url);
		         	return true;
		  
		     }

		     @Override
		      public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		       int keyCode = event.getKeyCode();
		       if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
		         && _webview.canGoBack()) {
		        _webview.goBack();
		        return true;
		       } else if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
		         && _webview.canGoForward()) {
		        _webview.goForward();
		        return true;
		       }
		      
		       return false;
		      }
		     }
		
		
		   /**
		    * Builds one GET request from the Common globals filled in by the Option screen. The
		    * key is the MD5 hex of a constant prefix followed by the URL-encoded nickname, the
		    * URL-encoded comment and the decimal score. The receiver must therefore hash the
		    * encoded forms, not the raw text. The reply line is read only for logging.
		    */
		   public void ServerTransfer(){
			   
			   URL url=null; 

			   
			   
			   String m_NickEnc=URLEncoder.encode(Common.m_NickGlobal);
			   String m_CommentEnc=URLEncoder.encode(Common.m_CommentGlobal);
			   String md5Key=md5("SALT_PLACEHOLDER"+m_NickEnc+m_CommentEnc+Common.m_MyTotalScoreGlobal);
			   
			   SQLite sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
				SQLiteDatabase db = sqlite.getReadableDatabase();
				
				// Max stage for modes 1 to 4 is cached in Common, then read again with Common.Cata
				// set to the matching mode before each call; Common.Cata is left at CrazyMode
				// afterwards.
				Common.m_MaxStageGlobal=sqlite.SearchStage(db, 1);
				Common.m_MaxStageGlobal2=sqlite.SearchStage(db, 2);
				Common.m_MaxStageGlobal3=sqlite.SearchStage(db, 3);
				Common.m_MaxStageGlobal4=sqlite.SearchStage(db, 4);
				
				 Common.Cata=Common.ClassMode;
				int SS1= sqlite.SearchStage(db, 1);
				 Common.Cata=Common.ExtendMode;
				int SS2=sqlite.SearchStage(db, 2);
				 Common.Cata=Common.ExtremeMode;
				int SS3=sqlite.SearchStage(db, 3);
				 Common.Cata=Common.CrazyMode;
				int SS4=sqlite.SearchStage(db, 4);
				db.close();


			   
			   String u="http://score-server.example/Score/Water.php?Type=CommentUpgrade_Android&Nick="+m_NickEnc+"&Comment="+m_CommentEnc+"&Key="+md5Key+
					   "&Score="+Common.m_MyTotalScoreGlobal+"&Country="+Common.m_Country+"&MaxStage="+SS1+"&SS2="+SS2+"&SS3="+SS3+"&SS4="+SS4;
			  
			
			  
			   
			   Log.d("LogMSG",u); 
			   try { 

			       url = new URL(u); 

			   try { 
			       // 연결 문자열을 읽기위해 InputStreamReader 를 생성한다.

			       InputStreamReader isr3 = new InputStreamReader(url.openStream(), // url에서 데이터를 읽어오기 위한 스트림을

			               "UTF-8");                          // 생성함. 두번째 매개변수는 인코딩 방식이다.
			        // 읽기를 위한 버퍼를 생성한다.

			       BufferedReader br = new BufferedReader(isr3); 


			  // Set as soon as the stream opens, before the reply is read; Option.AlertCheck polls
			  // it to hide the wait bar and show the success popup.
			  Common.NetWorkEnd=2;
			  String readLine = br.readLine();
			  br.close();

			               
			               Log.d("LogMSG",readLine);
			            
			           
			       
			       } catch (IOException e) { 


			       e.printStackTrace(); 

			   } 

			   } catch (MalformedURLException e) { 

			       e.printStackTrace(); 

			   } 
		  
		   }
		   /**
		    * Runs the nickname check off the UI thread so the network call does not block the
		    * dialog's click handler.
		    */
		   public void NetNickCheck(){ 
			   // 스레드로 닉네임을 확인한다.
			   new Thread( new Runnable() {
			    public void run() {
			     try{
			      NetNickCheckNext();
			     } catch (Throwable t) {
			      t.printStackTrace();
			     }
			    }
			   } ).start();
			  }
			  
			  /**
			   * Asks the server whether m_Nick exists. A reply of "1" raises Common.NickAlert for
			   * the Option screen. A reply of "0" saves the nickname locally, opens and closes a
			   * save request without reading it, and sets NowPage to Now_OptionReload. Any other
			   * reply, including none, changes nothing. The activity finishes in all these cases
			   * and on IOException.
			   */
			  public void NetNickCheckNext(){
			  	  	 URL url=null; 
			  	  	 
			  	  
			  	  	
			  	  	
			  	  	String m_NickEnc=URLEncoder.encode(m_Nick);
			   
			  	  	String u="http://score-server.example/Score/Water.php?Type=NickCheck_Android&Nick="+m_NickEnc;
			  	  	Log.d("LogMSG",u);
			  	  try { 

			  	       url = new URL(u); 

			  	   } catch (MalformedURLException e) { 

			  	       e.printStackTrace(); 

			  	   } 

			  	      try { 
			  	       // 연결 문자열을 읽기위해 InputStreamReader 를 생성한다.

			  	       InputStreamReader isr = new InputStreamReader(url.openStream(), // url에서 데이터를 읽어오기 위한 스트림을

			  	               "UTF-8");                          // 생성함. 두번째 매개변수는 인코딩 방식이다.
			  	        // 읽기를 위한 버퍼를 생성한다.

			  	       BufferedReader br = new BufferedReader(isr); 


			  String readLine = br.readLine();
			  br.close();
			  Log.d("LogMSG",""+readLine);
			  
			  // Putting the literal first means a missing reply line (null) compares false instead
			  // of throwing.
			  if("1".equals(readLine)){
				  Log.d("LogMSG","닉네임 존재"); 
				  Common.NickAlert=1;
			  
			  }
			  if("0".equals(readLine)){
				  SQLite sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
				SQLiteDatabase db = sqlite.getReadableDatabase();
			sqlite.SetNick(db, m_Nick);
			
				
			u="http://score-server.example/Score/Water.php?Type=NickSave_Android&Nick="+m_NickEnc;
			Log.d("LogMSG", u);
			url = new URL(u);

			       db.close();
			// Opening the stream is what sends the save request; its body is never read.
			InputStreamReader isr2 = new InputStreamReader(url.openStream(),"UTF-8");
			isr2.close();
				  Common.NowPage=Common.Now_OptionReload;
			  }
			  
			  finish();
			  	      } catch (IOException e) { 
			  		  
			  		  
			  		  
			  		  Log.d("LogMSG","Error");
			  	       e.printStackTrace(); 
			  	       finish();

			  	   } 
			  	
			  }
		 /**
		  * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex characters,
		  * two per byte with the high nibble first, so byte 0xA3 becomes "a3". Returns null if MD5
		  * is unavailable.
		  */
		 public String md5( String in ) {

			    MessageDigest digest;
			    try {

			        digest = MessageDigest.getInstance( "MD5" );
			        digest.reset();
			        digest.update( in.getBytes() );

			        byte[] a = digest.digest();
			        int len = a.length;
			        // len<<1 is 32 for a 16-byte digest, exactly the hex length.
			        StringBuilder sb = new StringBuilder( len << 1 );

			        for (int i = 0; i < len; i++) {
			            sb.append( Character.forDigit( ( a[i] & 0xf0 ) >> 4, 16 ) );
			            sb.append( Character.forDigit( a[i] & 0x0f, 16 ) );
			        }

			        return sb.toString();

			        } catch ( NoSuchAlgorithmException e ) {
			            e.printStackTrace();
			        }
			    return null;
			}
	@Override
	public void onStart() {
		super.onStart();
	}
	

}
