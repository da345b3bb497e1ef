/*
 * A ClockWidget that draws its time with font group 2; all behavior is inherited.
 */
package com.prilavex.leddigitalclock.widgets;

public class MinimalClockTwoWidget extends ClockWidget {
    public MinimalClockTwoWidget() {
        super(2);
    }
}
