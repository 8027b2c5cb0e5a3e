// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator, not served by Maven
// Central): one dot per page of the ViewPager it is given, the current page's dot filled. Only the
// members the app calls.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {

    private ViewPager viewPager;
    private int paginaAtual;
    private final Paint tinta = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library throws IllegalStateException when the ViewPager has no adapter; this stub
     * accepts it, and onDraw then draws no dots.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        paginaAtual = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                paginaAtual = position;
                invalidate();
            }
        });
        invalidate();
    }

    public int getCurrentPage() {
        return paginaAtual;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int paginas = viewPager.getAdapter().getCount();
        float raio = getHeight() / 4f;
        float inicio = getWidth() / 2f - (paginas - 1) * raio * 1.5f;
        for (int i = 0; i < paginas; i++) {
            tinta.setColor(Color.GRAY);
            tinta.setStyle(i == paginaAtual ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(inicio + i * raio * 3f, getHeight() / 2f, raio, tinta);
        }
    }
}
