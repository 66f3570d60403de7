/*
 * Keyed switch entry; only the nullable content can change after creation.
 */
package com.bribevex.protectorysbhq.model

data class SwitchItem(val key:String, val switchState:Boolean, val title:String, var content:String?)
