/*
 * Shows media thumbnails in a sectioned list where headers show a date string and items show an
 * image plus a badge picked by media_type. Thumbnails normally load from the file path through
 * Glide; on Android 11 and later without all-files access or the view model's storage permission,
 * a content URI is used when present, with WebP going through Fresco into a separate drawee view.
 * Shared Glide options are built lazily in convert and reused by every loader.
 */
package com.cydalin.whatsapp.toios.display.file_display.adapter

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.cydalin.mobiletrans.ui.widget.RoundedCornerCenterCrop
import com.cydalin.wa.domain.model.profile.MsgStoreInfoBean
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.display.file_display.adapter.bean.MsgStoreInfoGroupBean
import java.util.Locale
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Entries flagged as headers inflate the header layout and go to convertHeader, others use the
 * item layout and go to convert; the view model is only asked whether storage permission is held.
 */
class ImageListAdapter(private val toIOSBackupViewModel: A2IFindBackupViewModel) : BaseSectionQuickAdapter<MsgStoreInfoGroupBean, BaseViewHolder>(R.layout.to_ios_adapter_item_image_and_video_header, R.layout.to_ios_adapter_item_image_and_video) {
    private val dataList: MutableList<MsgStoreInfoGroupBean> = mutableListOf()
    /**
     * Built once on the first convert: rounded center-crop, 300x300 decode size and an error
     * placeholder; the load helpers dereference it with !!, so they rely on convert having run
     * first.
     */
    private var requestOptions: RequestOptions? = null
    /**
     * The radius is the dp_2 dimension in pixels, truncated to Int, which needs a view's resources
     * and is why it is created lazily in convert.
     */
    private var roundedCorners: RoundedCornerCenterCrop? = null
    fun getDataItems(): List<MsgStoreInfoGroupBean> {
        return dataList
    }

    fun setDataItems(datas: List<MsgStoreInfoGroupBean>) {
        dataList.clear()
        dataList.addAll(datas)

        this.setList(dataList)
    }


    fun addDataItems(datas: List<MsgStoreInfoGroupBean>) {
        dataList.addAll(datas)
        addData(datas)

        notifyDataSetChanged()
    }

    override fun convertHeader(helper: BaseViewHolder, item: MsgStoreInfoGroupBean) {
        helper.setText(R.id.tvHeader, item.timestampStr)
    }

    override fun convert(holder: BaseViewHolder, item: MsgStoreInfoGroupBean) {
        if (roundedCorners == null) {
            roundedCorners = RoundedCornerCenterCrop(holder.itemView.resources.getDimension(R.dimen.dp_2).toInt())
        }
        if (requestOptions == null) {
            requestOptions = RequestOptions.bitmapTransform(roundedCorners!!).override(300, 300).error(R.mipmap.to_ios_img_error)
        }
        val msgStoreInfoBean = item.data
        val ivPlay = holder.getView<ImageView>(R.id.ivVideoPlay)
        // media_type values 3, 20, 13 and 110 each get their own badge over the thumbnail; any
        // other value hides it, so a reused holder never keeps an old badge.
        if (msgStoreInfoBean.media_type == 3) {
            ivPlay.visibility = View.VISIBLE
            ivPlay.setImageResource(R.mipmap.icon_wuts_video)
        } else if (msgStoreInfoBean.media_type == 20) {
            ivPlay.visibility = View.VISIBLE
            ivPlay.setImageResource(R.mipmap.icon_wuts_emoji)
        } else if (msgStoreInfoBean.media_type == 13) {
            ivPlay.visibility = View.VISIBLE
            ivPlay.setImageResource(R.mipmap.icon_wuts_gif)
        } else if (msgStoreInfoBean.media_type == 110) {
            ivPlay.visibility = View.VISIBLE
            ivPlay.setImageResource(R.mipmap.icon_wuts_sticker)
        } else {
            ivPlay.visibility = View.GONE
        }

        val ivData = holder.getView<ImageView>(R.id.ivData)
        val sdvData = holder.getView<SimpleDraweeView>(R.id.sdvData)
        // Both views are passed because the WebP content-URI path draws into sdvData while every
        // other path draws into ivData.
        displayImage(msgStoreInfoBean, ivData, sdvData)
    }

    private fun displayImage(dataBean: MsgStoreInfoBean, ivData: ImageView, sdvData: SimpleDraweeView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // R: Android 11
            if (!Environment.isExternalStorageManager() && !toIOSBackupViewModel.hasStoragePermission()) {
                // Without file access, prefer the content URI when there is one
                if (!TextUtils.isEmpty(dataBean.fileUri)) {
                    // The extension test reads filePath, e.g. a.WEBP matches after lower-casing,
                    // while the pixels come from fileUri; Fresco decodes at most 200x200 and plays
                    // animated WebP automatically.
                    if (dataBean.filePath.lowercase(Locale.US).endsWith("webp")) {
                        val resizeOptions = ResizeOptions(200, 200)
                        val imageRequest =
                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(dataBean.fileUri))
                                .setResizeOptions(resizeOptions)
                                .build()
                        // Passing the drawee's current controller lets Fresco reuse it when the
                        // holder is rebound instead of building a new one each time.
                        val setOldController = Fresco.newDraweeControllerBuilder()
                            .setAutoPlayAnimations(true)
                            .setOldController(sdvData.controller)
                            .setImageRequest(imageRequest)
                            .build()
                        sdvData.controller = setOldController
                        Glide.with(UIUtils.getContext()).clear(ivData)
                    } else {
                        // Non-WebP content URIs go through Glide with the shared rounded 300x300
                        // options into ivData.
                        sdvData.controller = null
                        Glide.with(UIUtils.getContext())
                            .load(Uri.parse(dataBean.fileUri))
                            .apply(requestOptions!!).error(R.mipmap.to_ios_img_error).into(ivData)
                    }

                } else {
                    sdvData.controller = null
                    if (dataBean.filePath.lowercase(Locale.US).endsWith("webp")) {
                        loadWebpByFilePath(dataBean.filePath, ivData)
                    } else {
                        loadImageByFilePath(dataBean.filePath, ivData)
                    }
                }
            } else {
                // With all-files access or storage permission, and on versions before Android 11,
                // the file path is read directly.
                sdvData.controller = null
                if (dataBean.filePath.lowercase(Locale.US).endsWith("webp")) {
                    loadWebpByFilePath(dataBean.filePath, ivData)
                } else {
                    loadImageByFilePath(dataBean.filePath, ivData)
                }
            }
        } else {
            sdvData.controller = null
            if (dataBean.filePath.lowercase(Locale.US).endsWith("webp")) {
                loadWebpByFilePath(dataBean.filePath, ivData)
            } else {
                loadImageByFilePath(dataBean.filePath, ivData)
            }
        }
    }

    /**
     * CenterInside is set for plain bitmaps and, through WebpDrawableTransformation, for animated
     * WebP frames; optionalTransform skips a transformation whose resource type does not match
     * instead of failing.
     */
    private fun loadWebpByFilePath(filePath: String, ivData: ImageView) {
        val centerInside: Transformation<Bitmap> = CenterInside()
        Glide.with(UIUtils.getContext())
            .load("file://$filePath")
            .optionalTransform(centerInside)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(centerInside))
            .apply(requestOptions!!).error(R.mipmap.to_ios_img_error).into(ivData)
    }

    private fun loadImageByFilePath(filePath: String, ivData: ImageView) {
        Glide.with(UIUtils.getContext())
            .load("file://$filePath")
            .apply(requestOptions!!).error(R.mipmap.to_ios_img_error).into(ivData)
    }


}
