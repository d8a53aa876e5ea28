package com.cydalin.wacrypt;

/**
 * Progress of a native encryption: bytes done and total, as unsigned 64-bit values. Returning
 * false asks the native side to stop.
 */
public interface ProgressListener {
    boolean onProgress(long bytesDone, long bytesTotal);
}
