package mt.cydalin.mobiletrans.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.cydalin.mobiletrans.databinding.BaseActivityLayoutBinding

/** BaseActivity whose content sits below a toolbar, in the base layout's container. */
open class BaseTitleActivity : BaseActivity() {

    private lateinit var binding: BaseActivityLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaseActivityLayoutBinding.inflate(layoutInflater)
        super.setContentView(binding.root)
    }

    override fun setContentView(layoutResID: Int) {
        setContentView(layoutInflater.inflate(layoutResID, binding.layoutContainer, false))
    }

    override fun setContentView(view: View?) {
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.layoutContainer.addView(view, params)
    }
}
