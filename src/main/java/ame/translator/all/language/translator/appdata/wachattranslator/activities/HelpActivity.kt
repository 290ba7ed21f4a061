package ame.translator.all.language.translator.appdata.wachattranslator.activities

import ame.translator.all.language.translator.R

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * A help page on how to enable and use the chat translator.
 */
class HelpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        findViewById<android.view.View>(R.id.imgBack).setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(v: android.view.View?) {
                onBackPressed()
            }
        })
    }
}
