package com.mellavex.game.pigrun.scene.menu;

import java.util.ArrayList;

import org.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;

/**
 * The animator of the game's dialogs. The dialogs place their items themselves and slide them in
 * with their own modifiers, so building lays nothing out; preparing (when a dialog opens again)
 * gives every item back its unselected look.
 */
public final class MenuAnimator implements IMenuAnimator {

    @Override
    public void buildAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth,
                                final float pCameraHeight) {
    }

    @Override
    public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth,
                                  final float pCameraHeight) {
        for (int i = 0; i < pMenuItems.size(); i++) {
            pMenuItems.get(i).onUnselected();
        }
    }
}
