/*
 * Holds an empty WatermarkData class next to top-level string key constants, most of whose values
 * are simply their own names in lower case.
 */
package com.bribevex.protectorysbhq.model

class WatermarkData{
}

const val DATE = "date"
const val TIME = "time"
const val LOCATION = "location"
const val TIANQI = "tianqi"
const val JINWEIDU:String = "jinweidu"
const val ADD:String = "add"
const val BEIZHU:String = "beizhu"

const val XUNJIANQUYU = "xunjianquyu"
const val DANWEIMINGCHENG = "danweimingcheng"
//巡检区域人员
const val XUNJIANNREN = "xunjianren"
//巡查人员
const val XUNCHAREN = "xuncharen"
/**
 * JIJIANNREN, JIJIANNREDIANHUA and XUNJIANNREN do not match their values letter for letter, so
 * code that compares keys must use the string value.
 */
const val JIJIANNREN = "jijianren"
const val JIJIANNREDIANHUA = "jijianrendianhua"

const val KUAIDIYUANMINGCHENG = "kuaidiyuanmingcheng"
const val SHOUJIREN = "shoujiren"
const val SHOUJIRENDIANHUA = "shoujirendianhua"

const val WEIXIUREN = "weixiuren"
const val WEIXIUNEIRONG = "weixiuneirong"

const val JIAZHENGRENYUAN = "jiazhengrenyuan"

const val SHIGONGQUYU= "shigongquyu"
//施工人员
const val SHIGONGREN= "shigongren"
const val SHIGONGNEIRONG= "shigongneirong"

//巡查主题
const val XUNCHAZHUTI = "xunchazhuti"
