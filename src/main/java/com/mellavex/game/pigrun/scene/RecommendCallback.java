/*
 * Handles a press of the menu's help-image button at (582, 300): it logs a "recommend" analytics
 * event, plays the click sound and asks AdManager to open page 2.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.ad.AdManager;
import com.mellavex.game.pigrun.scene.widget.ActionListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 游戏推荐的按钮回调方法
 * 
 */
final class RecommendCallback implements ActionListener {
    final MenuScene2 menuScene;
    
    RecommendCallback(MenuScene2 scene) {
        this.menuScene = scene;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onAction() {
    
    	MobclickAgent.onEvent(this.menuScene.getActivity(), "recommend");		
    	
    	this.menuScene.getActivity().playButtonClickSound();   	
    	AdManager.openPage(this.menuScene.getActivity(), 2);
    }
}
