/*
 * Binds contact rows into a list item that shows the phone number, the display name, an avatar, an
 * alphabet group header and divider lines. While a search term is set, the matching part of the
 * number and name is drawn in the primary colour. setSearchWord only stores the term, so the owner
 * must refresh the list for rows to show it. setVisibilityWord marks one letter group as current:
 * its header is drawn in full colour, other headers are faded, and only the header rows of the old
 * and new groups are redrawn.
 */
package com.cydalin.whatsapp.toios.display.contacts

import android.graphics.BitmapFactory
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cydalin.mobiletrans.ui.widget.RoundedCornerCenterCrop
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.display.contacts.data.bean.TRawContact
import mt.cydalin.baselibrary.utils.UIUtils

class CalendarAdapter : BaseQuickAdapter<TRawContact, BaseViewHolder>(
    R.layout.wuts_to_ios_adapter_item_contacts,
    null
) {

    /**
     * Built on the first bind and reused for every row, so all avatars share one 48dp rounded-crop
     * transform.
     */
    private var roundedCorners: RoundedCornerCenterCrop? = null
    private var requestOptions: RequestOptions? = null
    /**
     * Empty means no group has been chosen yet; getVisibilityWord then falls back to the first
     * item's letter.
     */
    private var visibilityWord: String = ""
    /**
     * Empty means no search is active, so rows show plain text.
     */
    private var searchWord: String = ""

    override fun convert(holder: BaseViewHolder, item: TRawContact) {

        if (roundedCorners == null) {
            roundedCorners = RoundedCornerCenterCrop(UIUtils.dip2Px(48))
        }

        if (requestOptions == null) {
            requestOptions = RequestOptions.bitmapTransform(roundedCorners!!)
                .override(UIUtils.dip2Px(48), UIUtils.dip2Px(48))
                .error(R.mipmap.wut_icon_user_contact_default)
        }

        //拿到第一个符合规则的手机号
        val findUserPhoneNumber = ContactsHelper.findUserPhoneNumber(item.numbers)
        val userPhoneName: String? = item.getDisplayName()

        // When no search is active, both texts are set plainly and no span is built.
        if (TextUtils.isEmpty(searchWord)) {

            holder.setText(
                R.id.tvUserPhoneData,
                findUserPhoneNumber
            )
            holder.setText(R.id.tvUserPhoneName, userPhoneName)
        } else {

            // Only the first match is highlighted; for example, with the term "12" and the number
            // "0312", the index is 1 and the span covers 1 to 3.
            val phoneNumberS = findUserPhoneNumber.indexOf(searchWord)
            if (phoneNumberS >= 0) {

                val phoneNumber = SpannableString(findUserPhoneNumber)
                // If the span cannot be applied, the row falls back to the plain number rather
                // than leaving stale text.
                try {
                    phoneNumber.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                UIUtils.getContext(),
                                R.color.wutsapperColorPrimary
                            )
                        ),
                        phoneNumberS, phoneNumberS + searchWord.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.setText(R.id.tvUserPhoneData, phoneNumber)
                } catch (e: Exception) {
                    holder.setText(R.id.tvUserPhoneData, findUserPhoneNumber)
                    e.printStackTrace()
                }
            } else {
                holder.setText(R.id.tvUserPhoneData, findUserPhoneNumber)
            }

            // The name is matched the same way as the number, independently, so either one, both
            // or neither may be highlighted.
            val userNameS = userPhoneName!!.indexOf(searchWord)
            if (userNameS >= 0) {

                val phoneName = SpannableString(userPhoneName)
                try {
                    phoneName.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                UIUtils.getContext(),
                                R.color.wutsapperColorPrimary
                            )
                        ),
                        userNameS, userNameS + searchWord.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.setText(R.id.tvUserPhoneName, phoneName)
                } catch (e: Exception) {
                    holder.setText(R.id.tvUserPhoneName, userPhoneName)
                    e.printStackTrace()
                }
            } else {
                holder.setText(R.id.tvUserPhoneName, userPhoneName)
            }
        }
        // The icon arrives as Base64 text and is decoded into a bitmap here; without icon data, a
        // null photo is handed to Glide.
        val photo = if (item.icon != null && !TextUtils.isEmpty(item.icon.data)) {
            val data = Base64.decode(item.icon.data, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(data, 0, data.size)
        } else {
            null
        }
        Glide.with(UIUtils.getContext())
            .load(photo)
            .apply(requestOptions!!)
            .error(R.mipmap.wut_icon_user_contact_default)
            .into(holder.getView<ImageView>(R.id.ivPersonIcon))

        val topView = holder.getView<View>(R.id.viewLine1)
        val bottomView = holder.getView<View>(R.id.viewLine2)
        val tvStartName = holder.getView<TextView>(R.id.tvStartName)
        tvStartName.text = item.startWithWord

        // The header of the current group is fully opaque and every other header uses the
        // 40%-alpha colour.
        if (getVisibilityWord() == item.startWithWord) {
            tvStartName.setTextColor(UIUtils.getColor(R.color.color_12121D))
        } else {
            tvStartName.setTextColor(UIUtils.getColor(R.color.color_12121D_alpha_40))
        }

        // A header is shown at the top of each letter group: at position 0, or where the previous
        // item's letter differs. For letters A, A, B, the headers show at positions 0 and 2.
        if (holder.getBindingAdapterPosition() == 0) tvStartName.visibility = View.VISIBLE
        else {

            if (holder.bindingAdapterPosition > 0 && getItem(holder.bindingAdapterPosition - 1).startWithWord != item.startWithWord)
                tvStartName.visibility = View.VISIBLE
            else tvStartName.visibility = View.GONE
        }


        // The bottom divider closes a group, on the last item of a letter or the last item
        // overall, and other rows show the top divider. For A, A, B, positions 1 and 2 get the
        // bottom divider and position 0 the top one.
        if (holder.bindingAdapterPosition + 1 < itemCount && getItem(holder.bindingAdapterPosition + 1).startWithWord != item.startWithWord) {

            topView.visibility = View.GONE
            bottomView.visibility = View.VISIBLE

        } else if (holder.bindingAdapterPosition + 1 == itemCount) {

            topView.visibility = View.GONE
            bottomView.visibility = View.VISIBLE

        } else {

            bottomView.visibility = View.GONE
            topView.visibility = View.VISIBLE
        }
        val viewTop = holder.getView<View>(R.id.viewTop)
        // The top spacer is hidden only on the first row.
        if (holder.layoutPosition == 0) viewTop.visibility = View.GONE
        else viewTop.visibility = View.VISIBLE
    }

    /**
     * 获取特定字母的位置
     */
    fun getFirstPositionByChar(sign: String): Int {
        // This is a linear scan that returns the first index whose group letter equals the sign,
        // which is where that group's header is drawn.
        for (i in data.indices) {
            if (data[i].startWithWord == sign) {
                return i
            }
        }
        // A result of -1 means no item has that letter.
        return -1
    }

    /**
     * 获取可视范围的
     */
    private fun getVisibilityWord(): String {
        // This lazy default keeps the first group highlighted until a letter is set explicitly.
        if (TextUtils.isEmpty(visibilityWord) && data.isNotEmpty()) {
            visibilityWord = data[0].startWithWord
        }
        return visibilityWord
    }

    fun setVisibilityWord(tag: String) {

        // An unchanged tag triggers no redraw.
        if (visibilityWord != tag) {
            try {
                // Both indexes are looked up before the field changes, so the old group's header
                // row can be repainted with the faded colour.
                val maxIndex: Int = getFirstPositionByChar(visibilityWord)

                val newMaxIndex: Int = getFirstPositionByChar(tag)
                visibilityWord = tag
                // Only the two header rows are refreshed, not the whole list.
                notifyItemChanged(newMaxIndex)
                notifyItemChanged(maxIndex)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    fun setSearchWord(charSequence: CharSequence) {
        // No notify call is made here, so highlighting appears only when rows are bound again.
        this.searchWord = charSequence.toString()
    }

}
