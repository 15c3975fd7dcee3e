package com.jallevo.educatednumbers;

/** The status marker of a listed row that is not a user draw. */
class q0_2 {
    static final String a = "drawn";
}
