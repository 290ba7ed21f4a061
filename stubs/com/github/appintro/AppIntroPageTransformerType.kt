/*
 * Stand-in for com.github.appintro (AppIntro), which no registry here serves: the kinds of page
 * animation an intro can use. Only Flow is used here.
 */
package com.github.appintro

import android.view.View
import androidx.viewpager.widget.ViewPager

sealed class AppIntroPageTransformerType {

    /** Pages turn about their vertical axis as they slide, like cards in a flow. */
    object Flow : AppIntroPageTransformerType()

    internal fun transformer(): ViewPager.PageTransformer = when (this) {
        Flow -> ViewPager.PageTransformer { page: View, position: Float ->
            page.rotationY = if (position in -1f..1f) position * -30f else 0f
        }
    }
}
