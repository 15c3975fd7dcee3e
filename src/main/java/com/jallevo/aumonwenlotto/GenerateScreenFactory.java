/*
 * Builds the LotteryScreen for this game and decorates the fragments' views. createScreen gets a
 * config from createConfig, with fixed game parameters, the prize tiers and a version-code map. It
 * then lets ScreenLayouts derive the layout from the controller id, chooses a decorator from the
 * layout and the saved user level, and registers the listener. The fragments call the static
 * applyLayout on every inflated view and pass the static enabled flag on to the backup and stats
 * helpers. getColors supplies a four-entry colour array.
 */
package com.jallevo.aumonwenlotto;

import android.content.Context;
import android.view.View;

import com.jallevo.educatednumbers.CommonUtils;
import com.jallevo.educatednumbers.LotteryScreen;
import com.jallevo.educatednumbers.PrizeTier;
import com.jallevo.educatednumbers.ScreenDecorator;
import com.jallevo.educatednumbers.ScreenLayouts;
import com.jallevo.educatednumbers.ScreenListener;

import java.util.HashMap;

public class GenerateScreenFactory {
    /**
     * Static and shared by all fragments, which pass it to the backup, restore and stats helpers.
     */
    public static boolean enabled;

    protected static final float[] layoutWeights = {0.7f, 0.8f, 0.8f, 0.8f, 0.8f, 0.85f, 0.75f, 0.85f};

    /**
     * Package-private, so only classes in this package can create a factory.
     */
    GenerateScreenFactory() {
    }

    private LotteryScreen.Config createConfig() {
        LotteryScreen.Config config = new LotteryScreen.Config();

        config.setting = CommonUtils.loadSetting(null);
        config.settingEnabled = false;

        config.containerLayout = ScreenLayouts.fromResource(R.layout.generate_main_container_ver_1b);

        config.gameId = 2221;
        config.gameType = 0;
        config.drawsToShow = 30;
        config.minPicks = 5;
        config.numbersPerDraw = 6;
        config.maxPicks = 6;
        config.defaultPicks = 6;
        config.bonusCount = 0;
        config.bonusMaxNumber = 0;
        config.maxNumber = 45;
        config.startIndex = 0;
        config.hasBonusBall = false;
        config.showSupplementary = true;
        config.supplementaryCount = 2;
        config.showStats = true;
        config.showGenerator = true;

        // Prize tiers are built fresh for each config, so no two screens share the array.
        config.prizeTiers = buildPrizeTiers();
        config.backgroundDrawables = null;

        // Maps version strings to integer codes; each createConfig call builds a new map.
        config.versionCodes = new HashMap<>();
        config.versionCodes.put("0.9", 333);
        config.versionCodes.put("9.1", 9999);

        return config;

    }

    /**
     * Returns four colours: the first from jockerColor2, and the other three all
     * numbersTitleColor.
     */
    static int[] getColors(Context context) {
        return new int[] {
                context.getResources().getColor(R.color.jockerColor2),
                context.getResources().getColor(R.color.numbersTitleColor),
                context.getResources().getColor(R.color.numbersTitleColor),
                context.getResources().getColor(R.color.numbersTitleColor)
        };
    }

    /**
     * Fills the array from the top index down: index 7 is named "1st" and index 0 "8th", so a
     * higher index carries a higher-ranked name. Each tier records the main and extra match
     * counts; for example index 6, "2nd", needs 5 main and 1 extra.
     */
    private PrizeTier[] buildPrizeTiers() {
        PrizeTier[] prizes = new PrizeTier[8];
        prizes[7] = new PrizeTier();
        prizes[7].name = "1st";
        prizes[7].mainMatches = 6;
        prizes[7].extraMatches = 0;
        prizes[6] = new PrizeTier();
        prizes[6].name = "2nd";
        prizes[6].mainMatches = 5;
        prizes[6].extraMatches = 1;
        prizes[5] = new PrizeTier();
        prizes[5].name = "3rd";
        prizes[5].mainMatches = 5;
        prizes[5].extraMatches = 0;
        prizes[4] = new PrizeTier();
        prizes[4].name = "4th";
        prizes[4].mainMatches = 4;
        prizes[4].extraMatches = 0;
        prizes[3] = new PrizeTier();
        prizes[3].name  = "5th";
        prizes[3].mainMatches = 3;
        prizes[3].extraMatches = 2;
        prizes[2] = new PrizeTier();
        prizes[2].name = "6th";
        prizes[2].mainMatches = 3;
        prizes[2].extraMatches = 1;
        prizes[1] = new PrizeTier();
        prizes[1].name = "7th";
        prizes[1].mainMatches = 1;
        prizes[1].extraMatches = 2;
        prizes[0] = new PrizeTier();
        prizes[0].name = "8th";
        prizes[0].mainMatches = 2;
        prizes[0].extraMatches = 2;

        return prizes;
    }

    static void applyLayout(LotteryScreen screen, ScreenDecorator decorator, View rootView, int controllerId) {
        // Decoration depends only on screen.layout.enabled, the decorator and rootView.
        ScreenDecorator.decorate(screen.layout.enabled,  decorator, rootView);
    }

    LotteryScreen createScreen(int controllerId, Context context, ScreenListener listener) {
        LotteryScreen screen = new LotteryScreen();
        screen.config = createConfig();

        screen.layout = ScreenLayouts.create(controllerId, screen.config);

        // No decorator for users at level 4 or above unless the layout is enabled
        screen.decorator = !screen.layout.enabled && CommonUtils.getPreferences(context).getInt("savedUserLevel", 1) >= 4
                ? null : ScreenDecorator.create();

        // The listener is set statically on ScreenLayouts, not on the returned screen.
        ScreenLayouts.setListener(listener);

        return screen;
    }
}
