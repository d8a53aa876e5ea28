/*
 * Shows the main_fragment layout and, once the host activity is created, gets a SendMainViewModel
 * scoped to this fragment.
 */
package com.cydalin.mobiletrans.ui.send

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.cydalin.mobiletrans.R

class SendMainFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments, so each instance is created without an argument bundle.
         */
        fun newInstance() = SendMainFragment()
    }

    private lateinit var viewModel: SendMainViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance
        // survives configuration changes until the fragment is finally destroyed.
        viewModel = ViewModelProviders.of(this).get(SendMainViewModel::class.java)
    }

}
