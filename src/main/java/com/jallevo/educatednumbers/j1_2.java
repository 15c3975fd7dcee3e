package com.jallevo.educatednumbers;

/** Menu item ids. */
class j1_2 {
    static final int R4 = R.id.exportShare;
    static final int S4 = R.id.exportCsv;
    static final int O0 = R.id.rowCopy;
    static final int Q0 = R.id.rowShare;
    static final int P0 = R.id.rowShow;
    static final int K0 = R.id.rowAdd;
    static final int R0 = R.id.rowAddExtras;
}
