package com.mellavex.game.pigrun.gameplay;

/**
 * One level's row: where it sits, whether it is locked, and what it asks for. The HUD shows the
 * requirements in four columns: bolts first, nuts second, energy third, distance (m) fourth. A
 * requirement of 0 asks nothing.
 */
public final class LevelData {
    private int chapter;
    private int levelNumber;
    private boolean locked;
    private int nuts;
    private int bolts;
    private int distance;
    private int energy;

    public int getChapter() {
        return chapter;
    }

    public void setChapter(final int chapter) {
        this.chapter = chapter;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(final int levelNumber) {
        this.levelNumber = levelNumber;
    }

    /**
     * The level number, as the HUD shows it ("n/24").
     */
    public int getLevel() {
        return levelNumber;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    public int getNuts() {
        return nuts;
    }

    public void setNuts(final int nuts) {
        this.nuts = nuts;
    }

    public int getBolts() {
        return bolts;
    }

    public void setBolts(final int bolts) {
        this.bolts = bolts;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(final int distance) {
        this.distance = distance;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(final int energy) {
        this.energy = energy;
    }

    public int getRequiredFirstCount() {
        return bolts;
    }

    public int getRequiredSecondCount() {
        return nuts;
    }

    public int getRequiredThirdCount() {
        return energy;
    }

    public int getRequiredFourthCount() {
        return distance;
    }

    /**
     * Note the order: the fourth count (distance) comes before the third (energy), as
     * GamePlayScene calls it. Each count must have reached its requirement.
     */
    public boolean isGoalReached(final int first, final int second, final int fourth, final int third) {
        return first >= bolts && second >= nuts && third >= energy && fourth >= distance;
    }
}
