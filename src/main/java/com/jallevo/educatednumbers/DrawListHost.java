package com.jallevo.educatednumbers;

import java.util.Map;

/** The screen showing a draw list: it saves draws and (re)loads the list and its stats. */
public interface DrawListHost {
    void saveDraw(Map<Integer, String> contentValuesNumbers, String drawDate, String drawID, String drawDesc, String drawExLn, boolean previouslySaved);

    DrawList.StatsLoader getStatsLoader();

    void setStatsLoader(DrawList.StatsLoader statsLoader);

    void loadStats();
}
