// Stand-in for LitePal's Kotlin extension saveAll (see org.litepal.LitePal): saves each model in turn.
package org.litepal.extension

import org.litepal.crud.LitePalSupport

/**
 * Unlike LitePal's saveAll, which saves the whole collection in one transaction and undoes it if
 * any save fails, this saves each model alone, so earlier saves stay when a later one fails.
 */
fun <T : LitePalSupport> Collection<T>.saveAll(): Boolean = map { it.save() }.all { it }
