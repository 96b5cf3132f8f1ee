/*
 * A sprite button that calls one of two listener types when a touch is released inside its bounds.
 * Which listener it calls depends on the constructor used.
 */
package com.mellavex.game.pigrun.scene.widget;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 按钮精灵: calls its listener when the touch is released over it. The same class serves the
 * scene.ui callers, whose listener ({@code scene.ui.ActionListener.onFinished}) is given with the
 * extra byte.
 */
public class ButtonSprite2 extends Sprite {
    private final ActionListener actionListener;
    /**
     * Exactly one of the two listeners is set, and each constructor leaves the other null.
     * onAreaTouched calls whichever one is non-null.
     */
    private final com.mellavex.game.pigrun.scene.ui.ActionListener finishedListener;

    public ButtonSprite2(float x, float y, ITextureRegion region,
            VertexBufferObjectManager vertexBufferObjectManager, ActionListener listener) {
        super(x, y, region, vertexBufferObjectManager);
        this.actionListener = listener;
        this.finishedListener = null;
    }

    /**
     * The byte parameter only separates this overload from the first one.
     */
    public ButtonSprite2(float x, float y, ITextureRegion region,
            VertexBufferObjectManager vertexBufferObjectManager,
            com.mellavex.game.pigrun.scene.ui.ActionListener listener, byte kind) {
        super(x, y, region, vertexBufferObjectManager);
        this.actionListener = null;
        this.finishedListener = listener;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // A release fires only inside 0..width by 0..height, so lifting the finger after sliding
        // off the button does nothing.
        if (pSceneTouchEvent.isActionUp()
                && pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= this.getWidth()
                && pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= this.getHeight()) {
            if (this.actionListener != null) {
                this.actionListener.onAction();
            } else {
                this.finishedListener.onFinished();
            }
        }
        // Every touch on the button is consumed, including down and move events.
        return true;
    }
}
