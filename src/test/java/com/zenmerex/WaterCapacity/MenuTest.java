/*
 * Drives the main page, mode menu, stage grid, option page and back key by taps and key events,
 * and checks which page GameLayer shows and which activities SimpleGame starts.
 */
package com.zenmerex.WaterCapacity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuTest extends GameTest {
	static final String PAGE_91 = "http://mobile.91.com/Soft/Android/com.moon.tingchejiemi-1-1.0.html";

	@Test
	public void mainPageOpensTheModeMenuAndTheOptionPage() {
		start("us");
		tap(416, 297);
		assertTrue(page() instanceof SelectPrevMode);
		tap(40, 20);
		assertTrue(page() instanceof MainPage);
		tap(91, 360);
		assertTrue(page() instanceof Option);
		assertEquals(Common.Now_Option, Common.NowPage);
	}

	@Test
	public void rankOpensTheRankPageUntilBack() throws Exception {
		start("us");
		tap(722, 205);
		// The rank tap leads to an OptionActive, picked up by polling, whose web view loads
		// PAGE_91; its button finishes it.
		Intent intent = nextStarted();
		assertEquals(OptionActive.class.getName(), intent.getComponent().getClassName());
		OptionActive rank = Robolectric.buildActivity(OptionActive.class, intent).setup().get();
		WebView web = rank.findViewById(R.id.webview);
		assertEquals(PAGE_91, shadowOf(web).getLastLoadedUrl());
		rank.findViewById(R.id.but).performClick();
		assertTrue(rank.isFinishing());
	}

	@Test
	public void moreGamesSendsAViewIntent() throws Exception {
		start("us");
		// The more-games tap starts OptionActive, which then sends the view intent and finishes,
		// so two starts are taken in order.
		tap(416, 160);
		OptionActive more = Robolectric.buildActivity(OptionActive.class, nextStarted()).setup().get();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(PAGE_91, view.getDataString());
		assertTrue(more.isFinishing());
	}

	@Test
	public void eachQuadrantOfTheModeMenuOpensItsModesGrid() {
		start("us");
		for (int cata = 1; cata <= 4; cata++) {
			openGrid(cata);
			assertEquals(cata, Common.Cata);
			assertTrue(page() instanceof PlayMode);
			// (40, 40) goes from the grid back to the mode menu and (40, 20) from there to the
			// main page, so each round starts on the main page.
			tap(40, 40);
			assertTrue(page() instanceof SelectPrevMode);
			tap(40, 20);
		}
		assertTrue(page() instanceof MainPage);
	}

	@Test
	public void gridShowsStarsAndLocksTurnsPagesAndOpensOnlyOpenStages() {
		start("us");
		SQLite sqlite = new SQLite(game);
		SQLiteDatabase db = sqlite.getReadableDatabase();
		Common.Cata = 2;
		Common.NowStage = 1;
		// Two stars on stage 1 and an open stage 2 of mode 2 are written before the grid is built,
		// which then shows Button2, Button and Lock images and no Button3.
		sqlite.PutData(db, Common.SetMyScore, 2);
		sqlite.PutStageData2(db, 2);
		db.close();
		openGrid(2);
		SubSelectMode grid = (SubSelectMode) page().getChildren().get(0);
		assertTrue(shows(grid, "Button2.png"));
		assertTrue(shows(grid, "Button.png"));
		assertTrue(shows(grid, "Lock.png"));
		assertFalse(shows(grid, "Button3.png"));

		// A swipe left of 300 turns to page 2 and moves the grid by one 800-wide page, to x =
		// -800.
		swipe(600, 300);
		assertEquals(2, Common.CurrentPage);
		assertEquals(-800, grid.getPosition().x, 0.1);
		swipe(300, 600);
		assertEquals(1, Common.CurrentPage);
		// a drag that started sliding and ends where the slide began is no tap on stage 1
		touch(MotionEvent.ACTION_DOWN, 90, 415);
		touch(MotionEvent.ACTION_MOVE, 130, 415);
		touch(MotionEvent.ACTION_UP, 130, 415);
		idle(0.5);
		assertTrue(page() instanceof PlayMode);

		// Stage 3 is still locked, so its tap leaves the grid shown; stage 2, at (190, 415),
		// opens.
		tapStage(3);
		assertTrue(page() instanceof PlayMode);
		tapStage(2);
		assertTrue(page() instanceof GamePlay);
		assertEquals(2, Common.NowStage);
	}

	/**
	 * Two moves, through the midpoint, come before the release, all at height 240.
	 */
	void swipe(float fromX, float toX) {
		touch(MotionEvent.ACTION_DOWN, fromX, 240);
		touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 240);
		touch(MotionEvent.ACTION_MOVE, toX, 240);
		touch(MotionEvent.ACTION_UP, toX, 240);
		idle(0.5);
	}

	@Test
	public void backKeyStepsBackAndLeavesFromTheMainPage() {
		start("us");
		openStage(1, 1);
		// Each back steps up one page: game, grid, mode menu, main page; from the option page it
		// returns to the main page, and on the main page it finishes the activity.
		back();
		assertTrue(page() instanceof PlayMode);
		back();
		assertTrue(page() instanceof SelectPrevMode);
		back();
		assertTrue(page() instanceof MainPage);
		tap(91, 360);
		back();
		assertTrue(page() instanceof MainPage);
		assertFalse(game.isFinishing());
		back();
		assertTrue(game.isFinishing());
	}

	void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// 0.6 s lets GameLayer's page switch, polled every 0.1 s, happen before the next check.
		idle(0.6);
	}
}
