package com.jallevo.educatednumbers;

/** Menu resources. */
class l1_2 {
    static final int k = R.menu.export_menu;
}
