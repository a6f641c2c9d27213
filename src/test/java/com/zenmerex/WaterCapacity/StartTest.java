/*
 * Starts the game with a country code through GameTest's helpers and checks the first page: for
 * "us" a MainPage showing newmain_Eng.png and "Ver.1.0", for "kr" newmain.png with Common.NowPage
 * at Now_Main.
 */
package com.zenmerex.WaterCapacity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void startShowsTheMainPageWithTheCountrysTitleAndVersion() {
		start("us");
		assertTrue(page() instanceof MainPage);
		assertTrue(shows(page(), "newmain_Eng.png"));
		assertEquals("Ver.1.0", ((MainPage) page()).m_Log.getString());
	}

	@Test
	public void koreanNetworkShowsTheKoreanTitle() {
		start("kr");
		assertTrue(shows(page(), "newmain.png"));
		assertEquals(Common.Now_Main, Common.NowPage);
	}
}
