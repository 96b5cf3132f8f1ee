package com.mellavex.game.pigrun.gameplay;

/**
 * The ways a run ends. GamePlayScene.showDeathScene picks the death animation from it: HAND has its
 * own, ZOMBIE and PIT fall out of the view, the others drop after a short stop.
 */
public enum ObstacleType {
    HAND,
    ZOMBIE,
    PIT,
    SAW,
    FIRE,
    GLASS;

    /**
     * Maps the kind a level object carries as user data to the death it deals, or null for the
     * kinds that do not kill (ground, wheel, box, the collectables).
     */
    public static ObstacleType fromKind(final String kind) {
        if ("enemy".equals(kind) || "smallEnemy".equals(kind) || "buriedEnemy".equals(kind)
                || "flyingEnemy".equals(kind) || "barrel".equals(kind)) {
            return ZOMBIE;
        }
        if ("hangingEnemy".equals(kind)) {
            return HAND;
        }
        if ("saw".equals(kind) || "sawTop".equals(kind)) {
            return SAW;
        }
        if ("fire".equals(kind)) {
            return FIRE;
        }
        if ("glass".equals(kind)) {
            return GLASS;
        }
        return null;
    }
}
