/*
 * Reads packages from a stream with no framing at all: each read call wraps in a NoHeaderPackage
 * whatever one stream read delivers, up to 4 KB.
 */
package com.cydalin.mobiletrans.core.logic.transfer.test;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.net.base.BasePackage;
import com.cydalin.mobiletrans.core.net.base.BaseReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class NoLengthPackageReader extends BaseReader {
    /**
     * This scratch buffer is reused on every read; only a copy of its filled prefix leaves the
     * reader, so returned arrays do not alias it.
     */
    byte[] buffer = new byte[4 * 1024];

    @Override
    public BasePackage read(InputStream bis) throws IOException {
        NoHeaderPackage nhp = new NoHeaderPackage();
        nhp.setPackageBytes(readData(bis));
        return nhp;
    }

    public byte[] readData(InputStream bis) throws IOException {
       int length = bis.read(buffer);
        // A non-positive count, such as -1 at end of stream, returns null, so the package built in
        // read then holds null bytes.
        if(length > 0){
            return Arrays.copyOf(buffer, length);
        } else {
            KLog.d("length="+length);
            return null;
        }
    }
}
