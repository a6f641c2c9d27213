/*
 * Checks the rules under the pages: each GameLayer transition code, how SQLite opens stages and
 * sums stars, the extreme clear check, the older mode pager, pour amounts, and the star and
 * best-move rules, mostly by setting Common and calling the code directly.
 */
package com.zenmerex.WaterCapacity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import org.junit.Test;

public class RulesTest extends GameTest {
	@Test
	public void eachCodeOpensItsPageAndSettles() {
		start("us");
		Object[][] table = { { Common.Now_MainToPlayMode, SelectPrevMode.class, Common.Now_Prev },
				{ Common.Now_PrevToSelect, PlayMode.class, Common.Now_PlayMode },
				{ Common.Now_SelectToGame, GamePlay.class, Common.Now_Game },
				{ Common.Now_ReloadGame, GamePlay.class, Common.Now_Game },
				{ Common.Now_GameToSelect, PlayMode.class, Common.Now_PlayMode },
				{ Common.Now_SelectToPrev, SelectPrevMode.class, Common.Now_Prev },
				{ Common.Now_PrevToMain, MainPage.class, Common.Now_Main },
				{ Common.Now_MainToOption, Option.class, Common.Now_Option },
				{ Common.Now_OptionReload, Option.class, Common.Now_Option },
				{ Common.Now_OptionToMain, MainPage.class, Common.Now_Main } };
		Common.Cata = 1;
		Common.NowStage = 1;
		for (Object[] row : table) {
			Common.NowPage = (Integer) row[0];
			// 0.2 s covers at least one 0.1 s ChangePage tick, which builds the page and replaces
			// the code with the settled one.
			idle(0.2);
			assertEquals(row[1], page().getClass());
			assertEquals(row[2], Common.NowPage);
		}
		// GoToOptionBack in NowPageActive opens the option page too, and NowPageActive is expected
		// back at 0 afterwards.
		Common.NowPageActive = Common.GoToOptionBack;
		idle(0.2);
		assertTrue(page() instanceof Option);
		assertEquals(0, Common.NowPageActive);
		// Stage 2 is opened first; Now_GameToNextGame raises NowStage from 1 to 2 before the game
		// is built.
		new SQLite(game).PutStageData(new SQLite(game).getReadableDatabase(), 2);
		Common.NowPage = Common.Now_GameToNextGame;
		idle(0.2);
		assertEquals(2, Common.NowStage);
		assertTrue(page() instanceof GamePlay);
	}

	@Test
	public void aLockedStageIsOpenedAndReloadedWhenPlayed() {
		start("us");
		SQLite sqlite = new SQLite(game);
		SQLiteDatabase db = sqlite.getReadableDatabase();
		Common.Cata = 4;
		Common.NowStage = 5;
		// GetBot answers 0 because its query keeps only rows with Open = 1.
		assertEquals(0, sqlite.GetBot(db, 1));
		Common.NowPage = Common.Now_SelectToGame;
		idle(0.5);
		assertEquals(2, ((GamePlay) page()).BlockList.size());
		// With cata 0 SearchStage uses Common.Cata, 4, and finds stage 5 now open.
		assertEquals(5, sqlite.SearchStage(db, 0));
		db.close();
	}

	@Test
	public void unlockingAndTheStarTotal() {
		start("us");
		SQLite sqlite = new SQLite(game);
		SQLiteDatabase db = sqlite.getReadableDatabase();
		for (int cata = 1; cata <= 4; cata++)
			assertEquals(1, sqlite.SearchStage(db, cata));
		sqlite.PutStageData3(db, 2);
		// Opening again only sets Open = 1 once more; stage 281 opens no row, since the maximum
		// stays 2.
		sqlite.PutStageData3(db, 2);
		sqlite.PutStageData3(db, 281);
		assertEquals(2, sqlite.SearchStage(db, 3));
		assertEquals(1, sqlite.SearchStage(db, 2));
		Common.Cata = 3;
		assertEquals(2, sqlite.SearchStage(db, 0));
		Common.NowStage = 2;
		sqlite.PutData(db, Common.SetMyScore, 2);
		Common.Cata = 1;
		Common.NowStage = 1;
		sqlite.PutData(db, Common.SetMyScore, 3);
		// SUM(Score) spans all modes: 2 on mode 3 stage 2 plus 3 on mode 1 stage 1 gives 5.
		assertEquals(5, sqlite.GetMyScore(db));
		db.close();
	}

