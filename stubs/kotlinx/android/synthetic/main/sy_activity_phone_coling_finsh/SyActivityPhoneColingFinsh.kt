// Replacement for what the Kotlin Android Extensions plugin generates for this layout: the plugin
// can't run with this Kotlin. Only the views the activity uses.
package kotlinx.android.synthetic.main.sy_activity_phone_coling_finsh

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jp.camera.shinecolor.R

val Activity.rl_top: RelativeLayout get() = findViewById(R.id.rl_top)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_tip: TextView get() = findViewById(R.id.tv_tip)
val Activity.tv_tem: TextView get() = findViewById(R.id.tv_tem)
val Activity.iv_tip: ImageView get() = findViewById(R.id.iv_tip)
