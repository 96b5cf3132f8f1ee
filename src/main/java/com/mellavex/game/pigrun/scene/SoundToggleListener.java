/*
 * Turns the sound toggle's new state into the activity's silent mode: ON leaves silent mode and
 * OFF enters it. MenuScene2 later reads the flag back to set the toggle's starting state.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.scene.widget.ToggleButton;
import com.mellavex.game.pigrun.scene.widget.ToggleListener;
import com.mellavex.game.pigrun.scene.widget.ToggleState;

/**
 * 静音开关的监听
 *
 */
final class SoundToggleListener implements ToggleListener {
	final MenuScene2 menuScene;
	
	SoundToggleListener(MenuScene2 scene) {
		this.menuScene = scene;
	}
	
    /** {@inheritDoc} */
    @Override
	public void onToggle(ToggleButton button) {
        final ToggleState state = button.getState();

        if (state == ToggleState.ON) {
        	//开启声音
            this.menuScene.getActivity().exitSilentMode(); 
        } else if (state == ToggleState.OFF) {
            this.menuScene.getActivity().enterSilentMode();
        }        
        // Runs after either branch, so the flag is saved on every press.
        this.menuScene.getActivity().saveSilentMode();
	}
}
