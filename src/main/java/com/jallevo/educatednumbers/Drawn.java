package com.jallevo.educatednumbers;

/** The status of a row that is not a user draw. */
class Drawn {
    static final String STATUS = "drawn";
}
