/*
 * A ScrollView subclass whose overrides all defer to ScrollView, so touch interception, touch
 * handling and scroll callbacks behave exactly as in the base class. The values it reads from
 * touch events are discarded, and the listener setter keeps no reference, so scroll changes reach
 * no listener.
 */
package br.gov.sp.detran.consultas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import b1.ScrollChangeListener;

public class MyScrollView extends ScrollView {
    public MyScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Whether to intercept is always left to ScrollView.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            motionEvent.getRawY();
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The listener argument is not stored anywhere, so calling this does not change how scrolling
     * is reported.
     */
    public void setMyOnScrollChangeListener(ScrollChangeListener loadingProgressListener) {
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        motionEvent.getAction();
        return onTouchEvent;
    }
}
