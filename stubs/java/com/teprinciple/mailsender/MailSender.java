package com.teprinciple.mailsender;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Stand-in for MailSender (served only outside Maven Central): sends a {@link Mail} over SMTP with
 * JavaMail on a background thread and reports the result to the listener on the main thread. The
 * settings (system properties) "mailsender.host.HOST" and "mailsender.port.PORT" point a mail
 * server elsewhere, for example at a server on this machine.
 */
public class MailSender {
    public interface OnMailSendListener {
        void onError(Throwable e);

        void onSuccess();
    }

    private static final MailSender INSTANCE = new MailSender();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static MailSender getInstance() {
        return INSTANCE;
    }

    public void sendMail(Mail mail, OnMailSendListener listener) {
        executor.execute(() -> {
            Throwable error = null;
            try {
                send(mail);
            } catch (Exception e) {
                error = e;
            }
            Throwable result = error;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (result == null) listener.onSuccess();
                    else listener.onError(result);
                });
            }
        });
    }

    private void send(Mail mail) throws Exception {
        Properties props = new Properties();
        String host = mail.getMailServerHost();
        props.put("mail.smtp.host", System.getProperty("mailsender.host." + host, host));
        String port = mail.getMailServerPort();
        props.put("mail.smtp.port", System.getProperty("mailsender.port." + port, port));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "10000");
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(mail.getFromAddress(), mail.getPassword());
            }
        });
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(mail.getFromAddress()));
        for (String to : mail.getToAddress()) {
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
        }
        message.setSubject(mail.getSubject());
        Multipart body = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(String.valueOf(mail.getContent()));
        body.addBodyPart(text);
        for (File file : mail.getAttachFiles()) {
            MimeBodyPart part = new MimeBodyPart();
            part.attachFile(file);
            body.addBodyPart(part);
        }
        message.setContent(body);
        Transport.send(message);
    }
}
