/*
 * Shows a three-digit captcha dialog built from a Base64 image and a Base64 audio clip passed as
 * arguments. initData decodes both and hands them to setCaptchaInfo, which clears the UI, shows
 * the image, queues the audio in the MediaPlayer and opens the keyboard after 300 ms. Text
 * watchers keep each of the three boxes to one character and move focus forward, hiding the
 * keyboard once all are filled. The accept button sends the joined digits to the listener
 * registered with setListener.
 */
package com.cydalin.dm.otherview

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import com.cydalin.arch.base.dialog.BaseDialogFragment
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.WutsapperDialogUserCaptchaBinding
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CaptchaDialog : BaseDialogFragment<WutsapperDialogUserCaptchaBinding>(){
    private val TAG = "CaptchaDialog"

    override fun initView() {
        // Back presses and outside touches cannot dismiss the dialog, so the close button is the
        // only way out.
        isCancelable = false
        binding.ibmClose.setOnClickListener {
            dismiss()
        }
        binding.btnAccept.setOnClickListener {
            // Empty boxes add nothing. For example, "4", "" and "7" give "47", whose length of 2
            // fails the check, so only a full three-character code reaches the listener.
            var code = "" + binding.etNumCode1.text + binding.etNumCode2.text + binding.etNumCode3.text
            if (TextUtils.isEmpty(code) || code.trim().length != 3) {
            } else {
                oneResultListener?.onConfirm(code)
            }
        }
        otherCode()
        binding.btnPlay.setOnClickListener {
            startPlay()
        }
    }

    override fun initData() {
        // Missing arguments fall back to an empty string, and malformed Base64 falls back to an
        // empty array, so setCaptchaInfo always receives two arrays.
        val base64AudioString = arguments?.getString("base64Audio") ?: ""
        val base64ImageString = arguments?.getString("base64Image") ?: ""
        // 验证码音频
        var base64Audio = try {
            Base64.decode(base64AudioString, Base64.DEFAULT)
        } catch (e: Exception) {
            ByteArray(0)
        }
        // 验证码图片
        val base64Image = try {
            Base64.decode(base64ImageString, Base64.DEFAULT)
        } catch (e: Exception) {
            ByteArray(0)
        }
        setCaptchaInfo(base64Audio, base64Image)
    }

    private fun otherCode() {
        binding.etNumCode1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // When a second character lands in a box, only the newly typed one is kept. With "3"
            // present, typing "8" after it gives "38" with start 1, so the box becomes "8". Typing
            // before it gives "83" with start 0, so the box again becomes "8". The setText call
            // runs this watcher again at length 1, so it does not loop, and setSelection(1) puts
            // the cursor after the digit.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 1) {
                    if (start == 1) {
                        binding.etNumCode1.setText(s.subSequence(1, s.length).toString())
                        binding.etNumCode1.setSelection(1)
                    } else {
                        binding.etNumCode1.setText(s.subSequence(0, 1).toString())
                        binding.etNumCode1.setSelection(1)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Also runs after the trimming setText above. Clearing a box to length 0 changes
                // neither focus nor the keyboard.
                if (s?.length == 1) {
                    if (checkAllText2()) {
                        KLog.d(TAG, "et_num5 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNumCode1)
                    }else{
                        binding.etNumCode2.requestFocus()
                    }
                }
            }
        })
        binding.etNumCode1.setOnKeyListener { _, i, keyEvent ->
            if(binding.etNumCode2.text.toString().length == 0 && i == KeyEvent.KEYCODE_DEL && keyEvent != null){
                when(keyEvent.action){
                    KeyEvent.ACTION_UP ->{

                    }
                }
            }
            return@setOnKeyListener false
        }
        // Uses the same one-character rule as the first box and moves focus on to the third box.
        binding.etNumCode2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 1) {
                    if (start == 1) {
                        binding.etNumCode2.setText(s.subSequence(1, s.length).toString())
                        binding.etNumCode2.setSelection(1)
                    } else {
                        binding.etNumCode2.setText(s.subSequence(0, 1).toString())
                        binding.etNumCode2.setSelection(1)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 1) {
                    if (checkAllText2()) {
                        KLog.d(TAG, "et_num5 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNumCode2)
                    }else{
                        binding.etNumCode3.requestFocus()
                    }
                }
            }
        })
        // This is the last box, so it has no next field. A filled code only hides the keyboard.
        binding.etNumCode3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 1) {
                    if (start == 1) {
                        binding.etNumCode3.setText(s.subSequence(1, s.length).toString())
                        binding.etNumCode3.setSelection(1)
                    } else {
                        binding.etNumCode3.setText(s.subSequence(0, 1).toString())
                        binding.etNumCode3.setSelection(1)
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 1) {
                    if (checkAllText2()) {
                        KLog.d(TAG, "et_num5 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNumCode3)
                    }
                }
            }
        })
    }

    /**
     * 验证输入框中是否已经输入数字
     */
    private fun checkAllText2(): Boolean {
        // Returns true only when every box holds exactly one character.
        return !TextUtils.isEmpty(binding.etNumCode1.text) && binding.etNumCode1.text.length == 1 &&
                !TextUtils.isEmpty(binding.etNumCode2.text) && binding.etNumCode2.text.length == 1 &&
                !TextUtils.isEmpty(binding.etNumCode3.text) && binding.etNumCode3.text.length == 1
    }

    /**
     * 清空焦点
     */
    private fun clearFocusAll2() {
        binding.etNumCode1.clearFocus()
        binding.etNumCode2.clearFocus()
        binding.etNumCode3.clearFocus()
    }

    /**
     * 清空验证码
     */
    private fun clearCaptcha() {
        // Each setText("") fires the watchers with length 0, so clearing moves no focus.
        binding.etNumCode1.setText("")
        binding.etNumCode2.setText("")
        binding.etNumCode3.setText("")
    }

    /**
     * Stays null until setListener is called. Until then, accept does nothing.
     */
    private var oneResultListener : OnOneResultListener<String>? = null

    fun setListener(listener : OnOneResultListener<String>){
        this.oneResultListener = listener
    }

    /**写入临时文件并准备播放*/
    private fun playAudio(base64EncodedString: ByteArray) {
        try {
            // createTempFile makes an empty file in the app cache. The FileOutputStream then
            // recreates it and fills it with the raw audio bytes.
            val tempMp3 = File.createTempFile("captcha", ".mp3", requireActivity().cacheDir)
            tempMp3.delete()
            val fos = FileOutputStream(tempMp3)
            fos.write(base64EncodedString)
            fos.close()
            // reset returns the player to the idle state, so setDataSource is allowed even after
            // an earlier clip was loaded.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(tempMp3.path)
            // The player keeps its own descriptor for the file, so the cache copy can go now.
            tempMp3.delete()
            mediaPlayer.setOnPreparedListener { prepared = true }
            // Returns at once, and preparation finishes in the background.
            mediaPlayer.prepareAsync()
        } catch (ex: Exception) {
            // Any failure is only printed, which leaves the dialog usable without audio.
            System.out.print(ex.message)
        }
    }

    private fun startPlay() {
        // After a clip finishes, start plays it again from the beginning.
        if (prepared) mediaPlayer.start()
    }

    private fun reset() {
        // Clears the image, the player, focus and all three boxes, so each captcha starts blank.
        binding.imgBlob.setImageBitmap(null)
        mediaPlayer.reset()
        prepared = false
        clearFocusAll2()
        clearCaptcha()
    }

    /**
     * One player is created with the dialog and reused for every clip it loads.
     */
    private lateinit var mediaPlayer: MediaPlayer

    // Set once the current clip has finished preparing, so play waits until then.
    private var prepared = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is shown again for each new captcha, after onDestroy released the last player.
        mediaPlayer = MediaPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }

    /**
     * 更新验证码信息
     */
    private fun setCaptchaInfo(base64Audio: ByteArray, base64Image: ByteArray) {
        // 重置一下界面
        reset()
        // decodeByteArray returns null for empty or undecodable bytes, which leaves the image view
        // blank.
        val decodeByteArray = BitmapFactory.decodeByteArray(base64Image, 0, base64Image.size)
        binding.imgBlob.setImageBitmap(decodeByteArray)
        playAudio(base64Audio)
        binding.etNumCode1.requestFocus()
        // Waits 300 ms, then checks that the fragment is still attached and has a view before
        // touching binding. It switches to the main thread because view and input-method calls
        // must run there.
        GlobalScope.launch(Dispatchers.IO) {
            kotlinx.coroutines.delay(300)
            // 保证活着
            if (!isAdded || isDetached || isRemoving || view==null || !isActive) return@launch
            withContext(Dispatchers.Main) {
                // 弹出软键盘
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(binding.etNumCode1, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
