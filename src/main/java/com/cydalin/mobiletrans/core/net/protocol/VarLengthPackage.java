package com.cydalin.mobiletrans.core.net.protocol;

import com.cydalin.mobiletrans.core.net.base.BaseHeader;
import com.cydalin.mobiletrans.core.net.base.BaseHeaderPackage;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Package of a fixed 8-byte header (type, body length) followed by a body of any length.
 */
public class VarLengthPackage extends BaseHeaderPackage {
    private byte[] mData;

    public VarLengthPackage(int type, byte[] body) {
        Header header = new Header();
        header.type = type;
        header.length = body.length;
        mHeader = header;
        mData = new byte[Header.LENGTH + body.length];
        header.encode(mData);
        System.arraycopy(body, 0, mData, Header.LENGTH, body.length);
    }

    public Header getHeader() {
        return (Header) mHeader;
    }

    public byte[] getBody() {
        byte[] body = new byte[mData.length - Header.LENGTH];
        System.arraycopy(mData, Header.LENGTH, body, 0, body.length);
        return body;
    }

    public String getContent() {
        return new String(mData, Header.LENGTH, mData.length - Header.LENGTH, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] getPackageData() {
        return mData;
    }

    @Override
    public int getPackageLength() {
        return mData.length;
    }

    @Override
    public void recycle() {
    }

    public static class Header extends BaseHeader {
        public static final int LENGTH = 8;
        public int type;
        public int length;

        @Override
        public void encode(byte[] headerBytes) {
            ByteBuffer.wrap(headerBytes).putInt(type).putInt(length);
        }

        @Override
        public void decode(byte[] headerBytes) {
            ByteBuffer buffer = ByteBuffer.wrap(headerBytes);
            type = buffer.getInt();
            length = buffer.getInt();
        }

        @Override
        public int getHeaderLength() {
            return LENGTH;
        }
    }
}
