/*
 * Shows the items of one media type, or of one album within it, from the shared
 * TypeSelectViewModel in a swipeable pager. Users can preview images, play videos and toggle the
 * selection of the current item. onCreate reads the type, album and start index from the
 * arguments, and onCreateView attaches an empty adapter plus a page listener. onActivityCreated
 * then fills the adapter from the view model, jumps to the start index and wires the select
 * button. mIndex is shared by the page listener, the select button and onSelectChange, which
 * redraws the check icon and the title.
 */
package com.cydalin.mobiletrans.ui.send.select

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.core.collect.FileItem
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.databinding.FragmentSelectImageDetailBinding
import com.cydalin.mobiletrans.databinding.SelectImageDetailItemBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleFragment
import java.io.File
import kotlin.jvm.JvmStatic

class MediaViewPagerSelectFragment : BaseTitleFragment() {
    private lateinit var mAdapter: ImageAdapter
    private var mType = ""
    private var mAlbum = ""
    /**
     * Zero-based position of the page on screen, first taken from ARG_INDEX and then updated on
     * every page change.
     */
    private var mIndex = 0
    /**
     * Group whose children fill the pager; its count is the total shown in the title.
     */
    private lateinit var mAllItem: SelectGroupItem
    private lateinit var viewModel: TypeSelectViewModel
    private lateinit var fragmentSelectImageBinding: FragmentSelectImageDetailBinding

