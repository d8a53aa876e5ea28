/*
 * Collects a feedback category, message text, reply e-mail and optional images, then sends them as
 * one mail through MailSender. The spinner listener keeps questionId current, and the add-image
 * tile and the adapter footer both open the gallery picker. onActivityResult merges each pick into
 * imgListAdapter. onFeedback validates the inputs and hands them to sendWithPart, which builds the
 * Mail and attaches files when the checkbox is ticked. MailSender then calls onSuccess or onError,
 * and both close the loading dialog that onFeedback opened.
 */
package com.cydalin.mobiletrans.ui.model

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.teprinciple.mailsender.Mail
import com.teprinciple.mailsender.MailSender
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.FileUtils
import com.cydalin.mobiletrans.common.utils.NetUtils
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import com.cydalin.mobiletrans.common.utils.TimeUtil
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.databinding.ActivityFeedbackBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleActivity
import com.cydalin.mobiletrans.ui.widget.GlideEngine
import com.cydalin.mobiletrans.ui.widget.ImgListAdapter
import java.io.File

class FeedbackActivity : BaseTitleActivity(), ImgListAdapter.OnFooterViewClickListener,
    MailSender.OnMailSendListener {

    companion object

    private lateinit var binding: ActivityFeedbackBinding
    /**
     * Stays null until initImgList first receives a non-empty selection, so every later use checks
     * for null first.
     */
    private var imgListAdapter: ImgListAdapter? = null
    /**
     * Holds the latest picker result and is passed back through selectionMedia, so the gallery
     * opens with these images already selected.
     */
    private var selectList: List<LocalMedia> = ArrayList()
    /**
     * Rebuilt on each send that includes the log, so files from an earlier attempt are not carried
     * over.
     */
    private var uploadList=ArrayList<File>()

    /**
     * Starts at the same value that spinner position 0 sets, so the subject has a category even if
     * the listener never fires.
     */
    private var questionId="70"

    /**
     * The hide-navigation and immersive flags are written to the window attributes before the
     * content view is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val attributes = window.attributes
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        window.attributes = attributes
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // Any exception during setup is printed and swallowed, so the screen can open with only
        // part of its listeners attached.
        try {
            initToolBar(this@FeedbackActivity, getString(R.string.menu_feedback))
            val list = resources.getStringArray(R.array.drop_list)
            val adapter = ArrayAdapter(this@FeedbackActivity, R.layout.lib_tv_spinner, list)
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
            binding.spinner.adapter = adapter
            binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View,
                    pos: Int,
                    id: Long
                ) {
                    val list = resources.getStringArray(R.array.drop_list)
                    // Map the selected category to its question id
                    when(pos){
                        0->{
                            questionId="70"
                        }
                        1->{
                            questionId="1211"
                        }
                        2->{
                            questionId="449"
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            binding.llAddImg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startComposePicture()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startComposePicture() {
        // Request code 188 is the only one onActivityResult accepts. The compressPath of each
        // picked image serves as the merge key and the attachment path.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .imageSpanCount(4)
            .selectionMode(1)
            .isCamera(false)
            .imageFormat(".jpg")
            .compress(true)
            .selectionMedia(selectList)
            .forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList != null) {
                // Merge the already shown images with the new selection, keyed by compressed path
                if(imgListAdapter!=null&&!UIUtils.isListEmpty(imgListAdapter!!.list)) {
                    val list: MutableList<LocalMedia?> = ArrayList()
                    val map: MutableMap<String, LocalMedia> = mutableMapOf<String, LocalMedia>()
                    if (!UIUtils.isListEmpty(list)) {
                        list.clear()
                    }
                    if (map.size > 0) {
                        map.clear()
                    }
                    // Existing images are inserted first and new picks second. The map keeps
                    // insertion order and a repeated compressPath keeps its first position, so
                    // duplicates collapse. For example, A,B plus B,C gives A,B,C.
                    for (m in imgListAdapter!!.list) {
                        map[m.compressPath] = m
                    }
                    for (m in selectList) {
                        map[m.compressPath] = m
                    }
                    for (entry in map.entries) {
                        val m: LocalMedia? = entry.value
                        list.add(m)
                    }
                    // A merged list of up to three replaces the adapter contents. For example, A,B
                    // plus C,D gives four, so the old list is set again and the new picks are
                    // dropped.
                    if (list.size<=3) {
                        imgListAdapter!!.removeAll()
                        imgListAdapter!!.setList(list)
                    }else{
                        imgListAdapter!!.setList(imgListAdapter!!.list)
                    }
                    // Returning here stops initImgList from replacing the existing adapter.
                    return
                }
                // Used for the first selection. An empty result shows the add tile instead of the
                // grid.
                initImgList(selectList)
            }
        }
    }

    /**
     * Creates a fresh adapter on each call and shows it in a four-column grid.
     */
    private fun initImgList(imageList: List<LocalMedia>) {
        if (!UIUtils.isListEmpty(imageList)) {
            binding.rcImgList.visibility = View.VISIBLE
            binding.llAddImg.visibility = View.GONE
            val manager = GridLayoutManager(this@FeedbackActivity, 4)
            imgListAdapter = ImgListAdapter(imageList, this@FeedbackActivity)
            imgListAdapter!!.setOnFooterViewClickListener(this)
            binding.rcImgList.layoutManager = manager
            binding.rcImgList.adapter = imgListAdapter
        } else {
            binding.rcImgList.visibility = View.GONE
            binding.llAddImg.visibility = View.VISIBLE
        }
    }

    override fun OnFooterViewClick() {
        startComposePicture()
    }

    override fun OnDeleteViewClick() {
        checkEmpty()
    }

    /**
     * Keeps exactly one of the add tile and the image grid visible, depending on whether the
     * adapter has any images.
     */
    fun checkEmpty() {
        if (imgListAdapter==null|| UIUtils.isListEmpty(imgListAdapter!!.list)) {
            binding.llAddImg.visibility = View.VISIBLE
            binding.rcImgList.visibility = View.GONE
        } else {
            binding.llAddImg.visibility = View.GONE
            binding.rcImgList.visibility = View.VISIBLE
        }
    }

    /**
     * Validates the entered e-mail and content, then sends the feedback mail.
     */
    @Throws(Exception::class)
    fun onFeedback(view: View) {
        // Returns before the loading dialog is shown when the network check reports an error.
        if (NetUtils.isNetworkErrThenShowMsg(this@FeedbackActivity)) return
        this.showLoadingDialog()
        var content = binding.etContent.text.toString()
        var email = binding.etEmail.text.toString()
        // The e-mail format check runs before the emptiness checks. Each failing branch dismisses
        // the dialog before returning, so it is never left open.
        if (!FileUtils.checkEmail(binding.etEmail.text.toString())){
            binding.tvEmailErr.visibility=View.VISIBLE
            dismissLoadingDialog()
            return
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().show(UIUtils.getString(R.string.feedback_content_null))
            binding.etContent.requestFocus()
            dismissLoadingDialog()
            return
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtil.getInstance().show(UIUtils.getString(R.string.feedback_email_null))
            binding.etContent.requestFocus()
            dismissLoadingDialog()
            return
        }
        // The loading dialog stays open until MailSender calls back onSuccess or onError.
        sendWithPart(binding.etEmail.text.toString(), binding.etContent.text.toString(), questionId, binding.cbAcceptFeedback.isChecked)
    }

    @Throws(Exception::class)
    private fun sendWithPart(email: String, body: String, questionId: String, isWithLog: Boolean) {
        // Fields are separated by '#'. The user's e-mail comes second and the category follows a
        // 'c' prefix, so questionId "449" becomes "#c449#".
        val subject="T#$email#8156#support@feedback.example#c${questionId}#MobileTransApp(Android) Feedback"
        val mail = getMail()
        mail.setSubject(subject)
        mail.setContent(body)
        // When the checkbox is unticked, only the subject and body are sent.
        if (isWithLog) {
            // Attach today's log file and the selected images
            uploadList = ArrayList()
            val sd = Environment.getExternalStorageDirectory()
            val path: String = sd.absolutePath + "/MobileTrans/"
            // Resolves to <external
            // storage>/MobileTrans/mobileTrans_log/<TimeUtil.getFormatDate()>.txt, and the file is
            // attached only when its size is above zero.
            val logPath = "mobileTrans_log/" + TimeUtil.getFormatDate() + ".txt"
            var logFile = File(path, logPath)
            if (FileUtils.getFileSize(logFile)>0){
                uploadList.add(logFile)
            }
            if (imgListAdapter!=null&&!UIUtils.isListEmpty(imgListAdapter!!.list)) {
                for (m in imgListAdapter!!.list) {
                    // Each image is attached from its compressPath, the same path used as the
                    // merge key.
                    val file = File(m!!.compressPath)
                    uploadList.add(file)
                }
            }
            // attachFiles is set only when at least one file was collected.
            if (!UIUtils.isListEmpty(uploadList)) {
                mail.attachFiles = uploadList
            }
        }
        MailSender.getInstance().sendMail(mail, this)
    }

    private fun getMail(): Mail {
        // Builds a new Mail with the server settings and a single recipient on each call. The
        // caller fills in the subject, content and attachments.
        val mail = Mail()
        mail.mailServerHost = "smtp.mail.example"
        mail.mailServerPort = "25"
        mail.fromAddress = "app@relay.example"
        mail.password = "YOUR_MAIL_PASSWORD"
        val arrayAddress: MutableList<String> = ArrayList()
        arrayAddress.add("support@feedback.example")
        mail.toAddress = arrayAddress
        return mail
    }

    override fun onSuccess() {
        dismissLoadingDialog()
        ToastUtil.getInstance().show(
            resources.getString(R.string.submit_success),
            object : RequestCallBack<Boolean?> {
                override fun success(data: Boolean?) {
                    // finish is posted 2000 ms later on a Handler bound to the current thread's
                    // looper, and only when the toast callback reports true.
                    if (data!!) {
                        Handler().postDelayed(
                            Runnable { finish() },
                            2000
                        )
                    }
                }

                override fun onError(errorMsg: String) {}
            })
    }

    override fun onError(e: Throwable) {
        // The activity stays open with the user's input intact after a failure, so the user can
        // submit again.
        dismissLoadingDialog()
        ToastUtil.getInstance().show(
            resources.getString(R.string.submit_failed),
            object : RequestCallBack<Boolean?> {
                override fun success(data: Boolean?) {}
                override fun onError(errorMsg: String) {}
            })
    }
}
