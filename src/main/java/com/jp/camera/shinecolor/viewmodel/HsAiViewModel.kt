/*
 * Declares a BaseViewModel subclass that receives an HsRepository as a plain constructor
 * parameter.
 */
package com.jp.camera.shinecolor.viewmodel

import com.jp.camera.shinecolor.viewmodel.base.BaseViewModel
import app.di.file.core.HsRepository

class HsAiViewModel(hsRepository: HsRepository) : BaseViewModel()
