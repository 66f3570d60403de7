/*
 * Three flash modes, OFF, ON and AUTO, each carrying no fields.
 */
package com.bribevex.protectorysbhq.model

enum class FlashModel(
) {
    OFF,
    ON,
    AUTO
}
