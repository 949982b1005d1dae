package com.jp.camera.shinecolor.model

/** What the user writes and how to reach them. */
class SYFeedback(val content: String, val contact: String)
