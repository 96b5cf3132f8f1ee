package com.mellavex.game.pigrun.scene.menu;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A dialog button: a sprite menu item that grows a little while the finger is on it. The caller
 * places it.
 */
public class MenuButton extends Sprite implements IMenuItem {
    private static final float SELECTED_SCALE = 1.1f;
    private final int id;

    public MenuButton(final int id, final ITextureRegion region,
                      final VertexBufferObjectManager vbom) {
        super(0, 0, region, vbom);
        this.id = id;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public void onSelected() {
        setScale(SELECTED_SCALE);
    }

    @Override
    public void onUnselected() {
        setScale(1.0f);
    }
}
