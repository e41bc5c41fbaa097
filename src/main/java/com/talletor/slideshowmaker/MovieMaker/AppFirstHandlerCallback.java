/*
 * Handler callback whose handleMessage always returns false, so every message falls through to the
 * Handler's own handleMessage.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the messages of AppFirst.handler; none is sent.
 */
final class AppFirstHandlerCallback implements Handler.Callback {
    AppFirstHandlerCallback(AppFirst first) {
    }

    @Override
    public final boolean handleMessage(Message message) {
        return false;
    }
}
