/*
 * Total-size observer that shows each size it receives as digits. It then subscribes a
 * DownloadProgressObserver to the view model's progress LiveData, giving it that size as the
 * divisor for percentages. Progress therefore appears only after a size has been published, and it
 * is observed with the view lifecycle owner, so it stops with the fragment's view.
 */
package app.melody.listeners;

import app.ui.binding.DownloadBindingBase;
import viewmodel.MusicDownloadViewModel;

import androidx.lifecycle.Observer;

import jp.alvono.android.melody.MusicDownloadFragment;

// Shows the total download size and starts observing the download progress.
public final class DownloadSizeObserver implements Observer<Long> {

    public final DownloadBindingBase binding;
    public final MusicDownloadFragment fragment;

    public DownloadSizeObserver(
        DownloadBindingBase binding,
        MusicDownloadFragment fragment
    ) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Long size) {
        // The size is narrowed to int before conversion, and toDigits receives 6 here, the same
        // value the progress observer passes for its size digits.
        int[] sizes = MusicDownloadFragment.toDigits(
            size.intValue(),
            6
        );

        binding
            .progress
            .setTotalSizeDigits(sizes);

        ((MusicDownloadViewModel) fragment
            .viewModelLazy
            .getValue())
            .progress
            .observe(
                fragment.getViewLifecycleOwner(),
                new DownloadProgressObserver(
                    binding,
                    fragment,
                    size
                )
            );
    }
}
