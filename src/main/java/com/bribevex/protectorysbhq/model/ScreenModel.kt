/*
 * Four screen options, SCREEN_3_4, SCREEN_9_16, SCREEN_1_1 and SCREEN_Full, with no fields.
 */
package com.bribevex.protectorysbhq.model

enum class ScreenModel {
    SCREEN_3_4,
    SCREEN_9_16,
    SCREEN_1_1,
    SCREEN_Full,
}
