package com.jallevo.educatednumbers;

import android.content.Context;

/** Settings of a lottery screen. */
public class Setting {
    public final Draws draws = new Draws();

    public static class Draws {
        /** Mode the draw database is opened with. */
        public int openMode = Context.MODE_PRIVATE;
        /** Numbers per draw. */
        public int numbersPerDraw;
    }
}
