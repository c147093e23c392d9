package anim

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator

/** Animates from one colour to another; onUpdate gets each step (animatedValue is the colour). */
fun animateBackgroundColorChange(fromColor: Int, toColor: Int, onUpdate: (ValueAnimator) -> Unit) {
    ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
        duration = 300
        addUpdateListener { onUpdate(it) }
        start()
    }
}
