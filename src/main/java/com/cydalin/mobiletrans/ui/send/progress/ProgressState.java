package com.cydalin.mobiletrans.ui.send.progress;

/**
 * State of one type, or of the whole transfer, in the progress lists.
 */
public enum ProgressState {
    Wait,
    Start,
    Success,
    Fail
}
