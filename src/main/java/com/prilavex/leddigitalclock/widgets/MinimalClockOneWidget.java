/*
 * A ClockWidget that draws its time with font group 1; all behavior is inherited.
 */
package com.prilavex.leddigitalclock.widgets;

public class MinimalClockOneWidget extends ClockWidget {
    public MinimalClockOneWidget() {
        super(1);
    }
}
