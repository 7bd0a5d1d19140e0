/*
 * Drives the consent flow of StartBlankPageActivity through its dialogs: a Privacy Policy dialog,
 * then one naming the MINTEGRAL SDK, each answered with press(). Agreeing to both starts
 * MainActivity, finishes the page and is remembered for the next launch. Cancelling the second
 * dialog finishes the page without starting anything, and the next launch asks again from the
 * first dialog.
 */
package com.cyrolia.mobistweak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zx.clean.activity.MainActivity;
import com.zx.clean.activity.StartBlankPageActivity;

import org.junit.Test;

public class StartBlankPageTest extends AppTest {

    /**
     * The button is a DialogInterface.BUTTON_* constant, and idle() runs before the caller's
     * assertions.
     */
    private void press(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void agreeingToBothDialogsOpensMainOnceAndForAll() {
        StartBlankPageActivity first = start(StartBlankPageActivity.class);
        assertEquals("Privacy Policy", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogTitle().contains("MINTEGRAL SDK"));
        // Agreeing to the privacy policy alone starts nothing.
        assertNull(nextStarted());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), nextStartedName());
        assertTrue(first.isFinishing());

        // The consent is kept: the next launch goes straight on without a dialog.
        latestDialog().dismiss();
        StartBlankPageActivity later = start(StartBlankPageActivity.class);
        assertEquals(MainActivity.class.getName(), nextStartedName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void cancelClosesWithoutConsent() {
        StartBlankPageActivity first = start(StartBlankPageActivity.class);
        press(DialogInterface.BUTTON_POSITIVE);
        // Cancels the second dialog after the privacy policy was agreed to.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.isFinishing());
        assertNull(nextStarted());

        // The Privacy Policy dialog shows again, so the agreement to the first dialog alone was
        // not kept.
        start(StartBlankPageActivity.class);
        assertEquals("Privacy Policy", dialogTitle());
    }
}
