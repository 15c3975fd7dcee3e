package com.jallevo.educatednumbers;

import java.util.HashMap;

/**
 * A lottery screen: its game config, its layout and the decorator of its banner.
 */
public class LotteryScreen {
    public Config config;
    public ScreenLayouts layout;
    public ScreenDecorator decorator;

    /**
     * The game a screen is built for.
     */
    public static class Config {
        public d_2 setting;
        public boolean settingEnabled;
        public ScreenLayouts containerLayout;
        public int gameId;
        public int gameType;
        public int drawsToShow;
        public int minPicks;
        public int numbersPerDraw;
        public int maxPicks;
        public int defaultPicks;
        public int bonusCount;
        public int bonusMaxNumber;
        public int maxNumber;
        public int startIndex;
        public boolean hasBonusBall;
        public boolean showSupplementary;
        public int supplementaryCount;
        public boolean showStats;
        public boolean showGenerator;
        public PrizeTier[] prizeTiers;
        public int[] backgroundDrawables;
        public HashMap<String, Integer> versionCodes;
    }
}
