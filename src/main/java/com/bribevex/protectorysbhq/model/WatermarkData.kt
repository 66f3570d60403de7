package com.bribevex.protectorysbhq.model

/**
 * Has no members, so every instance carries no state.
 */
class WatermarkData{
}
