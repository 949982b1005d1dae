/*
 * Custom view that keeps a progress value and draws it as a white clockwise arc starting at twelve
 * o'clock. The value can be set at once or animated from its current value.
 */
package com.jp.camera.shinecolor.ui.cooling

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Draws its progress, 0 to 100, as an arc. */
class SYCircleProgressView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var progress = 0f
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 16f
        color = 0xFFFFFFFF.toInt()
    }

    fun setProgress(value: Float, animate: Boolean) {
        if (!animate) {
            progress = value
            invalidate()
            return
        }
        // The animation starts from progress as it stands now. For example, going from 40 to 75
        // redraws at each value in between.
        ValueAnimator.ofFloat(progress, value).apply {
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        // The oval is inset by the stroke width so the stroke is not clipped at the edges. The
        // sweep is 360·progress/100, so progress 25 draws 90 degrees clockwise from the top (-90).
        canvas.drawArc(RectF(inset, inset, width - inset, height - inset), -90f, 360f * progress / 100, false, paint)
    }
}
