// Stand-in for AndEngine's Music: keeps its state and plays nothing (see BaseAudioEntity).
// resume() starts it whether it was paused or never played, as a media player's start does.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
    public Music(final String pAssetPath) {
        super(pAssetPath);
    }
}
