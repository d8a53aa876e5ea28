/*
 * Turns raw numbers into fixed range labels for device space, transfer size, duration, speed and
 * connect time. Each when takes the first range that matches, so bounds decide ties, and negative
 * or too-large values fall through to the last branch.
 */
package com.cydalin.mobiletrans.common.utils

object TransInterval {


    fun getDeviceSpaceInterval(size: Int): String {

        // A negative size or any value from 257 up gives "256+".
        return when (size) {
            in 0..16 -> "0-16G"
            in 17..32 -> "16-32G"
            in 33..64 -> "32-64G"
            in 65..128 -> "64G-128G"
            in 129..256 -> "128G-256G"
            else -> "256+"
        }


    }
    fun getTransSpaceInterval(size: Int): String {

        // 10 lies in both of the first two ranges, and the first wins, so 10 gives "0-10M"; 101
        // gives "100M-300M".
        return when (size) {
            in 0..10 -> "0-10M"
            in 10..100 -> "10M-100M"
            in 101..300 -> "100M-300M"
            in 301..500 -> "300-500M"
            in 501..1024 -> "500M-1G"
            in 1025..2048 -> "1G-2G"
            in 2049..3072 -> "2G-3G"
            in 3073..4096 -> "3G-4G"
            in 4097..5120 -> "4G-5G"
            else -> "Other"
        }


    }

    fun getTransTimeInterval(time: Int): String {

        // 45 falls in 31..60 and gives "30s-1m"; 20000 gives "Other".
        return when (time) {
            in 0..30 -> "0-30s"
            in 31..60 -> "30s-1m"
            in 61..300 -> "1m-5m"
            in 301..600 -> "5m-10m"
            in 601..1800 -> "10m-30m"
            in 1801..3600 -> "30m-1h"
            in 3601..7200 -> "1h-2h"
            in 7201..10800 -> "2h-3h"
            in 10801..14400 -> "3h-4h"
            else-> "Other"
        }


    }

    fun getTransSpeed(time: Long): String {

        // 1500 falls in 1025..2048 and gives "1-2m/s"; a negative value gives "Other".
        return when (time) {
            in 0..512 -> "0-0.5m/s"
            in 513..1024 -> "0.5-1m/s"
            in 1025..2048 -> "1-2m/s"
            in 2049..3072 -> "2-3m/s"
            in 3073..4096 -> "3-4m/s"
            in 4097..5120 -> "4-5m/s"
            else -> "Other"
        }


    }

    fun getConnectTime(time:Int):String{
        return  when(time){
            in 0..10 -> "0-10s"
            in 11..20 -> "10-20s"
            in 21..30 -> "20-30s"
            else -> "Other"
        }
    }

}
