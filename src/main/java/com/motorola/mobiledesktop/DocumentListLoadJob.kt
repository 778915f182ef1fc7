package com.motorola.mobiledesktop

import com.motorola.luceneandroid.DocumentListActivity
import kotlinx.coroutines.Dispatchers

/**
 * Runs on the IO dispatcher. With extraction disabled, it only yields and loads nothing.
 */
suspend fun DocumentListActivity.documentListLoadJob() =
    runWithContext(context = Dispatchers.IO, block = {
        if (isFeatureDocExtractionEnabled()) {
            getResult()
        } else {
            yield()
        }
    })
