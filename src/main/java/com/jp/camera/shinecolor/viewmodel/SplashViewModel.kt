/*
 * Takes a CompressionService parameter without storing it and adds no members.
 */
package com.jp.camera.shinecolor.viewmodel

import app.di.file.CompressionService
import com.jp.camera.shinecolor.viewmodel.base.BaseViewModel

class SplashViewModel(compressionService: CompressionService) : BaseViewModel()
