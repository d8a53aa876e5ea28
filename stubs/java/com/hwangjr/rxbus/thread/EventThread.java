/*
 * Stand-in for RxBus (the release that has Bus.hasRegistered is not served by a registry here):
 * the thread a subscriber runs on.
 */
package com.hwangjr.rxbus.thread;

public enum EventThread {
    MAIN_THREAD,
    IMMEDIATE
}
