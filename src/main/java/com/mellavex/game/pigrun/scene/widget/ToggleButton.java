package com.mellavex.game.pigrun.scene.widget;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 两个状态的开关按钮: tile 0 is ON, tile 1 is OFF. Released over it, the state flips and the
 * listener is told.
 */
public class ToggleButton extends TiledSprite {
    private final ToggleListener listener;
    private ToggleState state;

    public ToggleButton(ITiledTextureRegion region, VertexBufferObjectManager vertexBufferObjectManager,
            ToggleListener listener) {
        // Nothing moves it, so it sits at the top left corner.
        super(0, 0, region, vertexBufferObjectManager);
        this.listener = listener;
        this.setState(ToggleState.ON);
    }

    public void setState(ToggleState state) {
        this.state = state;
        this.setCurrentTileIndex(state == ToggleState.ON ? 0 : 1);
    }

    public ToggleState getState() {
        return this.state;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionUp()
                && pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= this.getWidth()
                && pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= this.getHeight()) {
            this.setState(this.state == ToggleState.ON ? ToggleState.OFF : ToggleState.ON);
            this.listener.onToggle(this);
        }
        return true;
    }
}
