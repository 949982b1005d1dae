package com.jp.camera.shinecolor.ui.cooling

//手机cpu降温
data class SYPhoneCpuScanBean(var content:String ,var isComplate:Boolean)
