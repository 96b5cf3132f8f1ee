// Stand-in for AndEngine's Music: keeps its state (playing, paused, looping, volume) and plays
// nothing. resume() starts it whether it was paused or never played, as a media player's start
// does.
package org.andengine.audio.music;

public class Music {
    private final String mAssetPath;
    private boolean mPlaying;
    private boolean mPaused;
    private boolean mLooping;
    private float mVolume = 1.0f;

    public Music(final String pAssetPath) {
        this.mAssetPath = pAssetPath;
    }

    public void play() {
        this.mPlaying = true;
        this.mPaused = false;
    }

    public void stop() {
        this.mPlaying = false;
        this.mPaused = false;
    }

    public void pause() {
        this.mPlaying = false;
        this.mPaused = true;
    }

    public void resume() {
        this.mPlaying = true;
        this.mPaused = false;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    public boolean isPaused() {
        return this.mPaused;
    }

    public boolean isLooping() {
        return this.mLooping;
    }

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }

    public float getVolume() {
        return this.mVolume;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }

    @Override
    public String toString() {
        return this.mAssetPath;
    }
}
