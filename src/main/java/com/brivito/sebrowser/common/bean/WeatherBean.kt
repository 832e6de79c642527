package com.brivito.sebrowser.common.bean

/**
 * The weather response; nothing reads its fields.
 */
class WeatherBean
