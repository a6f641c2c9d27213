/*
 * Drives the option page: the sound choice, a nickname and a comment typed into OptionActive's
 * dialog, and sending the score, checking what SQLite stores and what ScoreServer receives. Each
 * text entry leaves the game: SimpleGame starts OptionActive, the test pauses the game, answers
 * the dialog, waits for OptionActive to finish and restarts the game, whose page is then read.
 */
package com.zenmerex.WaterCapacity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import score.ScoreServer;

public class OptionTest extends GameTest {
	/** OptionActive, started by SimpleGame's timer, over the paused game. */
	OptionActive openActive() throws Exception {
		OptionActive active = Robolectric.buildActivity(OptionActive.class, nextStarted()).setup().get();
		// The game is paused and stopped as when another activity covers it, so returnToGame can
		// restart and resume it.
		controller.pause().stop();
		return active;
	}

	static void answer(String text) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0.1);
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 checks 10 ms apart, about five seconds, before the last assertion fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}

	/** Back from a finished OptionActive to the game, which starts again. */
	Option returnToGame(Activity active) throws InterruptedException {
		await(active::isFinishing);
		controller.restart().resume();
		// 0.6 s lets GameLayer's page switch happen before the page is read.
		idle(0.6);
		return (Option) page();
	}

	SQLiteDatabase db() {
		return new SQLite(game).getReadableDatabase();
	}

	@Test
	public void soundChoiceMovesTheCheckAndIsStoredAndBackGoesToTheMainPage() {
		start("us");
		tap(91, 360);
		Option option = (Option) page();
		tap(337, 355);
		// The check sits at x 290 with Sound 0 for the right choice and at x 80 with Sound 1 for
		// the left.
		assertEquals(290, option.Check.getPosition().x, 0.1);
		assertEquals(0, new SQLite(game).GetBot(db(), 300));
		tap(111, 355);
		assertEquals(80, option.Check.getPosition().x, 0.1);
		assertEquals(1, new SQLite(game).GetBot(db(), 300));
		tap(747, 430);
		assertTrue(page() instanceof MainPage);
	}

	@Test
	public void nicknameIsCheckedWithTheServerAndSetOnlyOnce() throws Exception {
		// Taken is put in ScoreServer.players before start, so that name is refused: the alert
		// shows and Nick keeps the single space that onCreate inserted.
		ScoreServer.players.put("Taken", new HashMap<String, String>());
		start("us");
		tap(91, 360);
		tap(300, 290);
		OptionActive active = openActive();
		answer("Taken");
		Option option = returnToGame(active);
		assertTrue(option.Alert_ExistNick.getVisible());
		assertEquals(" ", new SQLite(game).GetNick(db()));
		tap(700, 100);
		assertFalse(option.Alert_ExistNick.getVisible());

		tap(300, 290);
		active = openActive();
		answer("Mina");
		option = returnToGame(active);
		assertEquals("Mina", new SQLite(game).GetNick(db()));
		assertTrue(ScoreServer.players.containsKey("Mina"));
		assertTrue(shows(option, "Option_Eng.png"));
		// Once a name is stored the nickname button shows NickChangeError and starts no
		// OptionActive, which the 300 ms wait and empty queue confirm.
		tap(300, 290);
		assertTrue(option.NickChangeError.getVisible());
		Thread.sleep(300);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void commentIsStoredAndShownAndTheScoreIsSent() throws Exception {
		start("us");
		SQLite sqlite = new SQLite(game);
		Common.Cata = 3;
		Common.NowStage = 1;
		// Three stars on mode 3 stage 1 are the only stars, so m_MyTotalScoreGlobal is expected to
		// be 3 after the comment.
		sqlite.PutData(db(), Common.SetMyScore, 3);
		sqlite.SetNick(db(), "Sender");
		tap(91, 360);
		tap(300, 222);
		OptionActive active = openActive();
		answer("Hello there");
		Option option = returnToGame(active);
		assertEquals("Hello there", sqlite.GetComment(db()));
		assertTrue(hasLabel(option, "Hello there"));
		assertEquals(3, Common.m_MyTotalScoreGlobal);

		tap(574, 163);
		assertTrue(option.WB.getVisible());
		active = openActive();
		// NetWorkEnd reaching 2 is awaited before NetOK and the sent values are checked.
		await(() -> Common.NetWorkEnd == 2);
		option = returnToGame(active);
		assertTrue(option.NetOK.getVisible());
		Map<String, String> sent = ScoreServer.players.get("Sender");
		assertEquals("3", sent.get("Score"));
		assertEquals("Hello there", sent.get("Comment"));
		assertEquals("1", sent.get("SS3"));
	}

	static boolean hasLabel(CCNode node, String text) {
		for (CCNode child : node.getChildren()) {
			// Only direct children are searched, not the whole tree.
			if (child instanceof CCLabel && ((CCLabel) child).getString().equals(text))
				return true;
		}
		return false;
	}
}
