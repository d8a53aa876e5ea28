/*
 * Binds a list of media messages into grid cells, showing each item's type badge and a preview
 * that is either a Lottie animation or an image. `convert` builds the shared Glide options on
 * first use, sets the badge, and then either plays a `.json` file through Lottie or hands off to
 * `displayImage`. `displayImage` chooses between the item's content Uri and its raw file path,
 * based on API level, all-files access and the view model's storage permission. WebP files get
 * their own loaders so animated frames keep playing.
 */
package com.cydalin.whatsapp.toios.display.file_display.adapter

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.cydalin.mobiletrans.ui.widget.RoundedCornerCenterCrop
import com.cydalin.wa.domain.model.profile.MsgStoreInfoBean
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.R
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Locale

class VideoListAdapter(private val toIOSBackupViewModel:A2IFindBackupViewModel) :
    BaseQuickAdapter<MsgStoreInfoBean, BaseViewHolder>(R.layout.to_ios_adapter_item_image_and_video) {
    /**
     * Mirror of the adapter's rows, kept in step by both the `dataItems` setter and
     * `addDataItems`.
     */
    private val dataList: MutableList<MsgStoreInfoBean> = ArrayList()
    var dataItems: List<MsgStoreInfoBean>
        get() = dataList
        set(value) {
            // Clearing before copying means the setter replaces the rows rather than appending;
            // assigning an empty list empties the grid.
            dataList.clear()
            dataList.addAll(value)
            this.setList(dataList)
        }
    private var roundedCorners: RoundedCornerCenterCrop? = null
    private var requestOptions: RequestOptions? = null
    fun addDataItems(datas: List<MsgStoreInfoBean>){
        // Appends to both the mirror list and the adapter's data, so the two lists keep the same
        // order.
        dataList.addAll(datas)
        addData(datas)
        // Rebinds every row, not just the appended range.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MsgStoreInfoBean) {
        // Built lazily because the corner radius comes from the item view's resources. Every later
        // load relies on these fields being non-null, which holds because `displayImage` is only
        // reached from here.
        if (roundedCorners == null) {
            roundedCorners =
                RoundedCornerCenterCrop(holder.itemView.resources.getDimension(R.dimen.dp_2).toInt())
        }
        if (requestOptions == null) {
            // Shared by every Glide load: rounded center crop, decoded at 300x300, with a fallback
            // image on error.
            requestOptions = RequestOptions.bitmapTransform(roundedCorners!!)
                .override(300, 300)
                .error(R.mipmap.to_ios_img_error)
        }

        val ivVideoPlay = holder.getView<ImageView>(R.id.ivVideoPlay)
        // Badge icon by media type: video, emoji, gif, sticker
        when (item.media_type) {
            3 -> {
                ivVideoPlay.visibility = View.VISIBLE
                ivVideoPlay.setImageResource(R.mipmap.icon_wuts_video)
            }
            20 -> {
                ivVideoPlay.visibility = View.VISIBLE
                ivVideoPlay.setImageResource(R.mipmap.icon_wuts_emoji)
            }
            13 -> {
                ivVideoPlay.visibility = View.VISIBLE
                ivVideoPlay.setImageResource(R.mipmap.icon_wuts_gif)
            }
            110 -> {
                ivVideoPlay.visibility = View.VISIBLE
                ivVideoPlay.setImageResource(R.mipmap.icon_wuts_sticker)
            }
            else -> {
                ivVideoPlay.visibility = View.GONE
            }
        }
        val ivData = holder.getView<ImageView>(R.id.ivData)
        val sdvData = holder.getView<SimpleDraweeView>(R.id.sdvData)
        val lottieAnimationView = holder.getView<LottieAnimationView>(R.id.lottieAnimationView)
        // Lottie files are played from disk, with the file path passed as the animation's cache
        // key. The two image views are hidden in this branch and shown again in the other, which
        // matters because row views are recycled.
        if(item.filePath.endsWith(".json")){
            ivData.visibility = View.GONE
            sdvData.visibility = View.GONE
            lottieAnimationView.visibility = View.VISIBLE
            try {
                lottieAnimationView.setAnimation(FileInputStream(item.filePath),item.filePath)
            } catch (e: FileNotFoundException) {
                lottieAnimationView.setImageResource(R.mipmap.to_ios_img_error)
            }
        }else{
            ivData.visibility = View.VISIBLE
            sdvData.visibility = View.VISIBLE
            lottieAnimationView.visibility = View.GONE
            sdvData.controller = null
            Glide.with(ivData.context).clear(ivData)
            displayImage(item, ivData, sdvData)
        }
    }
    private fun displayImage(dataBean: MsgStoreInfoBean, ivData: ImageView, sdvData: SimpleDraweeView){
        // On Android 11 and later without all-files access, raw file paths may be unreadable, so
        // this branch prefers the item's content Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            if (!toIOSBackupViewModel.hasStoragePermission()){
                if (!TextUtils.isEmpty(dataBean.fileUri)) {
                    // The lowercase check makes the match case-insensitive, so "clip.WEBP" also
                    // takes the Fresco path.
                    if (dataBean.filePath.lowercase(Locale.US).endsWith("webp")) {
                        // Fresco decodes the WebP at 200x200 and autoplays it if it is animated.
                        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(dataBean.fileUri))
                            .setResizeOptions(ResizeOptions(200,200))
                            .build()
                        val draweeController =
                            Fresco.newDraweeControllerBuilder()
                                .setAutoPlayAnimations(true)
                                .setOldController(sdvData.controller)
                                .setImageRequest(imageRequest)
                                .build()
                        sdvData.controller = draweeController
                    } else {
                        //Glide
                        Glide.with(ivData.context)
                            .load(Uri.parse(dataBean.fileUri))
                            .apply(requestOptions!!)
                            .error(R.mipmap.to_ios_img_error)
                            .into(ivData)
                    }
                } else {
                    // With no content Uri, the file path is tried anyway.
                    if (dataBean.filePath.lowercase(Locale.US).endsWith("webp")) {
                        loadWebpByFilePath(dataBean.filePath, ivData)
                    } else {
                        loadImageByFilePath(dataBean.filePath, ivData)
                    }
                }
            }else{
                // The storage permission is granted, so direct file paths are used.
                if (dataBean.filePath.lowercase(Locale.US).endsWith("webp")) {
                    loadWebpByFilePath(dataBean.filePath, ivData)
                } else {
                    loadImageByFilePath(dataBean.filePath, ivData)
                }
            }

        } else {
            // This covers API levels below 30, or apps that already have all-files access.
            if (dataBean.filePath.lowercase(Locale.US).endsWith("webp")) {
                loadWebpByFilePath(dataBean.filePath, ivData)
            } else {
                loadImageByFilePath(dataBean.filePath, ivData)
            }
        }
    }

    private fun loadWebpByFilePath(
        filePath: String,
        ivData: ImageView
    ) {
        // The same CenterInside is applied to static bitmaps and, through
        // `WebpDrawableTransformation`, to each animated WebP frame. Being optional, it is skipped
        // for resource types it does not support.
        val transformation: Transformation<Bitmap> = CenterInside()
        Glide.with(ivData.context)
            .load("file://$filePath")
            .optionalTransform(transformation)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
            .apply(requestOptions!!)
            .error(R.mipmap.to_ios_img_error)
            .into(ivData)
    }

    private fun loadImageByFilePath(filePath: String, ivData: ImageView ) {
        // Uses the same shared options as the Uri branch, so results from a file path and from a
        // content Uri look alike.
        Glide.with(ivData.context)
            .load("file://$filePath")
            .apply(requestOptions!!)
            .error(R.mipmap.to_ios_img_error)
            .into(ivData)
    }
}
