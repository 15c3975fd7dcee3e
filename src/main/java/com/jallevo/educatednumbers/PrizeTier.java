package com.jallevo.educatednumbers;

/** A prize tier: its name and the main and extra numbers a ticket must match. */
public class PrizeTier {
    public String name;
    public int mainMatches;
    public int extraMatches;
}
