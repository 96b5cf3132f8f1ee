/*
 * Touches on the duck button set its tile and the scene's duckIconActive flag, and a press made
 * outside pause makes the player duck.
 */
package com.mellavex.game.pigrun.gameplay;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The HUD's duck button, bottom right. It shows its pressed tile and grows the icon on it while the
 * finger is down.
 */
public final class RightButton extends TiledSprite {
    private final GamePlayScene scene;

    public RightButton(final GamePlayScene scene, final float x, final float y,
                       final ITiledTextureRegion region, final VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                 final float pTouchAreaLocalY) {
        // Tile 1 is the pressed look and tile 0 the released one; the tile and the flag change
        // even while paused, and only the duck itself waits on the pause flag.
        if (pSceneTouchEvent.isActionDown()) {
            setCurrentTileIndex(1);
            scene.duckIconActive = true;
            if (!GamePlayScene.paused) {
                scene.getPlayer().duck();
            }
        } else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
            setCurrentTileIndex(0);
            scene.duckIconActive = false;
        }
        // Every event is reported as handled, moves included, so touches on the button go no
        // further.
        return true;
    }
}
