/*
 * Reacts to each DownloadState the download screen observes, using the fragment's
 * MusicDownloadViewModel. DOWNLOADING attaches a DownloadSizeObserver to the view model's total
 * size. COMPLETED reads the saved Music from the repository and navigates to the detail screen.
 * Every other status, which by the enum can only be FAILED, shows the state's message in a dialog
 * whose OK button is handled by DownloadDialogClickListener.
 */
package app.melody.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import app.download.DownloadState;
import app.music.model.Music;
import app.ui.binding.DownloadBindingBase;
import viewmodel.MusicDownloadViewModel;

import jp.alvono.android.melody.MusicDownloadFragment;
import jp.alvono.android.melody.R;

/**
 * Follows the download: while it runs, shows its size; once it completes, opens the detail
 * screen of the saved music; when it fails, shows the failure in a dialog that closes the screen.
 */
public final class DownloadObserver implements Observer<DownloadState> {

    public final MusicDownloadFragment fragment;
    public final DownloadBindingBase binding;
    public final LayoutInflater inflater;

    public DownloadObserver(
        MusicDownloadFragment fragment,
        DownloadBindingBase binding,
        LayoutInflater inflater
    ) {
        this.fragment = fragment;
        this.binding = binding;
        this.inflater = inflater;
    }

    @Override
    public final void onChanged(DownloadState state) {
        MusicDownloadViewModel viewModel = fragment.viewModelLazy.getValue();

        switch (state.getStatus()) {
            case DOWNLOADING:
                // Observed with the view's lifecycle owner, so the size observer is dropped when
                // the screen's view is destroyed.
                viewModel.getTotalSize().observe(
                    fragment.getViewLifecycleOwner(),
                    new DownloadSizeObserver(binding, fragment)
                );
                break;

            case COMPLETED:
                // music.id goes under the "musicId" int key, the one
                // MusicDetailFragmentArgs.fromBundle reads.
                Music music = viewModel.repository.getMusic().getValue();
                Bundle args = new Bundle();
                args.putInt("musicId", music.id);
                NavHostFragment.findNavController(fragment).navigate(
                    R.id.action_music_download_to_music_detail,
                    args
                );
                break;

            default:
                // setCancelable(false) leaves the OK button as the only way to close the dialog,
                // so its listener always decides what follows.
                new AlertDialog.Builder(fragment.requireContext())
                    .setMessage(state.getMessage())
                    .setPositiveButton(android.R.string.ok, new DownloadDialogClickListener(fragment))
                    .setCancelable(false)
                    .show();
                break;
        }
    }
}
