/*
 * Subclasses AppCompatTextView without adding behavior. Its three constructors pass straight
 * through, so it can be created in code or inflated from layouts with or without a default style.
 */
package com.app.menuvendor.model.Utilities;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
