/*
 * Shows one media file as a page: a preview image, a video that plays over it, or an animation for
 * ".json" files. newInstance packs path, URI, video flag and media type into the arguments,
 * initView reads them back, and initData runs loadData, which loads the preview, picks the video
 * source and wires the listeners. Play state lives in isPlaying and isFirstPlay: videoPlay starts
 * or pauses, and videoOnPause resets both flags and brings the preview back. When the device is on
 * Android 11 or later, lacks all-files access and storage permission, and a URI was given, the URI
 * is read instead of the file path.
 */
package com.cydalin.whatsapp.toios.display.file_display

import android.graphics.ImageDecoder
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.viewModels

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.ViewSelectImageDetailItemBinding
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainViewModel
import com.cydalin.widget3.toast.Toaster

import java.io.FileInputStream
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * A fragment that is also its own CoroutineScope, whose context is built from job, the IO
 * dispatcher and handler.
 */
class ImageOrVideoFragment2 : BaseFragment<ViewSelectImageDetailItemBinding>(), CoroutineScope {

    companion object {
        @JvmStatic
        fun newInstance(filePath: String?, fileUri: String?, isVideo: Boolean, mediaType: Int): ImageOrVideoFragment2 {
            return ImageOrVideoFragment2().apply {
                arguments = Bundle().apply {
                    putString("filePath", filePath ?: "")
                    putString("fileUri", fileUri ?: "")
                    putBoolean("isVideo", isVideo)
                    putInt("mediaType", mediaType)
                }
            }
        }
    }

