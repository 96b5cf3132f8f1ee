/*
 * Scene touch listener that hands every touch to a ScrollList's onTouch and always returns true,
 * so the scene treats each touch as consumed whatever the list does with it.
 */
package com.mellavex.game.pigrun.scene;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

final class SceneTouchForwarder implements IOnSceneTouchListener {
    final MenuScene3 menu;
    final ScrollList scroller;

    SceneTouchForwarder(MenuScene3 menu, ScrollList list) {
        super();
        this.menu = menu;
        this.scroller = list;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        this.scroller.onTouch(pSceneTouchEvent);
        return true;
    }
}
