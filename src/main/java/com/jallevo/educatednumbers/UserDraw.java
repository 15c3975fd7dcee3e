/*
 * Status value marking rows the user stored as own draws.
 */
package com.jallevo.educatednumbers;

public class UserDraw {
    public static final String STATUS = "user";
}
