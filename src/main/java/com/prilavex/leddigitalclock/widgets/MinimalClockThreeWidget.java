/*
 * A ClockWidget that draws its time with font group 3; all behavior is inherited.
 */
package com.prilavex.leddigitalclock.widgets;

public class MinimalClockThreeWidget extends ClockWidget {
    public MinimalClockThreeWidget() {
        super(3);
    }
}
