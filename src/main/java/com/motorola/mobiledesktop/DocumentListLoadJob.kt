package com.motorola.mobiledesktop

import com.motorola.luceneandroid.DocumentListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Runs on the IO dispatcher. With extraction disabled, it only yields and loads nothing.
 */
suspend fun DocumentListActivity.documentListLoadJob(): List<Document2> =
    withContext(Dispatchers.IO) {
        if (isFeatureDocExtractionEnabled()) {
            getResult()
        } else {
            yield()
            emptyList()
        }
    }
