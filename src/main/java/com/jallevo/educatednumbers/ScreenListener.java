package com.jallevo.educatednumbers;

/** Implemented by the activity showing the screens. */
public interface ScreenListener {
}
