package com.jp.camera.shinecolor.model

/** A brain teaser from the list server; showAnswer is set once the user reveals it. */
class BrainsBean(val quest: String?, val result: String?) {
    var showAnswer = false
}

class BrainsList(val list: MutableList<BrainsBean>?)

/** One page of the list server's answer. */
class BrainsResponse(val msg: String?, val result: BrainsList)
