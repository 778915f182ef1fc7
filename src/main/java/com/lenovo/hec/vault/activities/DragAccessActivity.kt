/*
 * Opens an activity whose window is shrunk to a single pixel at the top-left corner, with no
 * content set; it only logs its creation and destruction.
 */
package com.lenovo.hec.vault.activities

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import com.lenovo.hec.vault.utils.FSLog

class DragAccessActivity : Activity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FSLog.d(TAG, "onCreate DragAccessActivity")

        window.apply {
            setGravity(Gravity.START or Gravity.TOP)
            val params = attributes
            params.x = 0
            params.y = 0
            // A 1 by 1 size at offset 0,0 keeps the window present while covering almost nothing.
            params.width = 1
            params.height = 1
            attributes = params
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FSLog.d(TAG, "onDestroy DragAccessActivity")
    }

    companion object {
        private const val TAG = "DragAccessActivity"
    }


}
