package com.mellavex.game.pigrun.gameplay;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The pause button's touch area: an unseen rectangle 10 px larger on each side than the button it
 * is attached to. A touch pauses the game and opens the pause menu, as the back key does.
 */
public final class PauseTouchArea extends Rectangle {
    private static final float MARGIN = 10;
    private final GamePlayScene scene;

    public PauseTouchArea(final GamePlayScene scene, final float width, final float height,
                          final VertexBufferObjectManager vbom) {
        super(-MARGIN, -MARGIN, width, height, vbom);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                 final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            scene.getActivity().playButtonClickSound();
            scene.onBackPressed();
        }
        return true;
    }
}
