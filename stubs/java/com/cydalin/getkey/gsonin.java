package com.cydalin.getkey;

/**
 * Stand-in (see MainWhatsapp) for the getkey tool's saved login: the phone number and the
 * account server's verification reply.
 */
public class gsonin {
    public String phone;
    public String verifymsg;
    public String out2;
}
