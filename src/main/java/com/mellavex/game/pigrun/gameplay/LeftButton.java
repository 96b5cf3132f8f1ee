/*
 * Turns the finger's contact with the jump button into state: on touch down it shows tile 1,
 * raises the scene's jumpIconActive flag and jumps the runner unless the game is paused; on lift
 * or cancel it shows tile 0 and clears the flag.
 */
package com.mellavex.game.pigrun.gameplay;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The HUD's jump button, bottom left. It shows its pressed tile and grows the icon on it while the
 * finger is down.
 */
public final class LeftButton extends TiledSprite {
    private static final float MARGIN = 20;
    private final GamePlayScene scene;

    public LeftButton(final GamePlayScene scene, final float y, final ITiledTextureRegion region,
                      final VertexBufferObjectManager vbom) {
        // MARGIN is the left edge, so the button sits 20 px in from the left; the caller chooses
        // y.
        super(MARGIN, y, region, vbom);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                 final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            setCurrentTileIndex(1);
            scene.jumpIconActive = true;
            // While paused the button still changes its look, but no jump happens.
            if (!GamePlayScene.paused) {
                scene.getPlayer().jump();
            }
        } else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
            setCurrentTileIndex(0);
            scene.jumpIconActive = false;
        }
        // Every event counts as handled, moves included.
        return true;
    }
}
