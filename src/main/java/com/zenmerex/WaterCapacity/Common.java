/*
 * Holds shared game state as static fields and constants: the sound setting, the board arrays,
 * stage progress, nickname, comment and country, and integer codes for page states and navigation
 * targets, plus helpers that play sound effects. Pages read and write these fields directly rather
 * than passing values; MainPage, for example, switches sound on and sets NowPage or NowPageActive
 * from a touch, and OpaBlock reads Board. Each Play*Sound method plays its effect only when
 * SoundPlay equals SoundOn.
 */
package com.zenmerex.WaterCapacity;

import android.content.Context;
import android.util.Log;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class Common{
	public static final int SoundOn = 1;
	public static final int SoundOff = 2;	
	/**
	 * Starts at 0 until assigned, which matches neither SoundOn nor SoundOff, so effects stay
	 * silent; MainPage's touch handler only flips SoundOff to SoundOn, so it leaves 0 unchanged.
	 */
	public static int SoundPlay;
	
	public static int[][] OriBoard;		
	/**
	 * OpaBlock indexes this as Board[x][y] with x in 0..11 and y in 0..15, so it must be at least
	 * 12 by 16 before blocks are drawn.
	 */
	public static int[][] Board;
	public static int[][] GetBoard;
	
	public static int HiddenOpen;
	
	/**
	 * Mode codes run 1 to 5, with CrazyMode at 4 and RotateMode at 5, so compare against the
	 * constants rather than relying on declaration order.
	 */
	public static final int ClassMode = 1;
	public static final int ExtendMode = 2;
	public static final int ExtremeMode = 3;
	public static final int RotateMode = 5;
	public static final int CrazyMode = 4;
	
	/**
	 * MainPage stores this in NowPageActive alongside GoToRankActive, so its value must stay
	 * distinct from the GoTo codes.
	 */
	public static final int OtherGames = 11;
	
	public static final int SetNick = 6;
	public static final int SetComment = 7;
	public static final int SetServer = 8;
	public static final int SetRank = 10;
	
	public static int NickAlert = 0;
	
	public static int ResetCount = 0;
	public static int CheckCount = 0;
	
	public static int NetWorkEnd = 0;	
	
	//Go Page
	public static final int GoToOptionActive = 2;
	/**
	 * The GoTo codes 2, 3, 4, 5 and 9 all differ from each other and from OtherGames, so a single
	 * NowPageActive value identifies one target.
	 */
	public static final int GoToOptionBack = 4;
	public static final int GoToOptionCommentActive = 3;
	public static final int GoToServerActive = 5;
	public static final int GoToRankActive = 9;
	
	//Game
	public static int ClassMaxStage = 280;
	public static final int GetMaxMin = 1001;
	public static final int GetMyBestMove = 1002;
	public static final int SetMyBestMove = 1003;
	public static final int SetMyScore =1004;
	public static final int GetMyScore2 =1005;
	public static final int OpenNextStage =1006;
	//Stage
	
	public static int m_MaxStageGlobal;
	public static int m_MyTotalScoreGlobal;
	public static int m_MaxStageGlobal2;
	public static int m_MaxStageGlobal3;
	public static int m_MaxStageGlobal4;
	public static int m_MaxStageGlobal5;
	/**
	 * Each of the four MaxStage limits is 280, the same as the initial ClassMaxStage.
	 */
	public static final int MaxStage1 = 280;
	public static final int MaxStage2 = 280;
	public static final int MaxStage3 = 280;
	public static final int MaxStage4 = 280;
	public static String m_NickGlobal;
	public static String m_CommentGlobal;	
	public static int NowStage;
	public static String m_Country;
	
	public static int CurrentPage;
	public static int NowPage ;
	public static int NowOptionSet ;
	public static int NowPageActive;
	public static int Cata ;
	
	
	/**
	 * Page state codes run 1 to 35 with no repeats; MainPage writes Now_MainToPlayMode or
	 * Now_MainToOption into NowPage, so readers of NowPage compare against these values.
	 */
	public static final int Now_Main = 1;
	public static final int Now_Select = 2;
	public static final int Now_MainToSelect = 3;
	public static final int Now_SelectToMain = 4;
	public static final int Now_ReloadSelect = 5;
	public static final int Now_SelectToGame = 6;
	public static final int Now_GameToSelect = 7;
	public static final int Now_Game = 8;
	public static final int Now_GameToNextGame = 9;
	public static final int Now_ReloadGame = 10;
	public static final int Now_MainToOption = 11;
	public static final int Now_Option = 12;
	public static final int Now_OptionToMain = 13;
	public static final int Now_ReloadOption = 14;
	public static final int Now_MainToRank = 15;
	public static final int Now_RankToMain = 16;
	public static final int Now_Rank = 17;
	public static final int Now_MainToMode = 18;
	public static final int Now_Mode = 19;
	public static final int Now_ModeToMain = 20;
	public static final int Now_ModeToSelect = 21;
	public static final int Now_SelectToMode = 22;
	public static final int Now_Other = 23;
	public static final int Now_MainToOther = 24;
	public static final int Now_OtherToMain = 25;
	public static final int Now_MainToPlayMode = 26;
	public static final int Now_PlayModeToMain = 27;
	public static final int Now_PlayModeToMode = 28;
	public static final int Now_ModeToPlayMode = 29;
	public static final int Now_PlayMode = 30;
	public static final int Now_OptionReload = 31;
	public static final int Now_Prev = 32;
	public static final int Now_PrevToSelect = 33;
	public static final int Now_PrevToMain = 34;
	public static final int Now_SelectToPrev = 35;
		
	public static int PlayMode;
	
	/**
	 * Gets the current activity from the shared CCDirector as the Context that SoundEngine needs,
	 * then plays the click effect; unlike the other helpers, it also logs "ClickSound" under tag
	 * "1".
	 */
	public static void PlayClickSound(){
		if(Common.SoundPlay == Common.SoundOn){
			Log.d("1","ClickSound");
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.water_click);		
		}
	}
	
	public static void PlayWater4Sound(){
		if(Common.SoundPlay == Common.SoundOn){			
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.water4);		
		}
	}
	
	public static void PlayWater3Sound(){
		if(Common.SoundPlay == Common.SoundOn){			
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.water3);		
		}
	}
	
	public static void PlayWater1Sound(){
		if(Common.SoundPlay == Common.SoundOn){			
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.water1);		
		}
	}
	
	public static void PlayWater2Sound(){
		if(Common.SoundPlay == Common.SoundOn){			
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.water2);		
		}
	}
	
	public static void PlayRotXSound(){
		if(Common.SoundPlay == Common.SoundOn){			
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.rotx);		
		}
	}
	
	public static void PlayBombSound(){
		if(Common.SoundPlay == Common.SoundOn){			
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.bomb);		
		}
	}
	
	
	
}
