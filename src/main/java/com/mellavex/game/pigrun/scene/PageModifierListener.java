/*
 * Listens to a paged scene's page-slide animation: when the modifier starts, it calls
 * onPageChanged, so controls tied to the current page update as the slide begins rather than when
 * it ends.
 */
package com.mellavex.game.pigrun.scene;

import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.IModifier.IModifierListener;

final class PageModifierListener implements IModifierListener {
    final PagedScene pagedScene;

    PageModifierListener(PagedScene pagedScene) {
        super();
        this.pagedScene = pagedScene;
    }

    @Override
    public void onModifierStarted(IModifier pModifier, Object pItem) {
        this.pagedScene.onPageChanged();
    }

    @Override
    public void onModifierFinished(IModifier pModifier, Object pItem) {
    }
}
