/*
 * A horizontal scroll view whose scrolling can be switched off at runtime through one public flag.
 */
package br.gov.sp.detran.indicacao.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomScrollView extends HorizontalScrollView {

    /**
     * This flag is read on every touch callback, so a change takes effect on the next event.
     */
    public boolean enableScrolling = true;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        // While disabled, this never intercepts, so touches go on to the child views.
        return enableScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent ev) {
        // While disabled, this returns true to consume the touch without scrolling.
        return enableScrolling ? super.onTouchEvent(ev) : true;
    }

    /** Set this to true to enable scrolling, false to disable it */
    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

}
