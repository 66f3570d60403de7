/*
 * Pairs an image resource id with a display text, compared by value.
 */
package com.bribevex.protectorysbhq.model

data class ItemData(val imageResId: Int, val text: String)
