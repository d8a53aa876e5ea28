package com.cydalin.mobiletrans.core.net.protocol;

import com.cydalin.mobiletrans.core.net.base.BasePackage;
import com.cydalin.mobiletrans.core.net.base.BaseReader;

import java.nio.charset.StandardCharsets;

/**
 * Builds the packages of the transfer protocol. The header numbers the content: 1 file data,
 * 2 text data, 3 receive progress, 4 transfer request, 9 heartbeat, 10 cancel, 11 device info.
 */
public class ProtocolFactory {
    public static final int TYPE_FILE = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_PROGRESS = 3;
    public static final int TYPE_REQUEST = 4;
    public static final int TYPE_CANCEL = 10;
    public static final int TYPE_DEVICE = 11;

    public static BasePackage getBasePackage(String content, int header) {
        return getBasePackage(content.getBytes(StandardCharsets.UTF_8), header);
    }

    public static BasePackage getBasePackage(byte[] content, int header) {
        return new VarLengthPackage(header, content);
    }

    public static BaseReader getReader() {
        return new VarLengthReader();
    }
}
