/*
 * Progress observer that turns each progress value into a clamped percentage of a fixed total. It
 * hands both numbers to the progress binding as digit arrays built by
 * MusicDownloadFragment.toDigits.
 */
package app.melody.listeners;

import app.ui.binding.DownloadBindingBase;

import androidx.lifecycle.Observer;

import jp.alvono.android.melody.MusicDownloadFragment;

/**
 * Shows the downloaded percentage (clamped to 0..100) and the downloaded
 * size as digits.
 */
public final class DownloadProgressObserver implements Observer<Long> {

    public final DownloadBindingBase binding;
    public final MusicDownloadFragment fragment;
    public final Long totalSize;

    public DownloadProgressObserver(
        DownloadBindingBase binding,
        MusicDownloadFragment fragment,
        Long totalSize
    ) {
        this.binding = binding;
        this.fragment = fragment;
        this.totalSize = totalSize;
    }

    @Override
    public final void onChanged(Long progress) {
        // Double arithmetic keeps progress times 100 from overflowing a long; for example, 512 of
        // 2048 gives 25.0, cast to 25. A total of 0 yields Infinity or NaN, which the cast turns
        // into Integer.MAX_VALUE or 0.
        int position = (int)(
            progress.longValue() * 100.0D
            / totalSize.longValue()
        );

        // Progress past the total, such as 3000 of 2048 giving 146, is shown as 100.
        if (position < 0) {
            position = 0;
        }
        else if (position > 100) {
            position = 100;
        }

        int[] percentDigits =
            MusicDownloadFragment.toDigits(
                position,
                3
            );

        // The raw progress, not the percentage, is narrowed to int for the size digits.
        int[] sizeDigits =
            MusicDownloadFragment.toDigits(
                progress.intValue(),
                6
            );

        binding
            .progress
            .setPercentDigits(percentDigits);

        binding
            .progress
            .setProgressDigits(sizeDigits);
    }
}
