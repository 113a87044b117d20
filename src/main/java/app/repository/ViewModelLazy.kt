/*
 * Defers the ViewModel lookup until value is first read. On that read it calls the store, factory
 * and extras providers to build a ViewModelProvider, then keeps the result in a local field.
 * isInitialized reports only this local cache, not whether the store already holds the ViewModel.
 */
package app.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * [Lazy] that creates the [ViewModel] from the provided store, factory and extras on first access
 * and caches it afterwards.
 */
internal class ViewModelLazy<VM : ViewModel> : Lazy<VM> {
    private val viewModelClass: KClass<VM>
    private val storeProvider: () -> ViewModelStore
    private val factoryProvider: () -> ViewModelProvider.Factory
    private val extrasProvider: () -> CreationExtras

    private var viewModel: VM? = null

    constructor(
        viewModelClass: KClass<VM>,
        storeProvider: () -> ViewModelStore,
        factoryProvider: () -> ViewModelProvider.Factory,
        extrasProducer: () -> CreationExtras,
    ) {
        this.viewModelClass = viewModelClass
        this.storeProvider = storeProvider
        this.factoryProvider = factoryProvider
        extrasProvider = extrasProducer
    }

    override val value: VM
        get() {
            val nonNullViewModel = viewModel
            return if (nonNullViewModel != null) {
                nonNullViewModel
            } else {
                // The providers are called only here, so they may return objects that did not yet
                // exist when this Lazy was constructed.
                val provider = ViewModelProvider(storeProvider(), factoryProvider(), extrasProvider())
                // Local and anonymous classes have no qualified name, so no store key can be built
                // for them.
                val qualifiedName = viewModelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key follows the default-key format that ViewModelProvider uses for
                // get(Class), so this lookup shares the store entry that the standard accessor
                // would use.
                provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    viewModelClass.java,
                ).also {
                    viewModel = it
                }
            }
        }

    override fun isInitialized(): Boolean = viewModel != null
}
