/*
 * Checks the ask-a-question form against a local GreenMail SMTP server that is started fresh for
 * each test. The mail.smtp system properties are set to that server's host, port and login before
 * any screen is used. Each test fills the form through fill, clicks submit and checks one outcome.
 * The outcomes are a hidden form, a sent mail, a toast and a stored user node whose answer later
 * appears on screen; field errors for empty input; or an error dialog when no network is active.
 */
package com.melderia.tarot;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.melderia.tarot.Activity.YourQuestionActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jakarta.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YourQuestionTest {
    /**
     * The placeholder answer that is shown until a reply is stored.
     */
    private static final String WAITING = "Stay with us, We will get back to you within 24 hours";
    private GreenMail smtp;

    @Before
    public void startMailServer() {
        // dynamicPort picks a free port, which is then copied into mail.smtp.port, so the test
        // needs no fixed port.
        smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        smtp.start();
        // The mailbox login matches mail.smtp.user and mail.smtp.password below, so the sender can
        // log in to GreenMail.
        smtp.setUser("sender@mail.example", "YOUR_MAIL_PASSWORD");
        System.setProperty("mail.smtp.host", "localhost");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        // GreenMail's test SMTP setup speaks plain SMTP, so SSL is turned off.
        System.setProperty("mail.smtp.ssl.enable", "false");
        System.setProperty("mail.smtp.user", "sender@mail.example");
        System.setProperty("mail.smtp.password", "YOUR_MAIL_PASSWORD");
    }

    @After
    public void stopMailServer() {
        // Stopping the server after each test frees its port before the next test starts a new
        // server.
        smtp.stop();
    }

    /**
     * Fills the four form fields, with a fixed birth time, and presses submit; the caller checks
     * what follows.
     */
    private static YourQuestionActivity fill(String name, String dob, String question) {
        YourQuestionActivity screen = Screens.start(YourQuestionActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.dob)).setText(dob);
        ((EditText) screen.findViewById(R.id.time_of_birth)).setText("9:5");
        ((EditText) screen.findViewById(R.id.ask_your_question)).setText(question);
        screen.findViewById(R.id.submit).performClick();
        return screen;
    }

    @Test
    public void submitStoresMailsAndThenFollowsTheAnswer() throws Exception {
        YourQuestionActivity screen = fill("Ana", "03/07/1990", "Will I move abroad?");
        assertEquals(View.GONE, screen.findViewById(R.id.form_parent).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.answer_reply_parent).getVisibility());
        assertEquals(WAITING, Screens.text(screen, R.id.firebase_user_answer));

        // The mail arrives asynchronously, so the test waits up to 10 seconds for one message
        // before reading it.
        assertTrue(smtp.waitForIncomingEmail(10000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("User Question", mail.getSubject());
        assertTrue(GreenMailUtil.getBody(mail).contains("USER QUESTION  :  Will I move abroad?"));
        // Polls up to 100 times at 50 ms, idling the main looper each time so that a toast posted
        // from the background send gets shown.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            Screens.idle();
        }
        assertEquals("Your Question Submited Successfully", ShadowToast.getTextOfLatestToast());

        // Started again, the screen shows the stored node and follows its changes.
        String id = screen.getSharedPreferences("FIREBASE_CREDENTIALS", 0).getString("USER_ID", null);
        // The user id saved in FIREBASE_CREDENTIALS at submit names the users node that both
        // screens use.
        YourQuestionActivity again = Screens.start(YourQuestionActivity.class, new Intent());
        assertEquals("Ana", Screens.text(again, R.id.firebase_user_name));
        assertEquals("Will I move abroad?", Screens.text(again, R.id.firebase_user_question));
        assertEquals(View.GONE, again.findViewById(R.id.ask_again_parent).getVisibility());
        // Writing answer and then toggleButton true on that node must update the open screen and
        // show the ask-again button, which reopens the form.
        FirebaseDatabase.getInstance().getReference("users").child(id).child("answer").setValue("Yes, within a year.");
        FirebaseDatabase.getInstance().getReference("users").child(id).child("toggleButton").setValue(true);
        assertEquals("Yes, within a year.", Screens.text(again, R.id.firebase_user_answer));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ask_again_parent).getVisibility());
        again.findViewById(R.id.ask_again).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.form_parent).getVisibility());
    }

    @Test
    public void emptyFieldsShowTheirErrors() {
        // A question of a single space must count as empty, just like the blank name and date of
        // birth.
        YourQuestionActivity screen = fill("", "", " ");
        assertEquals("Please enter your name", ((TextInputLayout) screen.findViewById(R.id.input_layout_name)).getError());
        assertEquals("Please enter your DOB", ((TextInputLayout) screen.findViewById(R.id.input_layout_dob)).getError());
        assertEquals("Please enter your Question", ((TextInputLayout) screen.findViewById(R.id.input_layout_question)).getError());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.form_parent).getVisibility());
    }

    @Test
    public void withoutANetworkTheErrorDialogShows() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the screen must treat the device as offline before it sends
        // anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fill("Ana", "03/07/1990", "Will I move abroad?");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please Check Your Internet Connection", ((TextView) dialog.findViewById(R.id.error_msg)).getText().toString());
        // The OK button only dismisses the dialog.
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(!dialog.isShowing());
    }
}
