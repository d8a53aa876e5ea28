package com.cydalin.mobiletrans.core.logic.bean;

/**
 * A text item (a contact or a calendar event as JSON); count is how many entries it holds.
 */
public class TextSendInfo extends BaseSendInfo {
    public int count = 1;
    public String content;
}