    companion object {
        const val ARG_TYPE = "ARG_TYPE"
        const val ARG_ALBUM = "ARG_ALBUM"
        const val ARG_INDEX = "ARG_INDEX"

        /**
         * The index is the zero-based page to open on, and it is read back in onCreate.
         */
        @JvmStatic
        fun newInstance(type: String, album: String, index: Int) =
            MediaViewPagerSelectFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type)
                    putString(ARG_ALBUM, album)
                    putInt(ARG_INDEX, index)
                }
            }
    }


    /**
     * Each page's key object is its own root view, which isViewFromObject and destroyItem rely on.
     */
    inner class ImageAdapter(val mList: MutableList<SelectItem>) : PagerAdapter() {
        private var layoutInflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * Replaces the backing list's contents in place, then tells the pager to rebuild its
         * pages.
         */
        fun update(list: List<SelectItem>) {
            mList.clear()
            mList.addAll(list)
            notifyDataSetChanged()
        }

        fun getItem(position: Int): SelectItem {
            return mList[position]
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val item = mList[position]
            val inflate = SelectImageDetailItemBinding.inflate(layoutInflater)
            val imageView = inflate.imageView
            // Every item's value must be a FileItem, or this cast throws; its path feeds both the
            // Glide thumbnail and the VideoView.
            val file = File((item.value as FileItem).mPath)
            Glide.with(context!!).load(file).into(imageView)
            container.addView(inflate.root)
            // The play button is only made visible for the video type; otherwise it keeps the
            // layout's visibility.
            inflate.imagePlay.run {
                if (mType == TransferType.Video.type) {
                    visibility = View.VISIBLE
                }
            }
            // Every page loads the video path, but the thumbnail is shown first and the VideoView
            // only appears after play is tapped.
            inflate.videoView.setVideoPath(file.absolutePath)
            imageView.visibility = View.VISIBLE
            // The first tap swaps the thumbnail for the video. Later taps toggle pause and play,
            // keeping the play button visible only while paused.
            inflate.imagePlay.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    inflate.videoView.run {
                        visibility = View.VISIBLE
                        imageView.visibility = View.GONE
                        if (isPlaying) {
                            inflate.videoView.pause()
                            inflate.imagePlay.visibility = View.VISIBLE
                        } else {
                            inflate.imagePlay.visibility = View.GONE
                            inflate.videoView.start()
                        }
                    }
                }

            })
            // Tapping the video itself toggles pause and play the same way, without touching the
            // thumbnail.
            inflate.videoView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    inflate.videoView.run {
                        if (isPlaying) {
                            inflate.videoView.pause()
                            inflate.imagePlay.visibility = View.VISIBLE
                        } else {
                            inflate.imagePlay.visibility = View.GONE
                            inflate.videoView.start()
                        }
                    }
                }
            })
            inflate.videoView.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer?) {
                    KLog.d("setOnCompletionListener")
                }
            })
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // the completion listener is not called for it.
            inflate.videoView.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                    KLog.d("setOnErrorListener")
                    return true
                }
            })
            KLog.d("file.name = " + file.name)
            return inflate.root
        }

        override fun getCount(): Int {
            return mList.size
        }

        /**
         * obj is the root view returned by instantiateItem.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing string becomes the text "null" through toString, so only an explicitly empty
        // album selects the whole type.
        arguments?.let {
            mType = it.getString(ARG_TYPE).toString()
            mAlbum = it.getString(ARG_ALBUM).toString()
            mIndex = it.getInt(ARG_INDEX)
            KLog.d("$mType   $mAlbum")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        TransferType.getType(mType)
        fragmentSelectImageBinding = FragmentSelectImageDetailBinding.inflate(layoutInflater)
        mAdapter = ImageAdapter(arrayListOf())
        // The adapter starts empty and is filled in onActivityCreated, once the activity's view
        // model is available.
        fragmentSelectImageBinding.viewpager.adapter = mAdapter

        fragmentSelectImageBinding.viewpager.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mIndex = position
                onSelectChange()
                // Only pages currently attached to the pager are visited, so any video left
                // playing there is paused when the user swipes.
                fragmentSelectImageBinding.viewpager.children.forEach {
                    val videoView = it.findViewById<VideoView>(R.id.video_view)
                    if (videoView.isPlaying) {
                        videoView.pause()
                    }
                    if (mType == TransferType.Video.type) {
                        val imagePlay = it.findViewById<View>(R.id.image_play)
                        imagePlay.visibility = View.VISIBLE
                    }
                }
            }
        })
        return fragmentSelectImageBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar title depends on whether this device has the new-phone or old-phone role.
        val dTitle = if (ConstantInfo.isNewPhone()) {
            getString(R.string.phone_new_title)
        } else {
            getString(R.string.phone_old_title)
        }
        initToolBar(view, dTitle)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(activity!!).get(TypeSelectViewModel::class.java)
        // The view model's data must already be set, because a null value throws here.
        viewModel.getSelectData().value!!.forEach {
            if (it.mType.type == mType) {
                // An empty album takes the whole type group. Otherwise the nested group whose
                // bucket equals the album is used, and if several match, the last one wins.
                if (mAlbum.isEmpty()) {
                    mAllItem = it
                    mAdapter.update(it.mChildList)
                } else {
                    it.mChildList.forEach { child ->
                        if (child is SelectGroupItem) {
                            if (child.mBucket == mAlbum) {
                                mAllItem = child
                                mAdapter.update(child.mChildList)
                            }
                        }
                    }
                }
            }
        }

        // This runs after update so the index points at a real page; false jumps without
        // animation.
        fragmentSelectImageBinding.viewpager.setCurrentItem(mIndex, false)
        fragmentSelectImageBinding.selectAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Toggles the item on the current page, using mIndex as kept by the page listener.
                val item = mAdapter.getItem(mIndex)
                if (item.selected) {
                    item.changeSelected(false)
                } else {
                    item.changeSelected(true)
                }
                onSelectChange()
            }
        })
        // The first redraw needs mAllItem to have been set by the loop above, or the lateinit
        // access throws.
        onSelectChange()
    }


    /**
     * Shows the check icon for the current item and a position title made from mIndex and
     * mAllItem's count.
     */
    fun onSelectChange() {
        val item = mAdapter.getItem(mIndex)
        fragmentSelectImageBinding.selectAll.setImageResource(
            if (item.selected) {
                R.mipmap.ic_check_on_select
            } else {
                R.mipmap.unselect_grid
            }
        )
        // Example: on the first page of a 12-item group, mIndex 0 gives the arguments 1 and 12.
        val string = getString(
            R.string.selected_image_title,
            mIndex + 1,
            mAllItem.count
        )
        setTitle(string)
    }
}
