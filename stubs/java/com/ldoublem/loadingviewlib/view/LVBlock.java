// Stand-in for the LVBlock view of the loadingviewlib library, which no registry serves: a row of
// blocks in which a highlighted block moves along while the animation runs.
package com.ldoublem.loadingviewlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LVBlock extends View {
    private static final int BLOCKS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private int lit = -1;

    public LVBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        stopAnim();
        animator = ValueAnimator.ofInt(0, BLOCKS);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lit = (Integer) animation.getAnimatedValue() % BLOCKS;
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        lit = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight(), getWidth() / (BLOCKS * 1.5f));
        for (int i = 0; i < BLOCKS; i++) {
            paint.setColor(i == lit ? 0xFFFFC107 : 0xFF3F51B5);
            float left = i * size * 1.5f;
            canvas.drawRect(left, 0, left + size, size, paint);
        }
    }
}
