package com.mellavex.game.pigrun.level.layers.entities;

/**
 * When a flying enemy drops to the ground: never, late (the runner close to it) or early (the
 * runner still a way off).
 */
public enum DropType
{
    WONT_DROP,
    DROP_AFTER,
    DROP_BEFORE;
}
