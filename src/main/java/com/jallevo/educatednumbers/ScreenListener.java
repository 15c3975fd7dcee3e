package com.jallevo.educatednumbers;

/** Listens to the screens of ScreenLayouts; the activity showing them implements it. */
public interface ScreenListener {
}
