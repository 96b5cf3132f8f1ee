package com.mellavex.game.pigrun.scene.menu;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A menu item with two looks, one tile each (see MenuItemState). The MenuScene selects it on touch
 * down and reports the click on touch up; onPressed runs once per press, when it becomes selected.
 */
public abstract class BaseMenuItem extends TiledSprite implements IMenuItem {
    private final int id;
    private boolean selected;

    public BaseMenuItem(final int id, final ITiledTextureRegion region, final MenuItemState state,
                        final VertexBufferObjectManager vbom) {
        super(0, 0, region, vbom);
        this.id = id;
        setState(state);
    }

    public final void setState(final MenuItemState state) {
        setCurrentTileIndex(state.getTileIndex());
    }

    /** Called once when a touch goes down on the item. */
    protected abstract void onPressed();

    @Override
    public int getID() {
        return id;
    }

    @Override
    public void onSelected() {
        // MenuScene selects again on every move of the finger; only the first one is a press.
        if (!selected) {
            selected = true;
            onPressed();
        }
    }

    @Override
    public void onUnselected() {
        selected = false;
    }
}
