/*
 * Names of the animations (in assets) that the crypt15 guides play for each step.
 */
package com.cydalin.whatsapp.toios.backup.adapters

object LottieAnimationFileUtils {

    fun getStep1JsonFile() = "lottie/crypt15_step1.json"

    fun getStep2JsonFile() = "lottie/crypt15_step2.json"

    fun getStep41JsonFile() = "lottie/crypt15_step4_1.json"

    fun getStep42JsonFile() = "lottie/crypt15_step4_2.json"
}
