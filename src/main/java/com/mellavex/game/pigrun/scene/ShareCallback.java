/*
 * Handles a press of the menu's settings-image button at (20, 300): it plays the click sound, logs
 * a "share" analytics event and asks AdManager to open page 1.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.ad.AdManager;
import com.mellavex.game.pigrun.scene.widget.ActionListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 游戏分享的按钮回调方法
 * 
 *
 */

final class ShareCallback implements ActionListener {
	final MenuScene2 menuScene;
	
	ShareCallback(MenuScene2 scene) {
		this.menuScene = scene;
	}
	
    /**
     * {@inheritDoc}
     */
    @Override
    public void onAction() {
    	this.menuScene.getActivity().playButtonClickSound();   		
   		MobclickAgent.onEvent(this.menuScene.getActivity(), "share");
   		AdManager.openPage(this.menuScene.getActivity(), 1);
    }
}
