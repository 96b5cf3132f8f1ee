package com.mellavex.game.pigrun.gameplay;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The HUD's weapon button, above the duck button. The scene shows it while there is energy; a
 * press fires a shot. Hidden, it takes no touch.
 */
public final class ToggleButton extends TiledSprite {
    private final GamePlayScene scene;

    public ToggleButton(final GamePlayScene scene, final float x, final float y,
                        final ITiledTextureRegion region, final VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                 final float pTouchAreaLocalY) {
        if (!isVisible()) {
            return false;
        }
        if (pSceneTouchEvent.isActionDown()) {
            setCurrentTileIndex(1);
            scene.weaponIconActive = true;
            if (!GamePlayScene.paused) {
                scene.getPlayer().shoot();
            }
        } else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
            setCurrentTileIndex(0);
            scene.weaponIconActive = false;
        }
        return true;
    }
}
