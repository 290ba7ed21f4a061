/*
 * Stand-in for com.github.appintro (AppIntro), which no registry here serves: one slide of an
 * intro, an image, built in code. The app passes no title, description, colour or font.
 */
package com.github.appintro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment

class AppIntroFragment : Fragment() {

    companion object {
        private const val ARG_IMAGE = "image_drawable"

        /** A slide showing the image; the other parameters are taken as the app passes them and unused. */
        fun newInstance(
            title: CharSequence?,
            description: CharSequence?,
            imageDrawable: Int,
            backgroundColor: Int,
            titleColor: Int,
            descriptionColor: Int,
            titleTypefaceFontRes: Int,
            descriptionTypefaceFontRes: Int
        ): AppIntroFragment {
            val fragment = AppIntroFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_IMAGE, imageDrawable) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(requireContext())
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setImageResource(requireArguments().getInt(ARG_IMAGE))
        return image
    }
}
