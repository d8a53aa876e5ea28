/*
 * Java entry point to the native wacrypt library, which the static block loads before any native
 * method can run. encryptCrypt15ByDbDir builds the output path "msgstore.db.crypt15" under dbRoot,
 * calls the native encryptCrypt15 with a progress callback that logs a percentage and forwards to
 * the caller's listener, then logs and returns the native error code.
 */
package com.cydalin.wacrypt;

import android.util.Log;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class Native {

    // Used to load the 'wacrypt' library on application startup.
    static {
        System.loadLibrary("wacrypt");
    }


    /**
     * A native method that is implemented by the 'wacrypt' native library,
     * which is packaged with this application.
     */
    public static native long init(String usrData);

    public static native long encryptCrypt15(String privateKeyDer256, String msgStore, String msgStoreEnc, ProgressListener progressListener);

    public static native String errorToString(long error);

    /**
     * Packs the 64 bits big-endian and reads them as a positive magnitude, so -1L becomes
     * 18446744073709551615 rather than -1.
     */
    public static BigInteger uint64ToBigInteger(long value) {
        byte[] array = ByteBuffer.allocate(8).putLong(value).array();
        return new BigInteger(1, array);
    }

    public static long encryptCrypt15ByDbDir(String privateKeyDer256, String dbRoot, String msgStore, ProgressListener progressListener) {
        String msgStoreEnc = dbRoot + "/msgstore.db.crypt15";
        long error = encryptCrypt15(privateKeyDer256, msgStore, msgStoreEnc, (bytesDone, bytesTotal) -> {
            try {
                // the native side passes unsigned 64-bit values
                BigInteger bigDone = uint64ToBigInteger(bytesDone);
                BigInteger bigTotal = uint64ToBigInteger(bytesTotal);
                // Integer percentage with truncation, for example 50 of 200 bytes gives 5000 / 200
                // = 25.
                BigInteger percent = bigDone.multiply(BigInteger.valueOf(100)).divide(bigTotal);
                Log.i("wacrypt", "progress: " + bigDone + "/" + bigTotal + " (" + percent + "%)");
                // The listener receives the raw signed longs, not the BigInteger values used for
                // logging.
                progressListener.onProgress(bytesDone, bytesTotal);

                // The boolean goes back to the native caller; any Throwable raised here, including
                // from the listener or the division, is logged and answered with false.
                return true;
            } catch (Throwable e) {
                Log.e("wacrypt", "Exception", e);
                return false;
            }
        });
        // errorToString is called for every result, success included, before the code is handed
        // back.
        Log.i("wacrypt", "error=" + error + ", string=" + errorToString(error));
        return error;
    }

}
