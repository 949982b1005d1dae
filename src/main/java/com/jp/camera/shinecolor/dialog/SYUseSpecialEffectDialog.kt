/*
 * A plain Dialog subclass that adds nothing beyond its context constructor.
 */
package com.jp.camera.shinecolor.dialog

import android.app.Dialog
import android.content.Context

class SYUseSpecialEffectDialog(context: Context) : Dialog(context)
