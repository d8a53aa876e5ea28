package com.cydalin.mobiletrans.core.net.protocol;

import com.cydalin.mobiletrans.core.net.base.BasePackage;
import com.cydalin.mobiletrans.core.net.base.BaseReader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one VarLengthPackage per call: the header first, then as many body bytes as it names.
 */
public class VarLengthReader extends BaseReader {
    @Override
    public BasePackage read(InputStream bis) throws IOException {
        DataInputStream in = new DataInputStream(bis);
        byte[] headerBytes = new byte[VarLengthPackage.Header.LENGTH];
        in.readFully(headerBytes);
        VarLengthPackage.Header header = new VarLengthPackage.Header();
        header.decode(headerBytes);
        byte[] body = new byte[header.length];
        in.readFully(body);
        return new VarLengthPackage(header.type, body);
    }
}
