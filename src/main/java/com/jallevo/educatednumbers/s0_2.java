package com.jallevo.educatednumbers;

/** The status of a user draw. */
public class s0_2 {
    public static final String a = "user";
}