    /**
     * Only setUserVisibleHint stores this value, and loadData reads it once; a hint that arrives
     * after loadData does not start playback by itself.
     */
    private var isPageVisibleToUser = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isPageVisibleToUser = isVisibleToUser
    }

    /**
     * Pauses before super, so the video stops and the preview returns whenever the page leaves the
     * foreground.
     */
    override fun onPause() {
        videoOnPause()
        super.onPause()
    }

    private var filePath: String = ""
    private var fileUri: String = ""
    /**
     * The default of 1 matches the fallback used in initView.
     */
    private var mediaType: Int = 1

    /**
     * Starts true and is set true again by videoOnPause; a prepared callback does its setup only
     * while this is true, then clears it.
     */
    private var isFirstPlay = true
    private var isVideo = false
    /**
     * Set true by the first rendered frame and false by videoOnPause; videoPlay checks it together
     * with videoView.isPlaying to choose start or pause.
     */
    private var isPlaying = false

    /**
     * Swallows every uncaught exception from coroutines launched in this scope.
     */
    private val handler = CoroutineExceptionHandler { _, _ -> }
    /**
     * A SupervisorJob, so a failing child coroutine does not cancel its siblings.
     */
    var job: Job = SupervisorJob()


    private val transferMainViewModel: A2ITransferDataMainViewModel by viewModels()


    var TAG = ""
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO + handler


    override fun initView() {
        arguments?.let {
            // These defaults mirror the values newInstance stores.
            mediaType = it.getInt("mediaType", 1)
            filePath = it.getString("filePath", "")
            fileUri = it.getString("fileUri", "")
            isVideo = it.getBoolean("isVideo", false)
        }

        // Changes the pixel format of the whole hosting window, not just this page.
        activity?.window?.setFormat(PixelFormat.TRANSLUCENT)


    }

    override fun initData() {

        loadData()

    }

    private fun loadData() {


        // The preview is loaded first so something shows while the video is still unprepared.
        displayImage(binding.imageView)

        if (isVideo) {
            binding.imagePlay.visibility = View.VISIBLE
        }

        // Media type 13 starts playing as soon as the page is shown
        if (isPageVisibleToUser && !binding.videoView.isPlaying) {
            if (isFirstPlay) {
                if (isVideo && mediaType == 13) {
                    videoPlay()
                }
            }
        }


        // Without all-files access the video is read through its content URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager() && !transferMainViewModel.hasStoragePermission() && !TextUtils.isEmpty(fileUri)) {
            binding.videoView.setVideoURI(Uri.parse(fileUri))
        } else {
            binding.videoView.setVideoPath(filePath)
        }
        binding.imageView.visibility = View.VISIBLE
        binding.imageWrapper.visibility = View.VISIBLE

        // The play button and a tap on the video both go through videoPlay, which starts or pauses
        // depending on the current state.
        binding.imagePlay.setOnClickListener {
            videoPlay()
            ClickTracker.trackViewOnClick(it)
        }

        binding.imageItem.setOnClickListener { ClickTracker.trackViewOnClick(it) }

        binding.imageView.setOnClickListener {
            ClickTracker.trackViewOnClick(it)
        }
        binding.videoView.setOnClickListener {
            videoPlay()
            ClickTracker.trackViewOnClick(it)
        }


        // Does its setup only when isFirstPlay is true, so a second prepare does not install the
        // listeners again.
        binding.videoView.setOnPreparedListener { mp ->

            if (isFirstPlay) {

                isFirstPlay = false
                KLog.d(TAG, "==========OnPrepared")

                // Looping means playback never reaches an end, so the completion listener below
                // only logs.
                mp.isLooping = true

                // Returns true only for the first rendered frame, marking that event as handled;
                // every other info code returns false.
                mp.setOnInfoListener { p0, what, p2 ->
                    KLog.d(TAG, "==========$what")
                    when (what) {
                        MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                            binding.videoView.setBackgroundColor(requireContext().getColor(R.color.wutsapper_transparency))
                            isPlaying = true

                            // The view and layout changes are switched to the main dispatcher
                            // because they touch views.
                            launchOnIo {
                                withContext(Dispatchers.Main) {
                                    binding.imageView.visibility = View.GONE
                                    binding.imageWrapper.visibility = View.GONE

                                    // Stretches the video to full width, undoing the 2×2 shrink
                                    // that videoOnPause applies.
                                    val layoutParams: RelativeLayout.LayoutParams =
                                        binding.videoView.layoutParams as RelativeLayout.LayoutParams
                                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
                                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                                    binding.videoView.layoutParams = layoutParams
                                    binding.videoView.requestFocus()
                                    binding.videoView.requestLayout()
                                }
                            }
                            true
                        }

                        else -> {
                            false
                        }
                    }

                }

            }
        }

        binding.videoView.setOnCompletionListener {
            KLog.d("setOnCompletionListener")

        }



        // Returning true marks the error as handled, so VideoView neither shows its own error
        // dialog nor calls the completion listener.
        binding.videoView.setOnErrorListener { mp, what, extra ->

            KLog.d("setOnErrorListener")
            videoOnPause()
            Toaster.show(getString(R.string.play_video_fail))
            true
        }

        // For a ".json" path the video and preview are hidden, and the animation view reads the
        // file from a stream it opens here, cached under the path.
        if (filePath.endsWith(".json")) {

            binding.imagePlay.visibility = View.GONE
            binding.videoView.visibility = View.GONE
            binding.imageWrapper.visibility = View.GONE

            binding.lottieAnimationView.visibility = View.VISIBLE
            val stream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager() && !transferMainViewModel.hasStoragePermission() && !TextUtils.isEmpty(fileUri)) {
                requireContext().contentResolver.openInputStream(Uri.parse(fileUri))
            } else {
                FileInputStream(filePath)
            }
            stream?.let { binding.lottieAnimationView.setAnimation(it, filePath) }

        }

    }


    /**
     * Does anything only for videos: it starts playback when nothing is playing and otherwise
     * pauses. If start throws, a toast is shown.
     */
    private fun videoPlay() {

        if(binding.videoView == null) {
            return
        }

        if (isVideo) {
            // Example: on the first tap both flags are false, so playback starts; after the first
            // frame sets isPlaying, the next tap pauses.
            if (!binding.videoView.isPlaying && !isPlaying) {
                binding.imagePlay.visibility = View.GONE
                binding.videoView.visibility = View.VISIBLE

                try {
                    binding.videoView.start()
                } catch (e: Exception) {
                    Toaster.show(getString(R.string.play_video_fail))
                }

            } else {
                videoOnPause()
            }
        }

    }


    /**
     * Resets both flags before the view check, so the next prepared callback does its setup again
     * and the next tap starts playback.
     */
    private fun videoOnPause() {
        isPlaying = false
        isFirstPlay = true


        if(binding.videoView == null){
            return
        }

        binding.imageView.visibility = View.VISIBLE
        binding.imageWrapper.visibility = View.VISIBLE
        binding.videoView.visibility = View.GONE

        if (isVideo) {
            binding.videoView.pause()
            binding.imagePlay.visibility = View.VISIBLE
            // Shrink the paused video so the preview image stays in front
            val layoutParams =
                binding.videoView.layoutParams as RelativeLayout.LayoutParams
            // The paused video is shrunk to 2×2 pixels rather than removed, so its layout can
            // later be restored to full width.
            layoutParams.width = 2
            layoutParams.height = 2
            binding.videoView.layoutParams = layoutParams
        }
    }


    private fun displayImage(ivData: ImageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager() && !transferMainViewModel.hasStoragePermission() && !TextUtils.isEmpty(fileUri)) {
            if (!TextUtils.isEmpty(fileUri)) {
                // The WebP test looks at filePath even when loading from the URI, and lowercases
                // with Locale.US so that "PIC.WEBP" also matches.
                if (filePath.lowercase(Locale.US).endsWith("webp")) {
                    // On Android 12 and later, ImageDecoder can return an animated drawable for
                    // animated WebP, so it is started when it is Animatable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        try {
                            val source = ImageDecoder.createSource(ivData.context.contentResolver, Uri.parse(fileUri))
                            val drawable = ImageDecoder.decodeDrawable(source)
                            ivData.setImageDrawable(drawable)
                            if (drawable is Animatable) {
                                drawable.start()
                            }
                        } catch (e: Exception) {
                            // If decoding fails, Glide loads the URI instead, with a WebP
                            // transformation so animated frames are also scaled center-inside.
                            val centerInside = CenterInside()

                            Glide.with(ivData).load(Uri.parse(fileUri)).dontAnimate().optionalTransform(
                                WebpDrawable::class.java, WebpDrawableTransformation(centerInside)).error(
                                R.mipmap.to_ios_img_error).into(ivData)
                        }

                    } else {
                        val centerInside = CenterInside()

                        Glide.with(ivData).load(Uri.parse(fileUri)).dontAnimate().optionalTransform(
                            WebpDrawable::class.java, WebpDrawableTransformation(centerInside)).error(
                            R.mipmap.to_ios_img_error).into(ivData)
                    }
                } else {
                    Glide.with(ivData).load(Uri.parse(fileUri)).dontAnimate()
                        .error(R.mipmap.to_ios_img_error).into(ivData)
                }





            } else {

                if (filePath.lowercase(Locale.US).endsWith("webp")) {
                    val centerInside = CenterInside()
                    // Applies center-inside to static bitmaps and, through
                    // WebpDrawableTransformation, to animated WebP frames as well.
                    Glide.with(ivData).load("file://${filePath}").dontAnimate()
                        .optionalTransform(centerInside).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(centerInside)).error(
                            R.mipmap.to_ios_img_error).into(ivData)
                } else {
                    Glide
                        .with(ivData)
                        .load("file://${filePath}")
                        .error(R.mipmap.to_ios_img_error).into(ivData)
                }

            }

        } else {
            if (filePath.lowercase(Locale.US).endsWith("webp")) {
                val centerInside = CenterInside()

                // Loads with the view's context rather than the view itself, so Glide ties this
                // request to that context's lifecycle.
                Glide.with(ivData.context).load("file://${filePath}").dontAnimate()
                    .optionalTransform(centerInside).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(centerInside)).error(
                        R.mipmap.to_ios_img_error).into(ivData)
            } else {
                Glide
                    .with(ivData.context)
                    .load("file://${filePath}").dontAnimate()
                    .error(R.mipmap.to_ios_img_error).into(ivData)
            }

        }
    }


}
