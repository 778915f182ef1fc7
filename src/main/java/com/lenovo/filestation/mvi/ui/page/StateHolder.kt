package com.lenovo.filestation.mvi.ui.page

import androidx.lifecycle.ViewModel

/**
 * Holds a page's observable UI state; the page binds it to its layout as the state variable, and it
 * outlives configuration changes as a ViewModel.
 */
open class StateHolder : ViewModel()
