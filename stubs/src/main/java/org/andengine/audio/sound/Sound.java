// Stand-in for AndEngine's Sound: keeps its state and plays nothing (see BaseAudioEntity).
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
    public Sound(final String pAssetPath) {
        super(pAssetPath);
    }
}
