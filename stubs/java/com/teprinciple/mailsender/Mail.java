package com.teprinciple.mailsender;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MailSender's mail bean (the library is served only outside Maven Central): the
 * SMTP server, the sender's account, the recipients, subject, text and attachments.
 */
public class Mail {
    private String mailServerHost = "";
    private String mailServerPort = "";
    private String fromAddress = "";
    private String password = "";
    private ArrayList<String> toAddress = new ArrayList<>();
    private String subject = "";
    private CharSequence content = "";
    private ArrayList<File> attachFiles = new ArrayList<>();

    public String getMailServerHost() { return mailServerHost; }
    public void setMailServerHost(String mailServerHost) { this.mailServerHost = mailServerHost; }
    public String getMailServerPort() { return mailServerPort; }
    public void setMailServerPort(String mailServerPort) { this.mailServerPort = mailServerPort; }
    public String getFromAddress() { return fromAddress; }
    public void setFromAddress(String fromAddress) { this.fromAddress = fromAddress; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public List<String> getToAddress() { return toAddress; }
    public void setToAddress(List<String> toAddress) { this.toAddress = new ArrayList<>(toAddress); }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public CharSequence getContent() { return content; }
    public void setContent(CharSequence content) { this.content = content; }
    public ArrayList<File> getAttachFiles() { return attachFiles; }
    public void setAttachFiles(ArrayList<File> attachFiles) { this.attachFiles = attachFiles; }
}
