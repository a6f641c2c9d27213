package com.zenmerex.WaterCapacity;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

/**
 * Shows one page at a time and switches it when a page writes a transition code into
 * Common.NowPage (or OptionActive asks for the option page through Common.NowPageActive).
 */
public class GameLayer extends CCLayer {
	org.cocos2d.layers.CCLayer Page;

	public static CCScene scene() {
		CGSize size = CCDirector.sharedDirector().displaySize();
		WaterCapacity.SCX = size.width;
		WaterCapacity.SCY = size.height;
		// The layout is 800x480, so a 1600x960 display gives a scale of 2 on each axis.
		WaterCapacity.ChangeScaleX = size.width / 800;
		WaterCapacity.ChangeScaleY = size.height / 480;
		CCScene scene = CCScene.node();
		scene.addChild(new GameLayer());
		return scene;
	}

	protected GameLayer() {
		Common.NowPage = Common.Now_Main;
		Page = new MainPage();
		addChild(Page);
		// Polls every 0.1 s, so a page switch lands up to 0.1 s after a code is written into
		// NowPage.
		schedule("ChangePage", 0.1f);
	}

	public void ChangePage(float dt) {
		int code = Common.NowPage;
		int next = 0;
		if (code == Common.Now_MainToPlayMode || code == Common.Now_SelectToPrev)
			next = Common.Now_Prev;
		if (code == Common.Now_PrevToMain || code == Common.Now_OptionToMain)
			next = Common.Now_Main;
		if (code == Common.Now_PrevToSelect || code == Common.Now_GameToSelect)
			next = Common.Now_PlayMode;
		// The stage advances before the new GamePlay is built below, so that page loads the next
		// stage.
		if (code == Common.Now_GameToNextGame)
			Common.NowStage++;
		if (code == Common.Now_SelectToGame || code == Common.Now_ReloadGame || code == Common.Now_GameToNextGame)
			next = Common.Now_Game;
		// This reads NowPageActive, not the code, so it opens the option page whatever NowPage
		// holds.
		if (code == Common.Now_MainToOption || code == Common.Now_OptionReload
				|| Common.NowPageActive == Common.GoToOptionBack)
			next = Common.Now_Option;
		// A settled code matches no transition above, so the current page stays and nothing is
		// rebuilt.
		if (next == 0)
			return;
		// The settled code is set first, so a page that asks for a reload while it is built wins.
		Common.NowPage = next;
		// The old page is removed before the new one is added, so GameLayer holds one page at a
		// time.
		removeChild(Page, true);
		if (next == Common.Now_Prev)
			Page = new SelectPrevMode();
		if (next == Common.Now_Main)
			Page = new MainPage();
		if (next == Common.Now_PlayMode)
			Page = new PlayMode();
		if (next == Common.Now_Game)
			Page = new GamePlay();
		if (next == Common.Now_Option)
			Page = new Option(ccColor4B.ccc4(0, 0, 0, 255));
		addChild(Page);
	}
}
