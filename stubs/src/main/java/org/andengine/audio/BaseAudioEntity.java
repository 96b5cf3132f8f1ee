// Stand-in for AndEngine's BaseAudioEntity, the common part of Sound and Music: keeps its state
// (playing, paused, looping, volume) and plays nothing.
package org.andengine.audio;

public class BaseAudioEntity {
    private final String mAssetPath;
    private boolean mPlaying;
    private boolean mLooping;
    private float mVolume = 1.0f;

    public BaseAudioEntity(final String pAssetPath) {
        this.mAssetPath = pAssetPath;
    }

    public void play() {
        this.mPlaying = true;
    }

    public void stop() {
        this.mPlaying = false;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public void resume() {
        this.mPlaying = true;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }

    @Override
    public String toString() {
        return this.mAssetPath;
    }
}
