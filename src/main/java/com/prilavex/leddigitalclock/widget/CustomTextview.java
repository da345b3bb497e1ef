/*
 * A text view that always uses the application's typeface for font group 0, whether it is built in
 * code or inflated from XML.
 */
package com.prilavex.leddigitalclock.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilavex.leddigitalclock.AppLedDigitalClocks;

public class CustomTextview extends AppCompatTextView {
    public CustomTextview(Context context) {
        // Passing null attrs routes both constructors through the one that sets the typeface.
        this(context, null);
    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppLedDigitalClocks.getInstance().loadTypeface(0));
    }
}
