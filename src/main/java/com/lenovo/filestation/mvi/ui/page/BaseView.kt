package com.lenovo.filestation.mvi.ui.page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.motorola.mobiledesktop.DataBindingUtil
import com.motorola.mobiledesktop.PositionedCache

/**
 * A view page laid out by data binding. The subclass calls [inflate] from its init block, after its
 * own fields are set: the layout named by [getDataBindingConfig] is inflated into this view, the
 * state and the extra binding parameters are bound, then [onInflateFinish], [initView], [onInput]
 * and [onOutput] run in that order.
 */
abstract class BaseView<B : ViewDataBinding>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** The binding of the inflated layout; null until [inflate] ran. */
    protected var binding: B? = null

    /** Layout id ([PositionedCache.first]), state variable id and state, and extra variables in its cache. */
    protected abstract fun getDataBindingConfig(): PositionedCache

    protected abstract fun initView()

    protected open fun onInflateFinish() {
    }

    /** Wires the inputs: listeners of the views and adapters. */
    protected open fun onInput() {
    }

    /** Subscribes to the dispatchers whose results the page shows. */
    protected open fun onOutput() {
    }

    protected fun inflate() {
        val config = getDataBindingConfig()
        val newBinding: B = DataBindingUtil.inflateBinding(LayoutInflater.from(context), config.first, this, true)
        newBinding.setVariable(config.second, config.listener)
        val params = config.cache
        for (i in 0 until params.size()) {
            newBinding.setVariable(params.keyAt(i), params.valueAt(i))
        }
        binding = newBinding
        onInflateFinish()
        initView()
        onInput()
        onOutput()
    }
}
