/*
 * Runs the held query in an immediate transaction and returns its result as a set, or an empty set
 * when resolveSymbol() is true or an SQLException is thrown.
 */
package com.motorola.mobiledesktop

import android.database.SQLException

class SetQueryCoroutine(
    val query: AvatarHolder
) {
    suspend operator fun invoke(insertQuery: SymbolResolver): Set<*> {
        if (insertQuery.resolveSymbol()) {
            return emptySet<Any?>()
        }
        return try {
            insertQuery.withTransaction(TransactionMode.IMMEDIATE, ArgBoundAdapter(query, null)) as Set<*>
        } catch (e: SQLException) {
            emptySet<Any?>()
        }
    }
}
