/*
 * Hosts one selection screen for sending files and picks its fragment from the transfer type
 * passed in the launch intent. The static starter packs the type, album name and WhatsApp type
 * into extras, and onCreate reads them to put one fragment into the container. Back presses go
 * through a dispatcher callback: they pop the fragment back stack while it has entries and
 * otherwise finish with RESULT_OK.
 */
package mt.cydalin.mobiletrans.send

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.databinding.ActivityFileSelectDetailBinding
import mt.cydalin.mobiletrans.send.select.AlbumSelectFragment
import mt.cydalin.mobiletrans.send.select.AppListSelectFragment
import mt.cydalin.mobiletrans.send.select.ContactSelectFragment1
import mt.cydalin.mobiletrans.send.select.ListItemSelectFragment
import mt.cydalin.mobiletrans.send.select.ViewModelFactory
import mt.cydalin.mobiletrans.send.select.WhatsAppSelectFragment
import cydalin.base.data.management.TransferType

class FileSelectDetailActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_ALBUM = "extra_album"
        private const val EXTRA_WHATS_TYPE = "extra_whats_type"

        /**
         * Always writes all three extras, so album and whatsType arrive as empty strings when the
         * caller leaves them out.
         */
        fun startSelf(context: Context, type: String, album: String = "", whatsType: String = "") {
            val starter = Intent(context, FileSelectDetailActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type)
                putExtra(EXTRA_ALBUM, album)
                putExtra(EXTRA_WHATS_TYPE, whatsType)
            }
            context.startActivity(starter)
        }
    }

    private lateinit var binding: ActivityFileSelectDetailBinding

    /** The selection pages work on the selection of the send screens (ViewModelFactory). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileSelectDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadFragment()
        // 设置返回键处理
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })

        // 监听Fragment的返回栈变化
        supportFragmentManager.addOnBackStackChangedListener {
            // Runs each time an entry is pushed onto or popped off this activity's fragment back
            // stack.
            notifySelectionStateChanged()
        }
    }

    private fun handleBackPress() {
        val fragmentManager = supportFragmentManager
        // A count above zero means a fragment added an entry, and popping it keeps the user on
        // this screen. With no entries the activity closes.
        if (fragmentManager.backStackEntryCount > 0) {
            // 如果有子Fragment的返回栈，让子Fragment处理返回
            fragmentManager.popBackStack()
        } else {
            // 如果没有子Fragment的返回栈，处理Activity自己的返回事件
            setResult(RESULT_OK)
            finish()
        }
    }

    fun updateSelectionState() {

    }

    private fun notifySelectionStateChanged() {
    }

    private fun loadFragment() {
        // A missing extra becomes an empty string, so the when below never sees null and falls to
        // its else branch.
        val type = intent.getStringExtra(EXTRA_TYPE) ?: ""
        val albumName = intent.getStringExtra(EXTRA_ALBUM) ?: ""
        val whatsAppType = intent.getStringExtra(EXTRA_WHATS_TYPE) ?: ""

        // Example: type equal to TransferType.Video.type gives AlbumSelectFragment(type,
        // albumName). Any type not listed, including an empty one, gives ListItemSelectFragment,
        // which is the only fragment that also gets whatsAppType.
        val fragment = when (type) {
            TransferType.Image.type,
            TransferType.Video.type,
            TransferType.Document.type,
            TransferType.Audio.type -> {
                AlbumSelectFragment.newInstance(type, albumName)
            }

            TransferType.WhatsApp.type -> {
                WhatsAppSelectFragment.newInstance(type, albumName)
            }
            TransferType.App.type -> {
                AppListSelectFragment.newInstance(type, albumName)
            }
            TransferType.Contact.type -> {
                // Built with no arguments, so the type and album name are not passed on for
                // contacts.
                ContactSelectFragment1()
            }
            else -> {
                ListItemSelectFragment.newInstance(type, albumName, whatsAppType)
            }
        }

        // The initial fragment is not added to the back stack. Because of that,
        // backStackEntryCount stays zero until a fragment adds its own entry.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

}
