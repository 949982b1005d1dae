// SmartRefreshLayout 1.x is not served: its names hand on to 2.x (refresh-layout-kernel).
package com.scwang.smartrefresh.layout

typealias SmartRefreshLayout = com.scwang.smart.refresh.layout.SmartRefreshLayout
