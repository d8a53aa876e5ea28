package com.cydalin.getkey;

/**
 * Stand-in (see MainWhatsapp) reading the owner's phone-number suffix from a crypt14/15 backup.
 */
public class Decrypt14 {
    public String decrypt14PhoneNum(String path) {
        return MainWhatsapp.getMainWhatsapp().getphoneend2(path);
    }
}
