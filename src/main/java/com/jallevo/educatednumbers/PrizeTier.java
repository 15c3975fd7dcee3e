package com.jallevo.educatednumbers;

/** A prize tier and the matches it needs. */
public class PrizeTier {
    public String name;
    public int mainMatches;
    public int extraMatches;
}
