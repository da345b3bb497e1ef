/*
 * A ClockWidget that draws its time with font group 5; all behavior is inherited.
 */
package com.prilavex.leddigitalclock.widgets;

public class MinimalClockFiveWidget extends ClockWidget {
    public MinimalClockFiveWidget() {
        super(5);
    }
}
