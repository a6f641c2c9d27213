/*
 * Handles every link tapped in an ad page by turning it into an Android intent chosen by the
 * scheme, after recording a click for the ad's tid and show type. The tid, title, content and show
 * type are set on this client before it is attached to the web view. The method always returns
 * true, so the web view never loads the link itself.
 */
package com.nd.diandong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.diandong.other.AdConfig;
import com.nd.diandong.other.AdStats;
import com.nd.diandong.other.Logger;
import com.nd.diandong.other.NetworkChecker;

/**
*WebViewClient子类，处理点击事件
*
*/
public class AdWebViewClient extends WebViewClient{
	private final String logTag="MyWebViewClient";
	
	private String tid;
	private String resTitle;//标题
	private String resContent;//内容
	private int showtype;//展示途径
	
	public String getTid(){
		return tid;
	}
	
	public void setTid(String tid){
		this.tid=tid;
	}
	
	public String getResTitle(){
		return resTitle;
	}
	
	public void setResTitle(String resTitle){
		this.resTitle=resTitle;
	}
	
	public String getResContent(){
		return resContent;
	}
	
	public void setResContent(String resContent){
		this.resContent=resContent;
	}
	
	public int getShowtype(){
		return showtype;
	}
	
	public void setShowtype(int showtype){
		this.showtype=showtype;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	 try {
		 Logger.debug(logTag,"shouldOverrideUrlLoading========url:"+url);
		 Context context=AdConfig.getInstance().getContext();
		 // Splits on every colon and lower-cases the scheme; for example "tel:12345" gives
		 // ["tel","12345"]. Links with no colon are only logged.
		 String[] urls=url.split(":");
		 urls[0]=urls[0].toLowerCase();
		 if(urls.length>=2){
			 // With no network, no click is recorded and nothing is launched.
			 if(NetworkChecker.getInstance().isNetworkAvailable(AdConfig.getInstance().getContext())){
				 AdStats.getInstance().recordClick(tid, showtype);
				 // cmd links only record the click and log it.
				 if ("cmd".equals(urls[0])) {
					 Logger.debug(logTag,"shouldOverrideUrlLoading======cmd:"+url);
				 } else if ("tel".equals(urls[0])) {
					 // Only the text between the first and second colon becomes the number.
					 Uri uri = Uri.parse("tel:"+urls[1]);
					 Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					 // NEW_TASK lets startActivity run from a context that is not an Activity.
					 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 context.startActivity(intent);
				 }else if("smsto".equals(urls[0])){
					 Uri uri = Uri.parse(url);
					 Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
					 intent.putExtra("sms_body",getResContent());
					 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 context.startActivity(intent);
				 }else if("mailto".equals(urls[0])){
					 Intent intent = new Intent(Intent.ACTION_SEND);
					 intent.setType("text/plain");
					 // The recipient comes from the link, and the subject and body come from the
					 // ad's title and content.
					 intent.putExtra(Intent.EXTRA_EMAIL, new String[]{urls[1]});
					 intent.putExtra(Intent.EXTRA_SUBJECT, getResTitle());
					 intent.putExtra(Intent.EXTRA_TEXT,getResContent());
					 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 context.startActivity(intent);
				 }else if ("geo".equals(urls[0])){
					 // Expects "geo:a,b" and builds a maps query q=a,b; a missing comma throws,
					 // and the catch below absorbs it.
					 String[] location=urls[1].split(",");
					 Uri uri = Uri.parse("http://maps.google.com/maps?q="+location[0]+","+location[1]);
					 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 context.startActivity(intent);
				  }else if ("pkg".equals(urls[0])){
					  // substring(4) strips the four-character "pkg:" prefix and opens the rest as
					  // video; other pkg links remove every "pkg:" occurrence.
					  if(url.endsWith("mp4")){
						  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(4)));
						  intent.setDataAndType(Uri.parse(url.substring(4)), "video/*");
						  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						  context.startActivity(intent);
						  Logger.debug(logTag,"====shouldOverrideUrlLoading==pkg==\u4e0b\u8f7d\u7684mp4:"+url);
					  }else{
						  Uri uri = Uri.parse(url.replace("pkg:", ""));
						  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						  context.startActivity(intent);
						  Logger.debug(logTag,"====shouldOverrideUrlLoading==pkg==\u4e0b\u8f7d\u975emp4\u6587\u4ef6:"+url);
					  }
				  }else if("video".equals(urls[0])&&urls.length==4){//在线播放的mp4
					  Logger.debug(logTag,"====shouldOverrideUrlLoading==video==\u5728\u7ebf\u64ad\u653e\u7684mp4:"+url);
					  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls[1]+":"+urls[2]+":"+urls[3]));
					  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  intent.setDataAndType(Uri.parse(urls[1]+":"+urls[2]+":"+urls[3]), "video/*");
					  context.startActivity(intent);
				  } else {
					  Uri uri = Uri.parse(url);
					  Logger.debug(logTag,"====shouldOverrideUrlLoading==else:"+url);
					  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  context.startActivity(intent);
				  }	
				}
		 }else{
		 		Logger.debug(logTag,"===shouldOverrideUrlLoading==urls.length>=2==="+urls.length);
		 }
		} catch (Exception e) {
			// Failures are logged, and the link is still treated as handled.
			Logger.error(logTag,"shouldOverrideUrlLoading Exception:",e) ;
		}
		return true;
	}
}
