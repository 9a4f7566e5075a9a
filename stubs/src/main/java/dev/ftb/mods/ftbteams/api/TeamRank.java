package dev.ftb.mods.ftbteams.api;

/** Stand-in for FTB Teams' TeamRank, weakest first. */
public enum TeamRank {
    ENEMY, NONE, ALLY, INVITED, MEMBER, OFFICER, OWNER;

    public boolean isAllyOrBetter() { return this == ALLY || isMemberOrBetter(); }
    public boolean isMemberOrBetter() { return compareTo(MEMBER) >= 0; }
}
