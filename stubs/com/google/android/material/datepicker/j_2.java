package com.google.android.material.datepicker;

/** Stands in for Material's MaterialCalendar: e0 = the selector shown (1 days, 2 years), K = setSelector. */
public final class j_2 {
    public int e0;

    /**
     * Only stores the selector, whereas the library's setSelector also switches between the year
     * grid and the day view.
     */
    public void K(int selector) {
        e0 = selector;
    }
}
