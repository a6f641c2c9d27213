/*
 * Plays mode 1 by touches and checks each move's count, the clear effects, the stars and best move
 * that SQLite stores, and which stage comes next.
 */
package com.zenmerex.WaterCapacity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

public class GamePlayTest extends GameTest {
	@Test
	public void fillAndPourClearStageOneWithThreeStarsAndOpenStageTwo() {
		start("us");
		// Stage 1 of mode 1 has a 4 and a 10 bottle with target 4, so filling the 4 and pouring it
		// into the 10 clears in two moves.
		GamePlay stage = openStage(1, 1);
		assertEquals(4, stage.Solve);
		Bottle small = bottle(4), big = bottle(10);
		fill(small);
		assertEquals(4, small.MuGe);
		assertEquals(1, stage.MoveCount);
		pour(small, big);
		assertEquals(0, small.MuGe);
		assertEquals(4, big.MuGe);
		assertEquals(2, stage.MoveCount);
		assertEquals(1, stage.GameClear);
		assertTrue(stage.getChildren().stream().anyMatch(child -> child instanceof ClearPaticle));
		idle(3);
		assertTrue(shows(stage, "Clear3Start.png"));
		SQLite sqlite = new SQLite(game);
		SQLiteDatabase db = sqlite.getReadableDatabase();
		assertEquals(2, sqlite.GetBot(db, Common.GetMyBestMove));
		assertEquals(3, sqlite.GetBot(db, Common.GetMyScore2));
		assertEquals(2, sqlite.SearchStage(db, 1));
		tap(503, 165);
		assertEquals(2, Common.NowStage);
		assertEquals(3, ((GamePlay) page()).Solve);
		db.close();
	}

	@Test
	public void emptyingCostsAMoveExtraMovesEarnTwoStarsAndAReplaySavesABetterBest() {
		start("us");
		SQLite sqlite = new SQLite(game);
		SQLiteDatabase db = sqlite.getReadableDatabase();
		// A new install opens only stage 1 of each mode, so stage 2 is opened before its grid slot
		// is tapped.
		sqlite.PutStageData(db, 2);
		GamePlay stage = openStage(1, 2);
		Bottle three = bottle(3), five = bottle(5);
		fill(three);
		// Emptying by double tap counts as a move: fill and empty make 2, and the later fill and
		// pour make 4, which earns two stars.
		doubleTap(three);
		assertEquals(0, three.MuGe);
		assertEquals(2, stage.MoveCount);
		fill(three);
		pour(three, five);
		idle(4);
		assertTrue(shows(stage, "Clear2Start.png"));
		// GetBot reads the row named by Common.Cata and Common.NowStage, so both are set to mode 1
		// stage 2 before the reads.
		Common.Cata = 1;
		Common.NowStage = 2;
		assertEquals(4, sqlite.GetBot(db, Common.GetMyBestMove));
		assertEquals(2, sqlite.GetBot(db, Common.GetMyScore2));
		assertEquals(3, sqlite.SearchStage(db, 1));

		// The replay clears in two moves, so best 4 and two stars are overwritten with 2 and
		// three.
		tap(398, 165);
		stage = (GamePlay) page();
		assertEquals(0, stage.MoveCount);
		fill(bottle(3));
		pour(bottle(3), bottle(5));
		idle(4);
		assertTrue(shows(stage, "Clear3Start.png"));
		assertEquals(2, sqlite.GetBot(db, Common.GetMyBestMove));
		assertEquals(3, sqlite.GetBot(db, Common.GetMyScore2));
		assertEquals(3, sqlite.SearchStage(db, 1));
		tap(295, 165);
		assertTrue(page() instanceof PlayMode);
		db.close();
	}
}
