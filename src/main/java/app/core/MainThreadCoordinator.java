/*
 * Groups the session store, playback queue and settings store with a Handler on the main looper;
 * the constructor only stores the three references and creates that handler.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import settings.SettingsStore;

import playback.PlaybackQueue;

import session.SessionStore;

public final class MainThreadCoordinator {

    private final SessionStore sessionStore;
    private final PlaybackQueue queue;
    private final SettingsStore settings;

    private final Handler mainHandler;

    public MainThreadCoordinator(SessionStore sessionStore, PlaybackQueue queue, SettingsStore settings) {
        this.sessionStore = sessionStore;
        this.queue = queue;
        this.settings = settings;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
