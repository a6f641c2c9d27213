/*
 * Checks the pause menu, the help panel, the bomb of mode 2, the red bottle and second target of
 * mode 3, and the hidden amounts and hints of mode 4, each on a stage opened through the grid.
 */
package com.zenmerex.WaterCapacity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

public class ModesTest extends GameTest {
	@Test
	public void pauseMenuGoesToTheGridRetriesAndTogglesTheSound() {
		start("us");
		GamePlay stage = openStage(1, 1);
		// The top-left button slides the pause menu to x = 0; its buttons at heights 110, 230 and
		// 345 toggle sound, retry and go to the grid.
		tap(30, 400);
		assertEquals(1, stage.m_SubMenu);
		assertEquals(0, stage.SubMenu.getPosition().x, 0.1);
		tap(86, 110);
		assertTrue(shows(stage, "Mute.png"));
		SQLite sqlite = new SQLite(game);
		// GetBot code 300 reads Setting.Sound: 0 after muting, 1 after unmuting.
		assertEquals(0, sqlite.GetBot(sqlite.getReadableDatabase(), 300));
		tap(86, 110);
		assertFalse(shows(stage, "Mute.png"));
		assertEquals(1, sqlite.GetBot(sqlite.getReadableDatabase(), 300));
		tap(195, 240);
		assertEquals(0, stage.m_SubMenu);
		tap(30, 400);
		tap(86, 230);
		assertTrue(page() instanceof GamePlay);
		assertTrue(page() != stage);
		tap(30, 400);
		tap(86, 345);
		assertTrue(page() instanceof PlayMode);
	}

	@Test
	public void helpPanelOpensAndCloses() {
		start("us");
		GamePlay stage = openStage(3, 1);
		tap(755, 436);
		assertEquals(1, stage.m_HelpMenu);
		assertEquals(200, stage.HelpMenu.getPosition().x, 0.1);
		tap(220, 240);
		assertEquals(0, stage.m_HelpMenu);
		assertEquals(800, stage.HelpMenu.getPosition().x, 0.1);
	}

	@Test
	public void bombBurnsDownAndExplodesIntoMissionFailure() {
		start("us");
		GamePlay stage = openStage(2, 1);
		float fuse = ((CCSprite) stage.BombList.get(0)).getContentSize().width;
		// One SpeedTimer tick shortens the fuse sprite; twenty more ticks and 2.5 s later BombList
		// is empty and the failure panel shows.
		idle(stage.SpeedTimer + 0.1);
		assertTrue(((CCSprite) stage.BombList.get(0)).getContentSize().width < fuse);
		idle(stage.SpeedTimer * 20 + 2.5);
		assertTrue(stage.BombList.isEmpty());
		assertTrue(shows(stage, "MissionFailure.png"));
		tap(401, 192);
		stage = (GamePlay) page();
		assertEquals(0, stage.MissionFail);
		idle(stage.SpeedTimer * 21 + 2.5);
		tap(302, 192);
		assertTrue(page() instanceof PlayMode);
	}

	@Test
	public void aClearStopsTheBomb() {
		start("us");
		GamePlay stage = openStage(2, 1);
		fill(bottle(12));
		pour(bottle(12), bottle(5));
		// Twenty-five ticks outlast the fuse that failed the stage above, so the clear must have
		// stopped the bomb.
		idle(stage.SpeedTimer * 25);
		assertEquals(1, stage.GameClear);
		assertEquals(0, stage.MissionFail);
		assertTrue(shows(stage, "Clear3Start.png"));
	}

	@Test
	public void extremeClearsOnlyWithBothTargetsAndTheRedBottleStays() {
		start("us");
		GamePlay stage = openStage(3, 1);
		Bottle red = bottle(5);
		tap(red.getPosition().x, red.getPosition().y);
		// Tapping the red bottle does not select it and shows its message instead.
		assertEquals(0, red.Click);
		assertTrue(stage.RedBotMsg.getVisible());
		fill(bottle(12));
		pour(bottle(12), bottle(8));
		// 12 poured into 8 leaves 4 and does not clear; 8 into the red 5 leaves 3, and with both
		// targets held the stage clears.
		assertEquals(4, bottle(12).MuGe);
		idle(1);
		assertEquals(0, stage.GameClear);
		pour(bottle(8), red);
		assertEquals(3, bottle(8).MuGe);
		idle(1);
		assertEquals(1, stage.GameClear);
	}

	@Test
	public void crazyHidesAmountsUntilEachOfThreeHints() {
		start("us");
		GamePlay stage = openStage(4, 1);
		Bottle small = bottle(3);
		fill(small);
		assertTrue(shows(small, "Hidden.png"));
		for (int hint = 3; hint > 0; hint--) {
			assertTrue(shows(stage, "Hint" + hint + ".png"));
			// Each hint tap shows the amount until the bottle is emptied and refilled; after three
			// hints Hint0 shows and a tap reveals nothing.
			tap(755, 436);
			assertFalse(shows(small, "Hidden.png"));
			doubleTap(small);
			fill(small);
			assertTrue(shows(small, "Hidden.png"));
		}
		tap(755, 436);
		assertTrue(shows(stage, "Hint0.png"));
		assertTrue(shows(small, "Hidden.png"));
	}
}
