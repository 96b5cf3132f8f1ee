/*
 * Sprite that acts as the menu's back button: any touch that ends with an action-up on it calls
 * the menu's onBack.
 */
package com.mellavex.game.pigrun.scene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class BackButtonSprite extends Sprite {
    final MenuScene3 menu;

    BackButtonSprite(MenuScene3 menu, ITextureRegion backnormal, VertexBufferObjectManager vertexManager) {
        // Created at x -1000, left of the scene origin, so its position has to change before it
        // shows on screen.
        super(-1000f, 0f, backnormal, vertexManager);
        this.menu = menu;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionUp()) {
            this.menu.onBack();
        }
        // Returns true for every touch action, so the event counts as handled even when it is not
        // an action-up.
        return true;
    }
}
