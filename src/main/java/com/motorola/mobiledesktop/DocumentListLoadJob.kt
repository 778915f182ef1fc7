package com.motorola.mobiledesktop

import com.motorola.luceneandroid.DocumentListActivity

/**
 * Runs on the IO dispatcher. With extraction disabled, it only yields and loads nothing.
 */
suspend fun DocumentListActivity.documentListLoadJob() =
    runWithContext(context = IoDispatcher.INSTANCE, block = {
        if (isFeatureDocExtractionEnabled()) {
            getResult()
        } else {
            yield()
        }
    })
