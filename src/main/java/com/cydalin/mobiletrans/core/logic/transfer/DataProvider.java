package com.cydalin.mobiletrans.core.logic.transfer;

/**
 * Hands out the items of a transfer one at a time, to any number of senders; null when none is left.
 */
public interface DataProvider {
    Object getData();
}
