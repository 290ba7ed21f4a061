/*
 * Stand-in for com.github.appintro (AppIntro), which no registry here serves: one slide of an
 * intro, an image with an optional title and description, built in code.
 */
package com.github.appintro

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

class AppIntroFragment : Fragment() {

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_IMAGE = "image_drawable"
        private const val ARG_BG_COLOR = "bg_color"
        private const val ARG_TITLE_COLOR = "title_color"
        private const val ARG_DESC_COLOR = "desc_color"
        private const val ARG_TITLE_TYPEFACE = "title_typeface_res"
        private const val ARG_DESC_TYPEFACE = "desc_typeface_res"

        /** A slide; zero for a colour or font resource keeps the default, zero for the image shows none. */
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
            fragment.arguments = Bundle().apply {
                putCharSequence(ARG_TITLE, title)
                putCharSequence(ARG_DESCRIPTION, description)
                putInt(ARG_IMAGE, imageDrawable)
                putInt(ARG_BG_COLOR, backgroundColor)
                putInt(ARG_TITLE_COLOR, titleColor)
                putInt(ARG_DESC_COLOR, descriptionColor)
                putInt(ARG_TITLE_TYPEFACE, titleTypefaceFontRes)
                putInt(ARG_DESC_TYPEFACE, descriptionTypefaceFontRes)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        if (args.getInt(ARG_BG_COLOR) != 0) {
            root.setBackgroundColor(args.getInt(ARG_BG_COLOR))
        }
        args.getCharSequence(ARG_TITLE)?.let {
            root.addView(text(it, args.getInt(ARG_TITLE_COLOR), args.getInt(ARG_TITLE_TYPEFACE), 24f))
        }
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        if (args.getInt(ARG_IMAGE) != 0) {
            image.setImageResource(args.getInt(ARG_IMAGE))
        }
        root.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        args.getCharSequence(ARG_DESCRIPTION)?.let {
            root.addView(text(it, args.getInt(ARG_DESC_COLOR), args.getInt(ARG_DESC_TYPEFACE), 16f))
        }
        return root
    }

    private fun text(value: CharSequence, color: Int, fontRes: Int, size: Float): TextView {
        val view = TextView(requireContext())
        view.text = value
        view.textSize = size
        view.gravity = Gravity.CENTER
        view.setTextColor(if (color != 0) color else Color.WHITE)
        if (fontRes != 0) {
            view.typeface = ResourcesCompat.getFont(requireContext(), fontRes)
        }
        return view
    }
}