	@Test
	public void twoBottlesOnTheFirstTargetDoNotClearAnExtremeStage() {
		start("us");
		// Bot3 becomes a second 12 and RedBot 0, so the loop below puts Solve in two bottles.
		new SQLite(game).getWritableDatabase().execSQL("UPDATE Stage SET Bot3 = ?, RedBot = ? WHERE Cata = ? AND Stage = ?",
				new Object[] { 12, 0, 3, 1 });
		GamePlay stage = openStage(3, 1);
		for (Bottle b : stage.BlockList)
			b.MuGe = b.MaxMuGe == 12 ? stage.Solve : 0;
		stage.ClearCheck();
		assertEquals(0, stage.GameClear);
		bottle(8).MuGe = stage.Solve2;
		stage.ClearCheck();
		assertEquals(1, stage.GameClear);
	}

	@Test
	public void theOldModePagerTurnsAPageOnRelease() {
		start("us");
		SelectMode pager = new SelectMode();
		pager.ccTouchesBegan(event(MotionEvent.ACTION_DOWN, 600));
		pager.ccTouchesMoved(event(MotionEvent.ACTION_MOVE, 500));
		pager.ccTouchesMoved(event(MotionEvent.ACTION_MOVE, 400));
		pager.ccTouchesEnded(event(MotionEvent.ACTION_UP, 400));
		assertEquals(2, pager.currentScreen_);
	}

	static MotionEvent event(int action, float x) {
		return MotionEvent.obtain(0, 0, action, x, 240, 0);
	}

	@Test
	public void aPourMovesTheSmallerOfTheAmountAndTheFreeSpace() {
		start("us");
		openStage(1, 1);
		Bottle big = bottle(10), small = bottle(4);
		fill(big);
		// The full 10 pours min(10, 4 free) = 4, leaving 6; the second pour finds no free space
		// and moves nothing.
		pour(big, small);
		assertEquals(6, big.MuGe);
		assertEquals(4, small.MuGe);
		pour(big, small);
		assertEquals(6, big.MuGe);
	}

	@Test
	public void starsFollowTheMovesAgainstMaxMinAndOnlyABetterBestIsSaved() {
		start("us");
		openStage(1, 1);
		// moves over MaxMin, stars shown, stars stored, best stored over MaxMin
		int[][] runs = { { 4, 1, 1, 4 }, { 3, 2, 2, 3 }, { 1, 3, 3, 1 }, { 2, 2, 3, 1 } };
		SQLite sqlite = new SQLite(game);
		// Run 2 beats run 1 and stores 2 stars and best MaxMin + 3; run 4 shows 2 stars but keeps
		// run 3's stored 3 and MaxMin + 1.
		for (int[] run : runs) {
			Common.NowPage = Common.Now_ReloadGame;
			idle(0.2);
			GamePlay stage = (GamePlay) page();
			// MoveCount is set directly and ClearPage called, so the result is shown and stored
			// without playing.
			stage.MoveCount = stage.MaxMin + run[0];
			stage.ClearPage();
			for (int stars = 1; stars <= 3; stars++)
				assertEquals(stars == run[1], shows(stage, "Clear" + stars + "Start.png"));
			SQLiteDatabase db = sqlite.getReadableDatabase();
			assertEquals(run[2], sqlite.GetBot(db, Common.GetMyScore2));
			assertEquals(stage.MaxMin + run[3], sqlite.GetBot(db, Common.GetMyBestMove));
			db.close();
		}
	}
}
