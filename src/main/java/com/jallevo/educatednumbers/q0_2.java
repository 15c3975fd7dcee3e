package com.jallevo.educatednumbers;

/** The status of a row that is not a user draw. */
class q0_2 {
    static final String a = "drawn";
}
