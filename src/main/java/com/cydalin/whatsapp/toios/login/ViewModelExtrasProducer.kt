/*
 * Supplies CreationExtras for a view model. A caller-given producer wins if it returns non-null;
 * otherwise the owner's default extras are used.
 */
package com.cydalin.whatsapp.toios.login

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        extrasProducer?.invoke()?.let { return it }
        // The Lazy owner is read only when the producer gives nothing. An owner without a default
        // factory gets CreationExtras.Empty.
        val factory = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
