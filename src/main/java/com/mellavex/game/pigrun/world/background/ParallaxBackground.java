package com.mellavex.game.pigrun.world.background;

import java.util.ArrayList;

import org.andengine.entity.scene.background.Background;

/**
 * The level's background: layers drawn back to front, in the order they were added, that scroll
 * to the left while the runner runs. pauseScrolling stops them (death, pause, level end) and
 * resumeScrolling starts them again.
 */
public final class ParallaxBackground extends Background {
    /** Scroll rate: a layer of speed -5 moves 25 px to the left each second. */
    private static final float SCROLL_PER_SECOND = 5.0f;
    private final ArrayList<ParallaxLayer> layers = new ArrayList<ParallaxLayer>();
    private boolean scrolling = true;

    public ParallaxBackground() {
        super(0.0f, 0.0f, 0.0f);
    }

    public void addLayer(final ParallaxLayer layer) {
        layers.add(layer);
    }

    public void pauseScrolling() {
        scrolling = false;
    }

    public void resumeScrolling() {
        scrolling = true;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        if (!scrolling) {
            return;
        }
        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).scroll(SCROLL_PER_SECOND * pSecondsElapsed);
        }
    }
}
