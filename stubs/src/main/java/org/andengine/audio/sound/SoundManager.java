// Stand-in for AndEngine's SoundManager: keeps the sounds made through it. There is no audio
// output.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    private final List<Sound> mSounds = new ArrayList<Sound>();

    public synchronized void add(final Sound pSound) {
        this.mSounds.add(pSound);
    }
}
