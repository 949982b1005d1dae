package com.jp.camera.shinecolor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jp.camera.shinecolor.ui.SYMainActivity
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): opens the launcher activity with the stand-in server up, writes
 * target/start.png of the screen and prints the texts shown. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : SYTestBase() {
    @Test
    fun start() {
        val main = launch(SYMainActivity::class.java).get()
        waitUntil { (main.findViewById<RecyclerView>(R.id.rcv_games).adapter?.itemCount ?: 0) > 0 }
        val root = main.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: target/start.png")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
