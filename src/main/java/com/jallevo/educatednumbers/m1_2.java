package com.jallevo.educatednumbers;

/** String resources of the dialogs. */
class m1_2 {
    static final int a = android.R.string.cancel;
    static final int V2 = R.string.shareTitle;
    static final int h0 = R.string.export;
    static final int W0 = R.string.deleteDrawTitle;
    static final int U0 = R.string.deleteDrawMsg;
    static final int I5 = R.string.yes;
}
