package com.jallevo.educatednumbers;

import android.content.Context;

/** Settings of a lottery screen. */
public class d_2 {
    public final c_2 a = new c_2();

    public static class c_2 {
        /** Mode the draw database is opened with. */
        public int O = Context.MODE_PRIVATE;
        /** Numbers per draw. */
        public int j;
    }
}
