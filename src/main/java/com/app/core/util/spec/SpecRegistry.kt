package com.app.core.util.spec

object SpecRegistry {
    /** The app's shared state; temperature is the battery's, in whole degrees Celsius. */
    object Battery {
        var temperature: Double = 0.0
    }
}
