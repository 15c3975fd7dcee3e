/*
 * Contract for a draw list screen: save a draw from numbers mapped by Integer keys, and get, set
 * and run its stats loader.
 */
package com.jallevo.educatednumbers;

import java.util.Map;

/** The screen of a draw list. */
public interface DrawListHost {
    void saveDraw(Map<Integer, String> contentValuesNumbers, String drawDate, String drawID, String drawDesc, String drawExLn, boolean previouslySaved);

    DrawList.StatsLoader getStatsLoader();

    void setStatsLoader(DrawList.StatsLoader statsLoader);

    void loadStats();
}
