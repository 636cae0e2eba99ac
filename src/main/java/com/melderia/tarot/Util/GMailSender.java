package com.melderia.tarot.Util;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends plain-text mail over SMTP, logged in as the given account. It goes to Gmail unless the
 * system properties mail.smtp.host, mail.smtp.port and mail.smtp.ssl.enable say otherwise.
 */
public class GMailSender {
    private final String user;
    private final Session session;

    public GMailSender(final String user, final String password) {
        this.user = user;
        Properties props = new Properties();
        // System properties are read once here, so changing them later does not affect an existing
        // sender.
        props.setProperty("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
        // Port 465 speaks TLS from the start, which is why it pairs with ssl.enable true. Changing
        // the port means changing that setting too.
        props.setProperty("mail.smtp.port", System.getProperty("mail.smtp.port", "465"));
        props.setProperty("mail.smtp.ssl.enable", System.getProperty("mail.smtp.ssl.enable", "true"));
        // Without auth=true, JavaMail never asks the Authenticator below for the password.
        props.setProperty("mail.smtp.auth", "true");
        session = Session.getInstance(props, new javax.mail.Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });
    }

    /** Sends from the account under the sender's name; recipients may be a comma-separated list. */
    public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
        MimeMessage message = new MimeMessage(session);
        // The address is always the login account; sender sets only the display name.
        message.setFrom(new InternetAddress(user, sender));
        // A malformed recipient list throws an AddressException before anything is sent.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        message.setSubject(subject);
        message.setText(body);
        Transport.send(message);
    }
}
