/*
 * Runs one stage of a bottle-pouring puzzle as a cocos2d touch layer. The constructor reads the
 * stage from SQLite, builds the screen and places two or three bottles; in the modes where
 * Common.Cata is above 1 it also starts a fuse timer that can end the stage. Touch-down picks a
 * bottle and, on a quick second tap, empties it. Dragging moves it and finds the nearest bottle
 * within reach, whose link draw() shows as a curve. Releasing pours into that bottle, or fills
 * from the top-left source, and ClearCheck then tests the targets. Int flags shared by these
 * handlers (GameClear, MissionFail, m_SubMenu, m_HelpMenu, m_ClearMenu, DrawGraph, NearSudo)
 * choose which branch each touch takes.
 */
package com.zenmerex.WaterCapacity;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class GamePlay extends CCColorLayer {
	CCLabel m_Log;
	CCLabel m_Log2;
	int MaxStage;
	/**
	 * Target amount a capacity-Bot[1] bottle must hold to clear, read from key 100 in the
	 * constructor.
	 */
	int Solve = 0;
	/**
	 * Second target, read only in ExtremeMode from key 101; a non-zero value switches ClearCheck
	 * to the two-target test and changes the header layout.
	 */
	int Solve2 = 0;
	/**
	 * Index of the bottle that is built as a red bottle, read from key 102 in ExtremeMode;
	 * ccTouchesBegan and ccTouchesMoved refuse to pick up a bottle whose RedBot is above zero.
	 */
	int RedBot = 0;
	int FillCheckCount = 0;
	/**
	 * Pours, empties and fills made so far; ClearPage compares it with MaxMin to give 1 to 3
	 * stars.
	 */
	int MoveCount = 0;
	/**
	 * Set to 1 by ClearCheck; after that BombTimer, MissionFailed and further ClearCheck calls do
	 * nothing.
	 */
	int GameClear = 0;
	/**
	 * 1 while a dragged bottle is close enough to the left edge to be filled instead of poured;
	 * ccTouchesEnded reads and resets it.
	 */
	int NearSudo = 0;
	int m_SubMenu = 0;
	int m_HelpMenu = 0;
	int m_ClearMenu = 0;
	/**
	 * Offset from the touch point to the held bottle's position in 800x480 units, so the bottle
	 * keeps the grab point instead of jumping its center under the finger.
	 */
	float ChangeValueX = 0;
	float ChangeValueY = 0;
	float ClickPointX = 0;
	float ClickPointY = 0;
	/**
	 * Event time of the last touch-down; tt is the gap in milliseconds between the last two, and
	 * below 300 marks a double tap.
	 */
	float TabTime = 0;
	int PreClick = 0;
	float tt = 0;
	/**
	 * Seconds between BombTimer ticks, also used as the length of each flame move so the flame
	 * glides without stopping.
	 */
	float SpeedTimer = 0;
	/**
	 * Stage value read with Common.GetMaxMin; it sets the fuse speed and the star limits in
	 * ClearPage.
	 */
	int MaxMin = 0;
	/**
	 * 0 while playing, 1 once the fuse has burned out, 2 after the failure image is shown; at 2
	 * touches only reach the two failure buttons.
	 */
	int MissionFail = 0;
	/**
	 * Current flame position; BombTimer lowers FlameWidth by 20 scaled units a tick until it is no
	 * longer above 196, then the bomb goes off.
	 */
	float FlameWidth = 588 * ChangeScaleX;
	float FlameHeight = 360 * ChangeScaleY;
	/**
	 * Hints left in CrazyMode; each use counts down from 3 and shows the matching HintN sprite.
	 */
	int Hint = 3;
	FlamePaticle FP = new FlamePaticle();

	/**
	 * Reads the stage from the database, adds the sprites in fixed z layers (background -11,
	 * SudoBack -10, bottles 10, overlays up to 100), prints the header numbers, starts the fuse
	 * where used and places the bottles. If no bottle is placed and the stage is within
	 * ClassMaxStage, it stores the stage data again and sets Common.NowPage to Now_ReloadGame; the
	 * db is closed on both paths.
	 */
	public GamePlay() {
		super(ccColor4B.ccc4(0, 0, 0, 255));
		setIsTouchEnabled(true);

		Bot = new int[6];
		BlockList = new ArrayList<Bottle>();
		NumList = new ArrayList<CCSprite>();
		BombList = new ArrayList<CCSprite>();

		// One readable handle serves every read below and the writes on the reload path; it stays
		// open until the end of the constructor.
		SQLite sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
		SQLiteDatabase db = sqlite.getReadableDatabase();
		MaxMin = sqlite.GetBot(db, Common.GetMaxMin);

		Common.HiddenOpen = 0;
		Common.SoundPlay = sqlite.GetBot(db, 300);
		Solve = sqlite.GetBot(db, 100);
		// Solve2 and RedBot keep 0 outside ExtremeMode, which leaves ClearCheck on the one-target
		// test and makes no bottle red.
		if (Common.Cata == Common.ExtremeMode) {
			Solve2 = sqlite.GetBot(db, 101);
			RedBot = sqlite.GetBot(db, 102);
		}

		// ClassMaxStage is set from the current mode so the reload check at the end and ClearPage
		// compare against that mode's last stage.
		if (Common.Cata == Common.ClassMode) {
			Common.ClassMaxStage = Common.MaxStage1;
		}
		if (Common.Cata == Common.ExtendMode) {
			Common.ClassMaxStage = Common.MaxStage2;
		}
		if (Common.Cata == Common.ExtremeMode) {
			Common.ClassMaxStage = Common.MaxStage3;
		}
		if (Common.Cata == Common.CrazyMode) {
			Common.ClassMaxStage = Common.MaxStage4;
		}

		CCSprite bgSprite = CCSprite.sprite("background.png");
		bgSprite.setAnchorPoint(0, 0);
		bgSprite.setPosition(0, 0);
		bgSprite.setScaleY(ChangeScaleY);
		bgSprite.setScaleX(ChangeScaleX);

		addChild(bgSprite, -11);

		CCSprite bgSprite2 = CCSprite.sprite("Sudo.png");
		bgSprite2.setAnchorPoint(0, 0);
		bgSprite2.setScaleY(ChangeScaleY);
		bgSprite2.setScaleX(ChangeScaleX);
		bgSprite2.setPosition(0, 334 * ChangeScaleY);
		addChild(bgSprite2, 11);

		// Hidden until a dragged bottle comes near the left edge; ccTouchesMoved shows it and
		// ReOrderBottle hides it again.
		SudoBack = CCSprite.sprite("SudoBack.png");
		SudoBack.setAnchorPoint(0, 0);
		SudoBack.setScaleY(ChangeScaleY);
		SudoBack.setScaleX(ChangeScaleX);
		SudoBack.setPosition(0, -58 * ChangeScaleY);
		SudoBack.setVisible(false);
		addChild(SudoBack, -10);

		BackPaticle BP = new BackPaticle();
		BP.Start(0, 0);
		BP.setPosition(78 * ChangeScaleX, -115 * ChangeScaleY);
		addChild(BP, -9);

		CCSprite bgSprite3 = CCSprite.sprite("Pause.png");
		bgSprite3.setPosition(45 * ChangeScaleX, 436 * ChangeScaleY);
		bgSprite3.setScaleY(ChangeScaleY * 0.8f);
		bgSprite3.setScaleX(ChangeScaleX * 0.8f);
		addChild(bgSprite3, 10);

		// CrazyMode puts four stacked hint sprites in the help button's place; only Hint3 starts
		// visible and each use swaps to the next one.
		if (Common.Cata == Common.CrazyMode) {
			Hint3 = CCSprite.sprite("Hint3.png");
			Hint3.setPosition(755 * ChangeScaleX, 436 * ChangeScaleY);
			Hint3.setScaleY(ChangeScaleY * 0.8f);
			Hint3.setScaleX(ChangeScaleX * 0.8f);
			addChild(Hint3, 10);

			Hint2 = CCSprite.sprite("Hint2.png");
			Hint2.setVisible(false);
			Hint2.setPosition(755 * ChangeScaleX, 436 * ChangeScaleY);
			Hint2.setScaleY(ChangeScaleY * 0.8f);
			Hint2.setScaleX(ChangeScaleX * 0.8f);
			addChild(Hint2, 10);

			Hint1 = CCSprite.sprite("Hint1.png");
			Hint1.setVisible(false);
			Hint1.setPosition(755 * ChangeScaleX, 436 * ChangeScaleY);
			Hint1.setScaleY(ChangeScaleY * 0.8f);
			Hint1.setScaleX(ChangeScaleX * 0.8f);
			addChild(Hint1, 10);

			Hint0 = CCSprite.sprite("Hint0.png");
			Hint0.setVisible(false);
			Hint0.setPosition(755 * ChangeScaleX, 436 * ChangeScaleY);
			Hint0.setScaleY(ChangeScaleY * 0.8f);
			Hint0.setScaleX(ChangeScaleX * 0.8f);
			addChild(Hint0, 10);
		} else {
			CCSprite bgSprite4 = CCSprite.sprite("Help.png");
			bgSprite4.setPosition(755 * ChangeScaleX, 436 * ChangeScaleY);
			bgSprite4.setScaleY(ChangeScaleY * 0.8f);
			bgSprite4.setScaleX(ChangeScaleX * 0.8f);
			addChild(bgSprite4, 10);
		}

		CCSprite bgSprite7 = CCSprite.sprite("Move.png");
		bgSprite7.setPosition(685 * ChangeScaleX, 370 * ChangeScaleY);
		bgSprite7.setScaleY(ChangeScaleY * 1.5f);
		bgSprite7.setScaleX(ChangeScaleX * 1.5f);
		addChild(bgSprite7, 10);

		// The pause menu starts 210 scaled units off the left edge and slides to x 0 when opened;
		// numbers printed with flag 2 become its children and move with it.
		SubMenu = CCSprite.sprite("SubMenu.png");
		SubMenu.setPosition(-210 * ChangeScaleX, 0);
		SubMenu.setScaleX(ChangeScaleX);
		SubMenu.setScaleY(ChangeScaleY);
		SubMenu.setAnchorPoint(0, 0);
		SubMenu.setVisible(false);
		addChild(SubMenu, 30);

		// SoundMute sits inside SubMenu at unscaled local coordinates, because the parent's scale
		// already applies to it.
		SoundMute = CCSprite.sprite("Mute.png");
		SoundMute.setPosition(50, 72);
		SoundMute.setAnchorPoint(0, 0);
		if (Common.SoundPlay == Common.SoundOn) {
			SoundMute.setVisible(false);
		}
		SubMenu.addChild(SoundMute, 30);

		// The start x moves left by 10 for each extra digit: stage 7 starts at 96, stage 42 at 86
		// and stage 120 at 76.
		if (Common.NowStage < 10) {
			PrintNumber2(Common.NowStage, 96, 440, 2);
		}
		if (Common.NowStage > 9 && Common.NowStage < 100) {
			PrintNumber2(Common.NowStage, 86, 440, 2);
		}
		if (Common.NowStage > 99) {
			PrintNumber2(Common.NowStage, 76, 440, 2);
		}

		if (Common.m_Country.equals("KR")) {
			HelpMenu = CCSprite.sprite("HelpPage.png");
			HelpMenu.setPosition(800 * ChangeScaleX, 0);
			HelpMenu.setScaleX(ChangeScaleX);
			HelpMenu.setScaleY(ChangeScaleY);
			HelpMenu.setAnchorPoint(0, 0);
			addChild(HelpMenu, 100);
		} else {
			HelpMenu = CCSprite.sprite("Help_Eng.png");
			HelpMenu.setPosition(800 * ChangeScaleX, 0);
			HelpMenu.setScaleX(ChangeScaleX);
			HelpMenu.setScaleY(ChangeScaleY);
			HelpMenu.setAnchorPoint(0, 0);
			addChild(HelpMenu, 100);
		}

		// Flag 5 draws the best move count once at z 41 and keeps it out of NumList, so later
		// PrintMove calls for the running count leave it in place.
		int MyBestMove = sqlite.GetBot(db, Common.GetMyBestMove);
		PrintMove(MyBestMove, 724 * ChangeScaleX, 372 * ChangeScaleY, 5);

		if (Common.m_Country.equals("KR")) {
			RedBotMsg = CCSprite.sprite("RedBotMsg.png");
			RedBotMsg.setVisible(false);
			RedBotMsg.setPosition(400 * ChangeScaleX, 156 * ChangeScaleY);
			RedBotMsg.setScaleY(ChangeScaleY * 1.5f);
			RedBotMsg.setScaleX(ChangeScaleX * 1.5f);
			addChild(RedBotMsg, 20);

			// In the two-target layout each of the four values is printed at two x positions, and
			// a one-digit value is pushed 10 units right to line up with two-digit ones.
			if (Common.Cata == Common.ExtremeMode && Solve2 != 0) {
				CCSprite bgSprite6 = CCSprite.sprite("Solve2Text.png");
				bgSprite6.setPosition(400 * ChangeScaleX, 436 * ChangeScaleY);
				bgSprite6.setScaleX(ChangeScaleX * 1.4f);
				bgSprite6.setScaleY(ChangeScaleY * 1.4f);
				addChild(bgSprite6, 12);

				int GB1 = sqlite.GetBot(db, 1);
				int GB2 = sqlite.GetBot(db, 2);

				int addGB1 = 0;
				int addGB2 = 0;
				int addSolve1 = 0;
				int addSolve2 = 0;

				if (GB1 < 10) {
					addGB1 = 10;
				}
				if (GB2 < 10) {
					addGB2 = 10;
				}
				if (Solve < 10) {
					addSolve1 = 10;
				}
				if (Solve2 < 10) {
					addSolve2 = 10;
				}

				PrintNumber2(GB1, (126 + addGB1) * ChangeScaleX, 452 * ChangeScaleY, 5);
				PrintNumber2(GB1, (444 + addGB1) * ChangeScaleX, 452 * ChangeScaleY, 5);
				PrintNumber2(GB2, (126 + addGB2) * ChangeScaleX, 424 * ChangeScaleY, 5);
				PrintNumber2(GB2, (444 + addGB2) * ChangeScaleX, 424 * ChangeScaleY, 5);

				PrintNumber2(Solve, (318 + addSolve1) * ChangeScaleX, 452 * ChangeScaleY, 5);
				PrintNumber2(Solve, (404 + addSolve1) * ChangeScaleX, 452 * ChangeScaleY, 5);
				PrintNumber2(Solve2, (318 + addSolve2) * ChangeScaleX, 424 * ChangeScaleY, 5);
				PrintNumber2(Solve2, (404 + addSolve2) * ChangeScaleX, 424 * ChangeScaleY, 5);
			} else {
				CCSprite bgSprite5 = CCSprite.sprite("Text1.png");
				
				// AddX shifts the Text1 label and the Solve number 20 units right when the key-1
				// value has two digits; AddX2 adds another 20 for the Text2 label when Solve has
				// two digits too, e.g. 12 and 15 give AddX 20 and AddX2 40.
				int AddX = 0;
				int AddX2 = 0;
				
				if (sqlite.GetBot(db, 1) > 9) {
					AddX = 20;
				}
				if (Solve > 9) {
					AddX2 = AddX + 20;
				} else {
					AddX2 = AddX;
				}
				bgSprite5.setPosition((256 + AddX) * ChangeScaleX, 436 * ChangeScaleY);
				bgSprite5.setScaleX(ChangeScaleX * 1.3f);
				bgSprite5.setScaleY(ChangeScaleY * 1.3f);
				addChild(bgSprite5, 12);

				CCSprite bgSprite6 = CCSprite.sprite("Text2.png");
				bgSprite6.setPosition((526 + AddX2) * ChangeScaleX, 436 * ChangeScaleY);
				bgSprite6.setScaleX(ChangeScaleX * 1.3f);
				bgSprite6.setScaleY(ChangeScaleY * 1.3f);
				addChild(bgSprite6, 12);

				PrintNumber2(sqlite.GetBot(db, 1), 150 * ChangeScaleX, 438 * ChangeScaleY, 0);
				PrintNumber2(Solve, (366 + AddX) * ChangeScaleX, 438 * ChangeScaleY, 0);
			}
		} else {
			RedBotMsg = CCSprite.sprite("RedBotMsg_Eng.png");
			RedBotMsg.setVisible(false);
			RedBotMsg.setPosition(400 * ChangeScaleX, 156 * ChangeScaleY);
			RedBotMsg.setScaleY(ChangeScaleY * 1.5f);
			RedBotMsg.setScaleX(ChangeScaleX * 1.5f);
			addChild(RedBotMsg, 20);

			if (Common.Cata == Common.ExtremeMode && Solve2 != 0) {
				CCSprite bgSprite6 = CCSprite.sprite("Solve2Text_Eng.png");
				bgSprite6.setPosition(400 * ChangeScaleX, 436 * ChangeScaleY);
				bgSprite6.setScaleX(ChangeScaleX * 1.4f);
				bgSprite6.setScaleY(ChangeScaleY * 1.4f);
				addChild(bgSprite6, 12);

				int GB1 = sqlite.GetBot(db, 1);
				int GB2 = sqlite.GetBot(db, 2);

				int addGB1 = 0;
				int addGB2 = 0;
				int addSolve1 = 0;
				int addSolve2 = 0;

				if (GB1 < 10) {
					addGB1 = 10;
				}
				if (GB2 < 10) {
					addGB2 = 10;
				}
				if (Solve < 10) {
					addSolve1 = 10;
				}
				if (Solve2 < 10) {
					addSolve2 = 10;
				}

				PrintNumber2(GB1, (320 + addGB1) * ChangeScaleX, 452 * ChangeScaleY, 5);
				PrintNumber2(GB1, (508 + addGB1) * ChangeScaleX, 452 * ChangeScaleY, 5);
				PrintNumber2(GB2, (320 + addGB2) * ChangeScaleX, 424 * ChangeScaleY, 5);
				PrintNumber2(GB2, (508 + addGB2) * ChangeScaleX, 424 * ChangeScaleY, 5);

				PrintNumber2(Solve, (200 + addSolve1) * ChangeScaleX, 452 * ChangeScaleY, 5);
				PrintNumber2(Solve, (462 + addSolve1) * ChangeScaleX, 452 * ChangeScaleY, 5);
				PrintNumber2(Solve2, (200 + addSolve2) * ChangeScaleX, 424 * ChangeScaleY, 5);
				PrintNumber2(Solve2, (462 + addSolve2) * ChangeScaleX, 424 * ChangeScaleY, 5);
			} else {
				CCSprite bgSprite5 = CCSprite.sprite("Text1_Eng.png");
				
				int AddX = 0;
				int AddX2 = 0;
				
				// In the English layout AddX shifts Text2 and the key-1 number 15 units when Solve
				// has two digits, and AddX2 adds 30 more for Text3 when the key-1 value has two
				// digits.
				if (Solve > 9) {
					AddX = 15;
				}
				if (sqlite.GetBot(db, 1) > 9) {
					AddX2 = AddX + 30;
				} else {
					AddX2 = AddX;
				}
				bgSprite5.setPosition(206 * ChangeScaleX, 436 * ChangeScaleY);
				bgSprite5.setScaleX(ChangeScaleX * 1.3f);
				bgSprite5.setScaleY(ChangeScaleY * 1.3f);
				addChild(bgSprite5, 12);

				CCSprite bgSprite6 = CCSprite.sprite("Text2_Eng.png");
				bgSprite6.setPosition((386 + AddX) * ChangeScaleX, 436 * ChangeScaleY);
				bgSprite6.setScaleX(ChangeScaleX * 1.3f);
				bgSprite6.setScaleY(ChangeScaleY * 1.3f);
				addChild(bgSprite6, 12);
				
				CCSprite TextEng = CCSprite.sprite("Text3_Eng.png");
				TextEng.setPosition((586 + AddX2) * ChangeScaleX, 436 * ChangeScaleY);
				TextEng.setScaleX(ChangeScaleX * 1.3f);
				TextEng.setScaleY(ChangeScaleY * 1.3f);
				addChild(TextEng, 12);

				PrintNumber2(sqlite.GetBot(db, 1), (520+AddX) * ChangeScaleX, 438 * ChangeScaleY, 0);
				PrintNumber2(Solve, 256 * ChangeScaleX, 438 * ChangeScaleY, 0);
			}
		}

		// Bomb.png is the burning fuse; ReBomb keeps redrawing it shorter from the flame's
		// position.
		if (Common.Cata > 1) {
			CCSprite ImgBomb = CCSprite.sprite("Bomb.png");
			ImgBomb.setPosition(150 * ChangeScaleX, 370 * ChangeScaleY);
			ImgBomb.setScaleY(ChangeScaleY * 1.5f);
			ImgBomb.setScaleX(ChangeScaleX * 1.5f);
			ImgBomb.setAnchorPoint(0, 0);
			addChild(ImgBomb, 19);
			BombList.add(ImgBomb);

			FP.Start(0, 0);
			FP.setPosition(FlameWidth, FlameHeight);
			addChild(FP, 20);

			// Later stages get a shorter tick: MaxMin times 6, 5, 4 or 3, over 14. With MaxMin 7
			// before stage 29 that is 42 / 14 = 3.0, then 3.9 seconds after the 1.3 factor. The
			// fuse takes 21 ticks to go off (20 steps of 20 from 588 reach 188, and the next tick
			// explodes), about 82 seconds here.
			if (Common.NowStage < 29) {
				SpeedTimer = MaxMin * 6 / 14f;
			} else if (Common.NowStage < 85) {
				SpeedTimer = MaxMin * 5 / 14f;
			} else if (Common.NowStage < 169) {
				SpeedTimer = MaxMin * 4 / 14f;
			} else {
				SpeedTimer = MaxMin * 3 / 14f;
			}
			SpeedTimer = SpeedTimer * 1.3f;
			schedule("BombTimer", SpeedTimer);
		}

		PrintMove(MoveCount, 724 * ChangeScaleX, 342 * ChangeScaleY, 0);

		// ========================================================================
		// Data Search
		// =========
		int BotCount = 0;
		// Keys 1 to 5 hold each bottle's value; a bottle is placed for every key above zero, but
		// only a count of exactly 2 or 3 leads to placement.
		for (int i = 1; i < 6; i++) {
			if (sqlite.GetBot(db, i) > 0) {
				BotCount++;
			}
		}
		int check = 0;
		Random rand = new Random();
		// rnd2 decides whether bottle 1 takes the left slot (x 282) and bottle 2 the right (x
		// 580), or the other way round; both sit on row 240, which ReOrderBottle restores.
		if (BotCount == 2) {
			int rnd2 = rand.nextInt(2);
			for (int i = 1; i < 6; i++) {
				int r = sqlite.GetBot(db, i);
				if (r > 0) {
					float w = 0;
					float h = 0;
					if (rnd2 == 0) {
						if (i == 1) {
							w = 282 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
						if (i == 2) {
							w = 580 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
					} else {
						if (i == 2) {
							w = 282 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
						if (i == 1) {
							w = 580 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
					}
					Bot[i] = r;
					PutBottle(r, w, h, 0);
					check++;
				}
			}
		}
		// The three slots x 250, 448 and 647 are rotated: rnd2 0 gives order 1,2,3, rnd2 1 gives
		// 2,3,1, and rnd2 2 gives 3,1,2.
		if (BotCount == 3) {
			int rnd2 = rand.nextInt(3);
			for (int i = 1; i < 6; i++) {
				int r = sqlite.GetBot(db, i);
				if (r > 0) {
					float w = 0;
					float h = 0;
					if (rnd2 == 0) {
						if (i == 1) {
							w = 250 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
						if (i == 2) {
							w = 448 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
						if (i == 3) {
							w = 647 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
					}
					if (rnd2 == 1) {
						if (i == 2) {
							w = 250 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
						if (i == 3) {
							w = 448 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
						if (i == 1) {
							w = 647 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
					}
					if (rnd2 == 2) {
						if (i == 3) {
							w = 250 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
						if (i == 1) {
							w = 448 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
						if (i == 2) {
							w = 647 * ChangeScaleX;
							h = 240 * ChangeScaleY;
						}
					}
					Bot[i] = r;
					// Only the bottle whose index equals RedBot gets a non-zero redbot argument;
					// with RedBot 0 every bottle is built normal.
					if (i == RedBot) {
						PutBottle(r, w, h, i);
					} else {
						PutBottle(r, w, h, 0);
					}
					check++;
				}
			}
		}
		Log.d("1", "물병갯수" + check);

		// When no bottle was placed, the stage data is stored again and the page is reloaded. The
		// layout is still built, and the DB is closed on both paths.
		if (check == 0 && Common.NowStage <= Common.ClassMaxStage) {
			Log.d("1", "->Reload");

			if (Common.Cata == Common.ClassMode) {
				sqlite.PutStageData(db, Common.NowStage);
			}
			if (Common.Cata == Common.ExtendMode) {
				sqlite.PutStageData2(db, Common.NowStage);
			}
			if (Common.Cata == Common.ExtremeMode) {
				sqlite.PutStageData3(db, Common.NowStage);
			}
			if (Common.Cata == Common.CrazyMode) {
				sqlite.PutStageData4(db, Common.NowStage);
			}
			Common.NowPage = Common.Now_ReloadGame;
			db.close();
		} else {
			db.close();
		}
	}

	/**
	 * Scheduled every SpeedTimer seconds. Each tick shortens the fuse and moves the flame; once
	 * FlameWidth is no longer above 196 scaled units, the bomb goes off.
	 */
	public void BombTimer(float dt) {
		if (GameClear == 0) {
			// While FlameWidth is between 220 and 300 scaled units the flame also climbs 7 units
			// per tick. From 588 that is the widths 288, 268, 248 and 228, a climb of 28 in total;
			// the rise shows up in the next tick's move.
			if (FlameWidth > 196 * ChangeScaleX) {
				FlameWidth -= 20 * ChangeScaleX;
				if (FlameWidth > 300 * ChangeScaleX) {
					CCMoveTo actions = CCMoveTo.action(SpeedTimer, CGPoint.ccp(FlameWidth, FlameHeight));
					FP.runAction(actions);
				} else if (FlameWidth > 220 * ChangeScaleX) {
					CCMoveTo actions = CCMoveTo.action(SpeedTimer, CGPoint.ccp(FlameWidth, FlameHeight));
					FP.runAction(actions);
					FlameHeight += 7 * ChangeScaleY;
				} else {
					CCMoveTo actions = CCMoveTo.action(SpeedTimer, CGPoint.ccp(FlameWidth, FlameHeight));
					FP.runAction(actions);
				}
				// The fuse ends 135 scaled units left of the flame; with FlameWidth at 568 after
				// the first tick the fuse reaches 433 units.
				ReBomb(FlameWidth - (135 * ChangeScaleX));
			} else {
				// 폭파
				if (MissionFail == 0) {
					Common.PlayBombSound();
					
					BombExplode BE = new BombExplode();
					BE.Start(0, 0);
					BE.setPosition(FlameWidth-(ChangeScaleX*50), FlameHeight-(ChangeScaleY*50));
					addChild(BE, 20);
					
					// The list is copied first because removing from BombList while looping over
					// it would throw ConcurrentModificationException.
					ArrayList<CCSprite> ListDelete = new ArrayList<CCSprite>();

					for (CCSprite nn : BombList) {
						ListDelete.add(nn);
					}
					for (CCSprite nn : ListDelete) {
						BombList.remove(nn);
						removeChild(nn, true);
					}
					FP.setVisible(false);
				}

				// The timer is still scheduled here, so later ticks queue MissionFailed again; the
				// MissionFail check guarding the explosion and MissionFailed's own check keep the
				// sound and the failure image to a single showing.
				MissionFail = 1;
				runAction(CCSequence.actions(CCDelayTime.action(2.0f), CCCallFunc.action(this, "MissionFailed")));
			}
		}
	}

	/**
	 * Runs 2 seconds after the explosion. It removes the fuse, hides the flame, stops the timer
	 * and shows the failure image once, moving MissionFail from 1 to 2 so touches only reach the
	 * failure buttons.
	 */
	public void MissionFailed() {
		if (GameClear == 0) {
			ArrayList<CCSprite> ListDelete = new ArrayList<CCSprite>();

			for (CCSprite nn : BombList) {
				ListDelete.add(nn);
			}
			for (CCSprite nn : ListDelete) {
				BombList.remove(nn);
				removeChild(nn, true);
			}

			FP.setVisible(false);
			unschedule("BombTimer");

			if (MissionFail == 1) {
				CCSprite bgSprite3 = CCSprite.sprite("MissionFailure.png");
				bgSprite3.setAnchorPoint(0, 0);
				bgSprite3.setPosition(0, 0);
				bgSprite3.setScaleY(ChangeScaleY);
				bgSprite3.setScaleX(ChangeScaleX);
				addChild(bgSprite3, 22);
				MissionFail = 2;
			}
		}
	}

	/**
	 * Called when a red bottle is touched; the callers reset the message to y 156 and make it
	 * visible before this starts its 2-second rise to y 356 with a fade. It also moves SubMenu to
	 * x 0.
	 */
	public void MoveMsg() {
		Log.d("1","MoveMsg");
		CCMoveTo actions = CCMoveTo.action(0.3f, CGPoint.ccp(0,0));
		SubMenu.runAction(actions);
		
		CCMoveTo ac1 = CCMoveTo.action(2.0f, CGPoint.ccp(400 * ChangeScaleX, 356 * ChangeScaleY));
		CCFadeOut ac2 = CCFadeOut.action(2.0f);
		CCSpawn ac3 = CCSpawn.actions(ac1,ac2);
		RedBotMsg.runAction(ac3);
	}
	
	/**
	 * Replaces the fuse sprite with one cropped to a width taken from w. For w of 433 scaled units
	 * the crop is 0.7 * 433 = 303.1 texture pixels wide and 28 high; scale 1.5 on the sprite then
	 * stretches it.
	 */
	public void ReBomb(float w) {
		// Dividing by ChangeScaleX takes w back to unscaled units, because the texture rect is in
		// texture pixels.
		float width = (0.7f * w / ChangeScaleX);
		ArrayList<CCSprite> ListDelete = new ArrayList<CCSprite>();

		for (CCSprite nn : BombList) {
			ListDelete.add(nn);
		}
		for (CCSprite nn : ListDelete) {
			BombList.remove(nn);
			removeChild(nn, true);
		}

		CCSprite ImgBomb = CCSprite.sprite("Bomb.png", CGRect.make(0, 0, width, 28));
		ImgBomb.setPosition(150 * ChangeScaleX, 370 * ChangeScaleY);
		ImgBomb.setScaleY(ChangeScaleY * 1.5f);
		ImgBomb.setScaleX(ChangeScaleX * 1.5f);
		ImgBomb.setAnchorPoint(0, 0);
		addChild(ImgBomb, 19);
		BombList.add(ImgBomb);
	}

	/**
	 * SaveWidth keeps the home x so ReOrderBottle can return the bottle after a drag; BlockList is
	 * the list every touch handler and ClearCheck walk.
	 */
	public void PutBottle(int num, float x, float y, int redbot) {
		Bottle bot = new Bottle();
		bot.SaveWidth = x;
		bot.setPosition(x, y);
		bot.setAnchorPoint(0, 0);
		bot.Start(num, redbot);
		addChild(bot, 10);
		BlockList.add(bot);
	}

	/**
	 * Draws num as 26x26 digit cells cut from Number.png, most significant digit first, 22 scaled
	 * units apart. For 123 the count loop gives jNum 3 and je 100, so the digits are 123/100 = 1,
	 * 23/10 = 2, 3/1 = 3. Values above 99 get a smaller scale so three digits fit.
	 */
	public void PrintNumber(int num, float posX, float posY) {
		int i;
		int ori = num;
		int tmp = num;
		int jNum = 0;
		// Counts digits by dividing by 10 until tmp is 0; ten passes cover any int. For 0 the
		// count stays 0 and is raised to 1 below so a single 0 is drawn.
		for (i = 0; i < 10; i++) {
			if (tmp > 0) {
				tmp = tmp / 10;
				jNum++;
			}
		}
		if (jNum == 0) {
			jNum = 1;
		}
		int je = 1;
		for (int j = 1; j < jNum; j++) {
			je = je * 10;
		}
		for (int j = 0; j < jNum; j++) {
			int tn = num / je;
			num = num % je;
			CCSprite numSprite = CCSprite.sprite("Number.png", CGRect.make(tn * 26, 0, 26, 26));
			numSprite.setAnchorPoint(0, 0);
			numSprite.setPosition(j * 22 * ChangeScaleX + posX, posY);
			if (ori > 99) {
				numSprite.setScaleY(ChangeScaleY * 1.4f);
				numSprite.setScaleX(ChangeScaleX * 1.2f);
			} else {
				numSprite.setScaleY(ChangeScaleY * 1.6f);
				numSprite.setScaleX(ChangeScaleX * 1.5f);
			}
			addChild(numSprite, 19, 1);

			je = je / 10;
		}
	}

	/**
	 * Draws num from Number3.png like PrintNumber, 13 units apart above 99 and 15 otherwise. Flag
	 * 2 adds the digits to SubMenu at z 41, flag 3 adds them to the layer at z 41, and any other
	 * flag to the layer at z 21; positions are used as given, so callers pass scaled or unscaled
	 * values to suit the parent.
	 */
	public void PrintNumber2(int num, float posX, float posY, int flag) {
		int i;
		int Save = num;
		int tmp = num;
		int jNum = 0;
		for (i = 0; i < 10; i++) {
			if (tmp > 0) {
				tmp = tmp / 10;
				jNum++;
			}
		}
		if (jNum == 0) {
			jNum = 1;
		}
		int je = 1;
		for (int j = 1; j < jNum; j++) {
			je = je * 10;
		}
		for (int j = 0; j < jNum; j++) {
			int tn = num / je;
			num = num % je;
			CCSprite numSprite = CCSprite.sprite("Number3.png", CGRect.make(tn * 26, 0, 26, 26));

			if (Save > 99) {
				numSprite.setPosition(j * 13 * ChangeScaleX + posX, posY);
			} else {
				numSprite.setPosition(j * 15 * ChangeScaleX + posX, posY);
			}

			if (flag == 2) {
				numSprite.setScaleX(ChangeScaleX);
				numSprite.setScaleY(ChangeScaleY);
				SubMenu.addChild(numSprite, 41, 1);
			} else if (flag == 3) {
				numSprite.setScaleX(ChangeScaleX);
				numSprite.setScaleY(ChangeScaleY);
				addChild(numSprite, 41, 1);
			} else {
				numSprite.setScaleX(ChangeScaleX);
				numSprite.setScaleY(ChangeScaleY);
				addChild(numSprite, 21, 1);
			}
			je = je / 10;
		}
	}

	/**
	 * Draws num from Number3.png 16 units apart. Any flag except 5 first removes the digits held
	 * in NumList and then records the new ones, so repeated calls replace the running move count;
	 * flag 5 draws digits that stay. Flags 1 and 5 put the digits at z 41, above the clear screen
	 * at z 40.
	 */
	public void PrintMove(int num, float posX, float posY, int flag) {
		int i;
		if (flag != 5) {
			ArrayList<CCSprite> ListDelete = new ArrayList<CCSprite>();

			for (CCSprite nn : NumList) {
				ListDelete.add(nn);
			}
			for (CCSprite nn : ListDelete) {
				NumList.remove(nn);
				removeChild(nn, true);
			}
		}

		int tmp = num;
		int jNum = 0;
		for (i = 0; i < 10; i++) {
			if (tmp > 0) {
				tmp = tmp / 10;
				jNum++;
			}
		}
		if (jNum == 0) {
			jNum = 1;
		}
		int je = 1;
		for (int j = 1; j < jNum; j++) {
			je = je * 10;
		}
		for (int j = 0; j < jNum; j++) {
			int tn = num / je;
			num = num % je;
			CCSprite numSprite = CCSprite.sprite("Number3.png", CGRect.make(tn * 26, 0, 26, 26));
			numSprite.setAnchorPoint(0, 0);
			numSprite.setPosition(j * 16 * ChangeScaleX + posX, posY);
			numSprite.setScaleY(ChangeScaleY * 1);
			numSprite.setScaleX(ChangeScaleX * 1);

			if (flag == 1 || flag == 5) {
				addChild(numSprite, 41, 1);
			} else {
				addChild(numSprite, 19, 1);
			}

			if (flag != 5) {
				NumList.add(numSprite);
			}
			je = je / 10;
		}
	}

	public void StartPrintBoard(int num, int order) {
	}

	/**
	 * Runs 3 seconds after a clear. It sets m_ClearMenu so touches go to the clear buttons. With
	 * MaxMin 5, a result of up to 6 moves gets 3 stars, 7 or 8 moves get 2 and 9 or more get 1.
	 * The score is stored only with a new best, where a stored best of 0 counts as none.
	 */
	public void ClearPage() {
		SQLite sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
		SQLiteDatabase db = sqlite.getReadableDatabase();

		int MyBestMove = sqlite.GetBot(db, Common.GetMyBestMove);
		m_ClearMenu = 1;

		if (MyBestMove == 0 || MoveCount < MyBestMove) {
			sqlite.PutData(db, Common.SetMyBestMove, MoveCount);
			if (MoveCount <= MaxMin + 1) {
				sqlite.PutData(db, Common.SetMyScore, 3);
			}
			if (MoveCount > MaxMin + 1 && MoveCount < MaxMin + 4) {
				sqlite.PutData(db, Common.SetMyScore, 2);
			}
			if (MoveCount >= MaxMin + 4) {
				sqlite.PutData(db, Common.SetMyScore, 1);
			}
		}

		if (MoveCount <= MaxMin + 1) {
			CCSprite bgSprite3 = CCSprite.sprite("Clear3Start.png");
			bgSprite3.setAnchorPoint(0, 0);
			bgSprite3.setPosition(0, 0);
			bgSprite3.setScaleY(ChangeScaleY);
			bgSprite3.setScaleX(ChangeScaleX);
			addChild(bgSprite3, 40);
		}
		if (MoveCount > MaxMin + 1 && MoveCount < MaxMin + 4) {
			CCSprite bgSprite3 = CCSprite.sprite("Clear2Start.png");
			bgSprite3.setAnchorPoint(0, 0);
			bgSprite3.setPosition(0, 0);
			bgSprite3.setScaleY(ChangeScaleY);
			bgSprite3.setScaleX(ChangeScaleX);
			addChild(bgSprite3, 40);
		}
		if (MoveCount >= MaxMin + 4) {
			CCSprite bgSprite3 = CCSprite.sprite("Clear1Start.png");
			bgSprite3.setAnchorPoint(0, 0);
			bgSprite3.setPosition(0, 0);
			bgSprite3.setScaleY(ChangeScaleY);
			bgSprite3.setScaleX(ChangeScaleX);
			addChild(bgSprite3, 40);
		}

		CCSprite bgSprite7 = CCSprite.sprite("Move.png");
		bgSprite7.setPosition(385 * ChangeScaleX, 270 * ChangeScaleY);
		bgSprite7.setScaleY(ChangeScaleY * 1.5f);
		bgSprite7.setScaleX(ChangeScaleX * 1.5f);
		addChild(bgSprite7, 41);

		// Key 200 is shown as the best with flag 5; the current count uses flag 1, which clears
		// the running counter's digits and redraws them at z 41 below it.
		PrintMove(sqlite.GetBot(db, 200), 430 * ChangeScaleX, 270 * ChangeScaleY, 5);
		PrintMove(MoveCount, 430 * ChangeScaleX, 240 * ChangeScaleY, 1);
		sqlite.PutData(db, Common.OpenNextStage);

		// Next-stage data is written only when the value SearchStage returns for 0 equals the
		// stage just cleared and that stage is within ClassMaxStage.
		int MX = sqlite.SearchStage(db, 0);

		if (MX == Common.NowStage) {
			if (Common.NowStage <= Common.ClassMaxStage) {
				if (Common.Cata == Common.ClassMode) {
					sqlite.PutStageData(db, (Common.NowStage + 1));
				}
				if (Common.Cata == Common.ExtendMode) {
					sqlite.PutStageData2(db, (Common.NowStage + 1));
				}
				if (Common.Cata == Common.ExtremeMode) {
					sqlite.PutStageData3(db, (Common.NowStage + 1));
				}
				if (Common.Cata == Common.CrazyMode) {
					sqlite.PutStageData4(db, (Common.NowStage + 1));
				}
			}
		}

		db.close();
	}

	public void PrintBoard() {
	}

	/**
	 * Queued 0.8 seconds after each release. It clears the stage when a bottle with NoClear 0 has
	 * the target capacity and the target amount; it then stops the fuse, plays the particles and
	 * queues ClearPage.
	 */
	public void ClearCheck() {
		if (GameClear == 0 && MissionFail == 0) {
			// With a second target both bits must be set at the same time, each by a bottle of
			// capacity Bot[1] or Bot[2] holding Solve or Solve2.
			if (Solve2 > 0) {
				int CHK = 0;

				for (Bottle b : BlockList) {
					if (b.NoClear == 0) {
						// Each target sets its own bit of CHK, so two bottles that meet the same
						// target count once. One bottle can set both bits when Bot[1] equals Bot[2]
						// and Solve equals Solve2.
						if (b.MaxMuGe == Bot[1] && b.MuGe == Solve) {
							CHK |= 1;
						}
					}
					if (b.NoClear == 0) {
						if (b.MaxMuGe == Bot[2] && b.MuGe == Solve2) {
							CHK |= 2;
						}
					}
				}

				if (CHK == 3) {
					unschedule("BombTimer");
					GameClear = 1;
					Common.PlayWater2Sound();
					ClearPaticle CP = new ClearPaticle();
					CP.Start(0, 0);
					CP.setPosition(400 * ChangeScaleX, 280 * ChangeScaleY);
					addChild(CP, 99);
					runAction(CCSequence.actions(CCDelayTime.action(3.0f), CCCallFunc.action(this, "ClearPage")));
				}
			} else {
				// The break stops after the first matching bottle so ClearPage is queued only
				// once.
				for (Bottle b : BlockList) {
					if (b.NoClear == 0) {
						if (b.MaxMuGe == Bot[1] && b.MuGe == Solve) {
							GameClear = 1;
							unschedule("BombTimer");
							Common.PlayWater2Sound();
							ClearPaticle CP = new ClearPaticle();
							CP.Start(0, 0);
							CP.setPosition(400 * ChangeScaleX, 280 * ChangeScaleY);
							addChild(CP, 99);
							runAction(CCSequence.actions(CCDelayTime.action(3.0f), CCCallFunc.action(this, "ClearPage")));
							break;
						}
					}
				}
			}
		}
	}

	public void Block(int b, int save, float x, float y) {

	}

	public int ChangeBlock(int Block, int x, int y) {
		return 0;
	}

	public int BlockData(int num, int pos) {
		return 0;
	}

	public void OpaBlock(int num) {
	}

	/**
	 * Returns how much can be poured from a source holding a into a bottle holding b out of
	 * capacity bm: the free space bm - b, limited to a. For a 5, b 1, bm 3 it gives 2; for a 1, b
	 * 0, bm 5 it gives 1; a full target gives 0.
	 */
	public int PutWater(int a, int b, int bm) {
		int Max = bm - b;
		if (Max == 0) {
			Max = 0;
		} else {
			if (a < Max) {
				if (Max > a) {
					Max = a;
				} else {
					Max = 0;
				}
			}
		}
		return Max;
	}

	/**
	 * Total of both amounts; ccTouchesEnded uses it only as an upper bound on what the target
	 * receives.
	 */
	public int GetWater(int a, int b) {
		return (a + b);
	}
	
	/**
	 * Puts each bottle back at its SaveWidth on row 240 and hides the curve and the fill
	 * highlight; it runs at once on a release with no target, or 0.3 and 0.6 seconds after a fill
	 * or pour so the animation shows first.
	 */
	public void ReOrderBottle() {
		for (Bottle b : BlockList) {
			b.setPosition(b.SaveWidth, 240 * ChangeScaleY);
		}
		DrawGraph = 0;
		SudoBack.setVisible(false);
	}

	/**
	 * Handles single-finger touch-down. The failure screen, open pause menu and clear screen each
	 * take the touch first. Otherwise the pause, hint and help buttons are checked, and then the
	 * touched bottle is picked up. A touch within 300 ms of the previous one may empty the held
	 * bottle.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (event.getPointerCount() <= 1) {
			// Sound that is off comes back on at the first touch.
			if (Common.SoundPlay == Common.SoundOff) {
				Common.SoundPlay = Common.SoundOn;
			}

			// Touches are mapped into an 800x480 design space that every hit box below uses; on a
			// 1600x960 display a GL point at (400, 300) becomes (200, 150).
			CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
			CGSize winSize = CCDirector.sharedDirector().displaySize();
			float x = (800f / winSize.width) * convertedLocation.x;
			float y = (480f / winSize.height) * convertedLocation.y;

			// getEventTime is in milliseconds, so tt is the gap since the previous touch-down; on
			// the first touch TabTime is 0 and tt is large.
			tt = event.getEventTime() - TabTime;
			TabTime = event.getEventTime();

			// On the failure screen, the band y 149 to 236 holds two buttons: x 254 to 350 goes to
			// stage select and x 350 to 452 reloads the stage.
			if (MissionFail == 2) {
				if (y > 149 && y < 236) {
					if (x > 254 && x < 350) {
						Common.NowPage = Common.Now_GameToSelect;
					}
					if (x > 350 && x < 452) {
						Common.NowPage = Common.Now_ReloadGame;
					}
				}
			} else {
				// The open pause menu is a column at x 31 to 141: the top row goes to select, the
				// middle reloads, and the bottom toggles sound and saves the choice with
				// PutSoundCheck.
				if (m_SubMenu == 1) {
					if (x > 31 && x < 141) {
						if (y > 289 && y < 402) {
							Common.NowPage = Common.Now_GameToSelect;
						} else if (y > 172 && y < 289) {
							Common.PlayClickSound();
							Common.NowPage = Common.Now_ReloadGame;
						} else if (y > 60 && y < 172) {
							if (Common.SoundPlay == Common.SoundOn) {
								SQLite sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
								SQLiteDatabase db = sqlite.getReadableDatabase();
								sqlite.PutSoundCheck(db, 0);
								SoundMute.setVisible(true);
								Common.SoundPlay = 0;
								db.close();
							} else if (Common.SoundPlay == 0) {
								SQLite sqlite = new SQLite(CCDirector.sharedDirector().getActivity());
								SQLiteDatabase db = sqlite.getReadableDatabase();
								sqlite.PutSoundCheck(db, 1);
								SoundMute.setVisible(false);
								Common.SoundPlay = Common.SoundOn;
								Common.PlayClickSound();
								db.close();
							}
						}
					}
				} else if (m_ClearMenu == 1) {
					if (y > 110 && y < 219) {
						if (x > 245 && x < 345) {
							Common.NowPage = Common.Now_GameToSelect;
						}
						if (x > 345 && x < 451) {
							Common.NowPage = Common.Now_ReloadGame;
						}

						if (x > 451 && x < 556) {
							Common.NowPage = Common.Now_GameToNextGame;
							SubMenu.setVisible(false);
						}
					}
				} else {
					// Opening the pause menu needs both overlays closed and slides SubMenu in from
					// x -210 over 0.3 seconds.
					if (x < 53 && y > 272 && m_SubMenu == 0 && m_HelpMenu == 0) {
						Common.PlayClickSound();
						SubMenu.setVisible(true);
						m_SubMenu = 1;
						CCMoveTo actions = CCMoveTo.action(0.3f, CGPoint.ccp(0*ChangeScaleX, 0*ChangeScaleY));
						SubMenu.runAction(actions);
					} else {
						// Each hint sets HiddenOpen to 1 and reloads every bottle; a release only
						// reloads CrazyMode bottles while HiddenOpen is 0, so the hint holds until
						// a pour, fill or empty sets HiddenOpen back to 0. At Hint 0 only the
						// click sound plays.
						if (Common.Cata == Common.CrazyMode && x > 710 && y > 400) {
							Common.PlayClickSound();
							if (Hint == 3) {
								Hint3.setVisible(false);
								Hint2.setVisible(true);
								Hint--;
								Common.HiddenOpen = 1;
								for (Bottle b : BlockList) {
									b.reload();
								}
							} else if (Hint == 2) {
								Hint2.setVisible(false);
								Hint1.setVisible(true);
								Hint--;
								Common.HiddenOpen = 1;
								for (Bottle b : BlockList) {
									b.reload();
								}
							} else if (Hint == 1) {
								Hint1.setVisible(false);
								Hint0.setVisible(true);
								Hint--;
								Common.HiddenOpen = 1;
								for (Bottle b : BlockList) {
									b.reload();
								}
							}
						}

						// The help page slides from x 800 to x 200; CrazyMode has no help button
						// because that spot is its hint button.
						if (x > 710 && y > 400 && m_HelpMenu == 0 && m_SubMenu == 0 && Common.Cata != Common.CrazyMode) {
							Common.PlayClickSound();
							m_HelpMenu = 1;
							CCMoveTo actions = CCMoveTo.action(0.3f, CGPoint.ccp(200 * ChangeScaleX, 0*ChangeScaleY));
							HelpMenu.runAction(actions);
						} else {
							if (m_SubMenu != 1 && m_HelpMenu != 1) {
								int cc = 0;
								
								// The first pass scales the bottle's y and then applies the half
								// height unscaled; it picks the bottle silently. A held bottle
								// moves to z -7 and the others later to z -8 so it draws above
								// them.
								for (Bottle b : BlockList) {
									if (x > ((800f / winSize.width) * (b.getPosition().x - (b.Width / 2))) && x < ((800f / winSize.width) * (b.getPosition().x + (b.Width / 2)))) {
										if (y > ((480f / winSize.height) * b.getPosition().y - (b.Height / 2))	&& y < ((480f / winSize.height) * b.getPosition().y + (b.Height / 2))) {
											if (b.RedBot == 0) {
												cc = 1;
												b.Click = 1;
												b.BackBot1(1);
												reorderChild(b, -7);
												b.ZOrder = 19;
												ChangeValueX = (b.getPosition().x * (800f / winSize.width)) - x;
												ChangeValueY = (b.getPosition().y * (480f / winSize.height)) - y;
												break;
											}
										}
									}
									if (x > ((800f / winSize.width) * (b.getPosition().x - (b.Width / 2)))
											&& x < ((800f / winSize.width) * (b.getPosition().x + (b.Width / 2)))) {
										if (y > ((480f / winSize.height) * b.getPosition().y - (b.Height / 2))
												&& y < ((480f / winSize.height) * b.getPosition().y + (b.Height / 2))) {
											// A touched red bottle is never picked up; it only
											// replays the warning message.
											if (b.RedBot > 0) {
												RedBotMsg.setVisible(true);
												RedBotMsg.setPosition(400*ChangeScaleX, 156*ChangeScaleY);
												MoveMsg();
											}
										}
									}
								}

								// When the first pass found nothing, this pass scales the whole y
								// bound, half height included, and plays the click sound on a
								// pick.
								if (cc == 0) {
									for (Bottle b : BlockList) {
										if (x > ((800f / winSize.width) * (b.getPosition().x - (b.Width / 2))) && x < ((800f / winSize.width) * (b.getPosition().x + (b.Width / 2)))) {
											if (y > ((480f / winSize.height) * (b.getPosition().y - (b.Height / 2))) && y < ((480f / winSize.height) * (b.getPosition().y + (b.Height / 2)))) {
												if (b.RedBot == 0) {
													Common.PlayClickSound();

													cc = 1;
													b.Click = 1;
													b.BackBot1(1);
													reorderChild(b, -7);
													b.ZOrder = 19;
													ChangeValueX = b.getPosition().x * (800f / winSize.width) - x;
													ChangeValueY = b.getPosition().y * (480f / winSize.height) - y;
													break;
												}
											}
										}

										if (x > ((800f / winSize.width) * (b.getPosition().x - (b.Width / 2)))
												&& x < ((800f / winSize.width) * (b.getPosition().x + (b.Width / 2)))) {
											if (y > ((480f / winSize.height) * b.getPosition().y - (b.Height / 2))
													&& y < ((480f / winSize.height) * b.getPosition().y + (b.Height / 2))) {
												if (b.RedBot > 0) {
													RedBotMsg.setVisible(true);
													RedBotMsg.setPosition(400*ChangeScaleX, 156*ChangeScaleY);
													MoveMsg();
												}
											}
										}
										
									}
								}

								if (cc == 1) {
									for (Bottle b : BlockList) {
										if (b.Click == 0) {
											reorderChild(b, -8);
											b.ZOrder = 18;
										}
									}
								}

								// The held bottle's top center is both the distance origin and the
								// curve's start point.
								for (Bottle b : BlockList) {
									if (b.Click == 1) {
										ClickPointX = b.getPosition().x * (800f / winSize.width);
										ClickPointY = b.getPosition().y * (480f / winSize.height) + (b.Height / 2);
										StartDotX = b.getPosition().x * (800f / winSize.width);
										StartDotY = b.getPosition().y * (480f / winSize.height) + (b.Height / 2);
									}
								}
								float MinDis = 9999;
								float ax;
								float ay;

								// Distances run between bottle top centers. Distant is written
								// only when a bottle sets a new minimum, so the nearest bottle is
								// the one whose Distant equals the final MinDis.
								if (cc == 1) {
									for (Bottle b : BlockList) {
										if (b.Click == 0) {
											ax = ClickPointX - b.getPosition().x * (800f / winSize.width);
											ax = ax * ax;
											ay = ClickPointY - (b.getPosition().y * (480f / winSize.height) + (b.Height / 2));
											ay = ay * ay;
											float az = (float) Math.sqrt(ax + ay);
											if (az < MinDis) {
												b.Distant = az;
												MinDis = az;
											}
										}
									}
									// Only a bottle within 130 design units becomes the pour
									// target; the curve's control point sits 70 units above the
									// higher of the two top centers, making an arc.
									if (MinDis < 130) {
										for (Bottle b : BlockList) {
											if (b.Click == 0 && MinDis == b.Distant) {
												EndDotX = b.getPosition().x * (800f / winSize.width);
												EndDotY = b.getPosition().y * (480f / winSize.height) + (b.Height / 2);
												b.SubBot = 1;
												b.BackBot2(1);
											} else {
												b.SubBot = 0;
											}
										}
										MiddleDotX = (StartDotX + EndDotX) / 2f;
										if (StartDotY >= EndDotY) {
											MiddleDotY = StartDotY + 70;
										} else {
											MiddleDotY = EndDotY + 70;
										}
										DrawGraph = 1;
									} else {
										DrawGraph = 0;
									}
								}

								// A double tap with no target curve empties the held bottle,
								// unless its center x (ChangeValueX + x) lies from 59 to 107; an
								// already empty bottle costs no move.
								if (tt < 300) {
									if (DrawGraph == 0) {
										if (ChangeValueX + x > 107 || ChangeValueX + x < 59) {
											for (Bottle b : BlockList) {
												if (b.Click == 1) {
													if (b.MuGe > 0) {
														Common.HiddenOpen = 0;
														Common.PlayWater3Sound();
														b.ChangeMuGe = 0;
														b.SetMuge(0);
														MoveCount++;
														PrintMove(MoveCount, 724 * ChangeScaleX, 342 * ChangeScaleY, 0);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Drags the held bottle and keeps the pour target or fill highlight up to date. It does
	 * nothing when the touch began as a double tap or while an overlay or the failure screen is
	 * up. A drag that starts off a bottle can pick one up on the way.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (tt < 300) {
		} else {
			if (m_HelpMenu == 1 || m_ClearMenu == 1 || m_SubMenu == 1 || MissionFail == 2) {
			} else {
				CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
				CGSize winSize = CCDirector.sharedDirector().displaySize();
				float x = (800f / winSize.width) * convertedLocation.x;
				float y = (480f / winSize.height) * convertedLocation.y;

				int cc = 0;
				float ax, ay;
				for (Bottle b : BlockList) {
					if (b.Click == 1) {
						cc = 1;
						ClickPointX = b.getPosition().x * (800f / winSize.width);
						ClickPointY = b.getPosition().y * (480f / winSize.height) + (b.Height / 2);
						StartDotX = b.getPosition().x * (800f / winSize.width);
						StartDotY = b.getPosition().y * (480f / winSize.height) + (b.Height / 2);
					}
				}
				float MinDis = 9999;
				if (cc == 1) {
					for (Bottle b : BlockList) {
						if (b.Click == 0) {
							ax = ClickPointX - b.getPosition().x * (800f / winSize.width);
							ax = ax * ax;
							ay = ClickPointY - (b.getPosition().y * (480f / winSize.height) + (b.Height / 2));
							ay = ay * ay;
							float az = (float) Math.sqrt(ax + ay);
							if (az < MinDis) {
								b.Distant = az;
								MinDis = az;
							}
						}
					}
					
					// A held bottle whose center is left of x 200 aims at the fixed point (130,
					// 330) instead of a bottle; this takes priority over any bottle in range and
					// clears every target highlight.
					if (ClickPointX < 200) {
						SudoBack.setVisible(true);
						NearSudo = 1;
						EndDotX = 130;
						EndDotY = 330;
						MiddleDotX = (StartDotX + EndDotX) / 2f;
						MiddleDotY = EndDotY + 70;
						DrawGraph = 1;
						for (Bottle b : BlockList) {
							b.BackBot2(0);
						}
					} else if (MinDis < 130) {
						NearSudo = 0;
						SudoBack.setVisible(false);
						for (Bottle b : BlockList) {
							if (MinDis == b.Distant) {
								EndDotX = b.getPosition().x * (800f / winSize.width);
								EndDotY = b.getPosition().y * (480f / winSize.height) + (b.Height / 2);
								b.SubBot = 1;
								b.BackBot2(1);
							} else {
								b.SubBot = 0;
								b.BackBot2(0);
							}
						}
						MiddleDotX = (StartDotX + EndDotX) / 2f;
						if (StartDotY >= EndDotY) {
							MiddleDotY = StartDotY + 70;
						} else {
							MiddleDotY = EndDotY + 70;
						}
						DrawGraph = 1;
					} else {
						NearSudo = 0;
						SudoBack.setVisible(false);
						DrawGraph = 0;
						for (Bottle b : BlockList) {
							b.BackBot2(0);
						}
					}

				}

				// The held bottle's center is clamped to bounds chosen by its capacity, so larger
				// bottles stop further from the edges. Lower limits are applied before upper ones.
				for (Bottle b : BlockList) {
					if (b.Click == 1) {
						int MaxRight = 0;
						int MaxLeft = 0;
						int MaxUp = 0;
						int MaxDown = 0;
						int LeftDown = 0;
						int MaxDown2 = 0;
						
						// Capacities above 9 share one set of bounds; for capacity 5 a center
						// dragged to (20, 500) ends at (46, 410).
						if (b.MaxMuGe > 9) {
							MaxRight = 728;
							MaxLeft = 75;
							MaxUp = 370;
							MaxDown = 217;
							LeftDown = 225;
							MaxDown2 = 110;
						}
						
						if (b.MaxMuGe == 5) {
							MaxRight = 754;
							MaxLeft = 46;
							MaxUp = 410;
							MaxDown = 174;
							
							LeftDown = 240;
							MaxDown2 = 70;
						}

						if (b.MaxMuGe == 7) {
							MaxRight = 741;
							MaxLeft = 58;
							MaxUp = 392;
							MaxDown = 190;
							
							LeftDown = 230;
							MaxDown2 = 91;
						}

						if (b.MaxMuGe == 4) {
							MaxRight = 760;
							MaxLeft = 42;
							MaxUp = 430;
							MaxDown = 162;
							
							LeftDown = 259;
							MaxDown2 = 60;
						}

						if (b.MaxMuGe == 3) {
							MaxRight = 766;
							MaxLeft = 35;
							MaxUp = 430;
							MaxDown = 152;
							
							LeftDown = 256;
							MaxDown2 = 51;
						}

						if (b.MaxMuGe == 6) {
							MaxRight = 748;
							MaxLeft = 53;
							MaxUp = 403;
							MaxDown = 187;
							
							LeftDown = 242;
							MaxDown2 = 31;
						}

						if (b.MaxMuGe == 8) {
							MaxRight = 737;
							MaxLeft = 66;
							MaxUp = 382;
							MaxDown = 203;
							
							LeftDown = 238;
							MaxDown2 = 100;
						}

						if (b.MaxMuGe == 9) {
							MaxRight = 729;
							MaxLeft = 43;
							MaxUp = 373;
							MaxDown = 220;
							LeftDown = 220;
							MaxDown2 = 111;
						}

						// Left of LeftDown the lower limit drops to MaxDown2, letting the bottle
						// go further down near the left side than elsewhere.
						if (ChangeValueX + x < LeftDown) {
							if (ChangeValueY + y < MaxDown2) {
								y = MaxDown2 - ChangeValueY;
							}
						} else {
							if (ChangeValueY + y < MaxDown) {
								y = MaxDown - ChangeValueY;
							}
						}
						if (ChangeValueX + x > MaxRight) {
							x = MaxRight - ChangeValueX;
						}
						if (ChangeValueX + x < MaxLeft) {
							x = MaxLeft - ChangeValueX;
						}
						if (ChangeValueY + y > MaxUp) {
							y = MaxUp - ChangeValueY;
						}

						// Bounds are in design units; the position is scaled back to screen space.
						b.setPosition((ChangeValueX + x) * ChangeScaleX, (ChangeValueY + y) * ChangeScaleY);
					}
				}

				// This branch runs only when no bottle was held; it picks one up as in touch-down
				// but without sound, and cc 2 then lowers the others to z -8.
				if (cc == 0) {
					for (Bottle b : BlockList) {
						if (x > ((800f / winSize.width) * (b.getPosition().x - (b.Width / 2))) && x < ((800f / winSize.width) * (b.getPosition().x + (b.Width / 2)))) {
							if (y > ((480f / winSize.height) * b.getPosition().y - (b.Height / 2)) && y < ((480f / winSize.height) * b.getPosition().y + (b.Height / 2))) {
								if (b.RedBot == 0) {
									cc = 2;
									b.Click = 1;
									b.BackBot1(1);
									reorderChild(b, -7);
									b.ZOrder = 19;
									ChangeValueX = b.getPosition().x * (800f / winSize.width) - x;
									ChangeValueY = b.getPosition().y * (480f / winSize.height) - y;
									break;
								}
							}
						}
						
						if (x > ((800f / winSize.width) * (b.getPosition().x - (b.Width / 2)))
								&& x < ((800f / winSize.width) * (b.getPosition().x + (b.Width / 2)))) {
							if (y > ((480f / winSize.height) * b.getPosition().y - (b.Height / 2))
									&& y < ((480f / winSize.height) * b.getPosition().y + (b.Height / 2))) {
								if (b.RedBot > 0) {
									RedBotMsg.setVisible(true);
									RedBotMsg.setPosition(400*ChangeScaleX, 156*ChangeScaleY);
									MoveMsg();
								}
							}
						}
					}
				}

				if (cc == 2) {
					for (Bottle b : BlockList) {
						if (b.Click == 0) {
							reorderChild(b, -8);
							b.ZOrder = 18;
						}
					}
				}

				// The start point is taken again after the move, so draw() uses the new position;
				// the target chosen above was measured from the old one.
				for (Bottle b : BlockList) {
					if (b.Click == 1) {
						ClickPointX = b.getPosition().x * (800f / winSize.width);
						ClickPointY = b.getPosition().y * (480f / winSize.height) + (b.Height / 2);
						StartDotX = b.getPosition().x * (800f / winSize.width);
						StartDotY = b.getPosition().y * (480f / winSize.height) + (b.Height / 2);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Handles release. Tapping the tab of an open pause or help page closes it. Otherwise the held
	 * bottle is filled if it was at the left edge, or poured into its target if the touch was a
	 * drag; then every bottle is released and ClearCheck is queued.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		float x = (800f / winSize.width) * convertedLocation.x;
		float y = (480f / winSize.height) * convertedLocation.y;

		if (MissionFail == 2) {

		} else {
			// The open pause menu's tab sits at x 160 to 230; the help page's at x 178 to 250
			// because it stops at x 200.
			if (m_SubMenu == 1 && x > 160 && x < 230) {
				Common.PlayClickSound();
				m_SubMenu = 0;
				CCMoveTo actions = CCMoveTo.action(0.3f, CGPoint.ccp(-210 * ChangeScaleX, 0*ChangeScaleY));
				SubMenu.runAction(actions);
			} else if (m_HelpMenu == 1 && x > 178 && x < 250) {
				Common.PlayClickSound();
				m_HelpMenu = 0;
				CCMoveTo actions = CCMoveTo.action(0.3f, CGPoint.ccp(800 * ChangeScaleX, 0*ChangeScaleY));
				HelpMenu.runAction(actions);
			} else {
				// With no target curve the bottles go home at once; with a curve they wait for the
				// delayed ReOrderBottle.
				if (DrawGraph == 0) {
					ReOrderBottle();
				}
				// A fill sets ChangeMuGe to the full capacity before SetMuge, and counts as one
				// move.
				if (NearSudo == 1) {
					NearSudo = 0;
					for (Bottle b : BlockList) {
						if (b.Click == 1) {
							Common.HiddenOpen = 0;
							b.ChangeMuGe = b.MaxMuGe;
							b.SetMuge(0);
							Common.PlayWater1Sound();
							MoveCount++;
							PrintMove(MoveCount, 724 * ChangeScaleX, 342 * ChangeScaleY, 0);
						}
					}
					runAction(CCSequence.actions(CCDelayTime.action(0.3f), CCCallFunc.action(this, "ReOrderBottle")));		
				} else {
					// Only a touch that began more than 300 ms after the previous one pours;
					// double taps are handled in touch-down.
					if (tt > 300) {
						for (Bottle b : BlockList) {
							boolean MoveWater = false;
							if (b.Click == 1) {
								if (DrawGraph == 1) {
									// RotDir 1 marks a pour toward the left, where the target's
									// top is left of the held bottle's.
									if (StartDotX > EndDotX) {
										b.RotDir = 1;
									} else {
										b.RotDir = 0;
									}
									for (Bottle c : BlockList) {
										if (c.SubBot == 1) {
											// For a source of 5 into a target holding 1 out of 3:
											// put is 2, Get is 6 capped to 2, so the source drops
											// to 3 and the target rises to 3.
											int put = PutWater(b.MuGe, c.MuGe, c.MaxMuGe);
											int Get = GetWater(b.MuGe, c.MuGe);

											if (Get > put) {
												Get = put;
											}

											b.MuGe = b.MuGe - put;

											if (Get > c.MaxMuGe) {
												Get = c.MaxMuGe;
											}
											c.MuGe = c.MuGe + Get;

											MoveWater = true;

											Common.PlayWater4Sound();

											Common.HiddenOpen = 0;

											b.reload();
											c.reload();
											MoveCount++;
											PrintMove(MoveCount, 724 * ChangeScaleX, 342 * ChangeScaleY, 0);
											// The 0.6-second delay lets the pour play before the
											// bottles return home; the break pours into one target
											// only.
											runAction(CCSequence.actions(CCDelayTime.action(0.6f), CCCallFunc.action(this, "ReOrderBottle")));		
											break;
										}
									}

									// SetMuge(1) runs only when water moved, so a release with a
									// curve but no marked target does not play it.
									b.ChangeMuGe = 0;
									if (MoveWater) {
										b.SetMuge(1);
									}
									break;
								}
							}
						}
					}
				}

				// Every bottle is released and unhighlighted; in CrazyMode bottles reload while no
				// hint is active.
				for (Bottle b : BlockList) {
					b.Click = 0;
					b.BackBot1(0);
					b.BackBot2(0);
					if (Common.Cata == Common.CrazyMode && Common.HiddenOpen == 0) {
						b.reload();
					}
				}
				FillCheckCount = 0;
				
				// The 0.8-second delay lets the pour settle before ClearCheck reads the amounts.
				if (GameClear==0) {
					runAction(CCSequence.actions(CCDelayTime.action(0.8f), CCCallFunc.action(this, "ClearCheck")));		
				}
			}
		}
		return true;
	}

	/**
	 * 1 while draw() should show the curve from StartDot through MiddleDot to EndDot; the touch
	 * handlers set it and ReOrderBottle clears it. The dot fields are in 800x480 design units.
	 */
	int DrawGraph;
	float StartDotX;
	float StartDotY;
	float MiddleDotX;
	float MiddleDotY;
	float EndDotX;
	float EndDotY;
	CCSprite SudoBack;
	CCSprite Hint3;
	CCSprite Hint2;
	CCSprite Hint1;
	CCSprite Hint0;
	CCSprite SubMenu;
	CCSprite SoundMute;
	CCSprite HelpMenu;
	CCSprite RedBotMsg;
	/**
	 * Capacity per bottle index 1 to 5 from the stage data; index 0 is unused and ClearCheck reads
	 * indexes 1 and 2.
	 */
	int[] Bot;
	/**
	 * Every bottle placed by PutBottle; each touch handler and ClearCheck walk it.
	 */
	public ArrayList<Bottle> BlockList;
	/**
	 * Digit sprites of the running move counter, removed by PrintMove before each redraw.
	 */
	public ArrayList<CCSprite> NumList;
	/**
	 * Holds the current fuse sprite so ReBomb, the explosion and MissionFailed can remove it.
	 */
	public ArrayList<CCSprite> BombList;

	/**
	 * Draws the curve twice along the same quadratic Bezier in 10 segments, a 10-pixel light
	 * stroke under a 4-pixel darker one, with design-unit points scaled to the screen.
	 */
	@Override
	public void draw(GL10 gl) {
		if (DrawGraph == 1) {
			gl.glDisable(GL10.GL_LINE_SMOOTH);

			gl.glLineWidth(10);
			gl.glColor4f(0.7f, 0.7f, 1f, 1f);
			CCDrawingPrimitives.ccDrawQuadBezier(gl, CGPoint.ccp(StartDotX * ChangeScaleX, StartDotY * ChangeScaleY), CGPoint.ccp(MiddleDotX * ChangeScaleX, MiddleDotY * ChangeScaleY), CGPoint.ccp(EndDotX * ChangeScaleX, EndDotY * ChangeScaleY), 10);

			gl.glLineWidth(4);
			gl.glColor4f(0.5f, 0.6f, 1f, 1f);
			CCDrawingPrimitives.ccDrawQuadBezier(gl, CGPoint.ccp(StartDotX * ChangeScaleX, StartDotY * ChangeScaleY), CGPoint.ccp(MiddleDotX * ChangeScaleX, MiddleDotY * ChangeScaleY), CGPoint.ccp(EndDotX * ChangeScaleX, EndDotY * ChangeScaleY), 10);
		}
	}
}
