package com.lenovo.filestation.mvi.ui.page

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.motorola.mobiledesktop.DataBindingUtil
import com.motorola.mobiledesktop.PositionedCache

/**
 * An activity laid out by data binding: onCreate sets the layout named by [getDataBindingConfig] as
 * the content, with this activity as the binding's lifecycle owner, and binds the state and the
 * extra binding parameters.
 */
abstract class BaseActivity : AppCompatActivity() {

    protected var binding: ViewDataBinding? = null

    /** Layout id, state variable id and state, and extra variables in its cache. */
    protected abstract fun getDataBindingConfig(): PositionedCache

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = getDataBindingConfig()
        val newBinding: ViewDataBinding = DataBindingUtil.bindActivity(this, config.first)
        newBinding.lifecycleOwner = this
        newBinding.setVariable(config.second, config.listener)
        val params = config.cache
        for (i in 0 until params.size()) {
            newBinding.setVariable(params.keyAt(i), params.valueAt(i))
        }
        binding = newBinding
    }
}
