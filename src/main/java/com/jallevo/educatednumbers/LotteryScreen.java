/*
 * Plain holder tying a lottery game's configuration to its layout and banner decorator; Config is
 * a public field bag read elsewhere, for example ScreenLayouts.create takes
 * containerLayout.resource and settingEnabled from it.
 */
package com.jallevo.educatednumbers;

import java.util.HashMap;

/** A lottery screen: its game config, layout and banner decorator. */
public class LotteryScreen {
    public Config config;
    public ScreenLayouts layout;
    public ScreenDecorator decorator;

    public static class Config {
        public Setting setting;
        public ScreenLayouts containerLayout;
        public boolean settingEnabled, hasBonusBall, showSupplementary, showStats, showGenerator;
        public int gameId, gameType, drawsToShow, minPicks, numbersPerDraw, maxPicks, defaultPicks, bonusCount, bonusMaxNumber, maxNumber, startIndex, supplementaryCount;
        public PrizeTier[] prizeTiers;
        public int[] backgroundDrawables;
        public HashMap<String, Integer> versionCodes;
    }
}
