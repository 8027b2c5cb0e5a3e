package br.gov.sp.detran.consultas

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

/**
 * A 10 ms tween makes the animated transition almost instant.
 */
val animationSpec: TweenSpec<Float> = tween(10)
