/*
 * Holds one main tab; equality and hashing use only id, so two tabs with the same id match
 * whatever their icon, title, badge count or new flag.
 */
package com.zenvevio.free.lucky.step.base.entity

import android.graphics.drawable.Drawable

data class MainTabBean(
    var id: Int,
    var icon: Drawable?,
    var title: String
) {
    var reDotNumber: Int = 0
    var showNew: Boolean = false

    override fun equals(other: Any?): Boolean {
        val old = other as? MainTabBean ?: return false
        return id == old.id
    }

    override fun hashCode(): Int {
        return id
    }
}
