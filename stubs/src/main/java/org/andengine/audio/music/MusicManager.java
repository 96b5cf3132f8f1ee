// Stand-in for AndEngine's MusicManager: keeps the music made through it. There is no audio
// output.
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    private final List<Music> mMusics = new ArrayList<Music>();

    public synchronized void add(final Music pMusic) {
        this.mMusics.add(pMusic);
    }
}
