/*
 * Shows the music list through a data-bound adapter whose contents follow the view model's items,
 * and wires three header rows to sorting controls. One adapter is created per view and shared by
 * the items observer and all three click listeners, so new data and sort changes act on the same
 * list. Two rows use the toggle listener, told apart by 0 and 1, while the third changes the sort
 * order.
 */
package jp.alvono.android.melody

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.melody.listeners.FragmentResultFunction
import app.melody.listeners.SortOrderClickListener
import app.melody.listeners.SortToggleClickListener
import app.music.ui.MusicAdapter
import app.ui.binding.MusicListBindingBase
import app.ui.binding.TripleRowAltBinding
import factory.ViewModelFactoryProducer
import viewmodel.MusicListViewModel

class MusicListFragment : Fragment() {
    val viewModelLazy: Lazy<MusicListViewModel> =
        viewModels(factoryProducer = ViewModelFactoryProducer(3, this))

    val viewModel: MusicListViewModel get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MusicListBindingBase.inflate(inflater, container, false)
        val adapter = MusicAdapter(viewModel)
        binding.list.adapter = adapter
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, binding expressions that read LiveData from the view model
        // would not refresh.
        binding.setLifecycleOwner(viewLifecycleOwner)
        // Using the view lifecycle means a recreated view registers a fresh observer for its fresh
        // adapter instead of feeding a discarded one.
        viewModel.items.observe(
            viewLifecycleOwner,
            FragmentResultFunction(2, adapter)
        )
        binding.head.row2.setClickListener(
            SortToggleClickListener(
                this,
                adapter,
                binding.head,
                0
            )
        )
        binding.head.row3.setClickListener(
            SortOrderClickListener(
                this,
                adapter,
                binding.head
            )
        )
        binding.head.row1.setClickListener(
            SortToggleClickListener(
                this,
                adapter,
                binding.head,
                1
            )
        )
        return binding.root
    }

    /**
     * Gives each of the three header row containers the alpha drawable and the passed view the
     * flat drawable. requireContext throws if the fragment is not attached.
     */
    fun applyBackgrounds(binding: TripleRowAltBinding, view: View) {
        binding.row2.container.background = requireContext().getDrawable(R.drawable.alpha)
        binding.row3.container.background = requireContext().getDrawable(R.drawable.alpha)
        binding.row1.container.background = requireContext().getDrawable(R.drawable.alpha)
        view.background = requireContext().getDrawable(R.drawable.flat)
    }
}
