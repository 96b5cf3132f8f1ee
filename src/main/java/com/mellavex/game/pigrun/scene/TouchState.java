package com.mellavex.game.pigrun.scene;

/**
 * touch state of a paged scene: IDLE until the finger has moved far enough, then SLIDING
 */
public enum TouchState {
	IDLE,
	SLIDING
}
