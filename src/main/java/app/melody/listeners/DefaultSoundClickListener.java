/*
 * Handles a tap that makes a music item the device's default ringtone or alarm sound. Once
 * MusicDetailFragment.ensureWriteSettingsPermission passes, it writes the item's content URI
 * through RingtoneManager, using the view model's service context. It then posts true or false to
 * the view model's ringtone or alarm LiveData so an observer can report the outcome. When the
 * check fails, nothing is written and nothing is posted.
 */
package app.melody.listeners;

import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import app.music.model.Music;
import viewmodel.MusicDetailViewModel;

import jp.alvono.android.melody.MusicDetailFragment;

/**
 * Sets the music as the default ringtone (action 0) or as the default
 * alarm sound (any other action).
 */
public final class DefaultSoundClickListener implements View.OnClickListener {

    /**
     * Selects the sound type: 0 writes TYPE_RINGTONE and posts to ringtone, and every other value
     * writes TYPE_ALARM and posts to alarm.
     */
    public final int action;
    public final MusicDetailFragment fragment;
    public final Music music;

    public DefaultSoundClickListener(
        MusicDetailFragment fragment,
        Music music,
        int action
    ) {
        this.action = action;
        this.fragment = fragment;
        this.music = music;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:

                if (MusicDetailFragment.ensureWriteSettingsPermission(
                    fragment
                )) {
                    MusicDetailViewModel viewModel =
                        fragment.getViewModel();

                    String uri = music.contentUri;

                    // A null content URI cannot be parsed into a Uri, so false is posted instead
                    // of writing a setting.
                    if (uri != null) {
                        RingtoneManager.setActualDefaultRingtoneUri(
                            viewModel.repository.service.context,
                            RingtoneManager.TYPE_RINGTONE,
                            Uri.parse(uri)
                        );
                        viewModel.ringtone.setValue(
                            Boolean.TRUE
                        );
                    } else {
                        viewModel.ringtone.setValue(
                            Boolean.FALSE
                        );
                    }
                }

                break;

            default:
                if (MusicDetailFragment.ensureWriteSettingsPermission(
                    fragment
                )) {
                    MusicDetailViewModel viewModel =
                        fragment.getViewModel();

                    String uri2 = music.contentUri;

                    if (uri2 != null) {

                    RingtoneManager.setActualDefaultRingtoneUri(
                        viewModel.repository.service.context,
                        RingtoneManager.TYPE_ALARM,
                        Uri.parse(uri2)
                    );
                    viewModel.alarm.setValue(
                        Boolean.TRUE
                    );

                } else {

                    viewModel.alarm.setValue(
                        Boolean.FALSE
                    );

                    // Returning here skips the break; the effect is the same because nothing
                    // follows the switch.
                    return;
                    }
                }

                break;

        }
    }
}
