/*
 * A ClockWidget that draws its time with font group 4; all behavior is inherited.
 */
package com.prilavex.leddigitalclock.widgets;

public class MinimalClockForWidget extends ClockWidget {
    public MinimalClockForWidget() {
        super(4);
    }
}
