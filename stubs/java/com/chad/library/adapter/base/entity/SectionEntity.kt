/*
 * Stand-in for the adapter library's section item: a row is a header or an ordinary item.
 */
package com.chad.library.adapter.base.entity

interface SectionEntity {
    val isHeader: Boolean
}
