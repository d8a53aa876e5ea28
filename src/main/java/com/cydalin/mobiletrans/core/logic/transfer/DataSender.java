package com.cydalin.mobiletrans.core.logic.transfer;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TextSendInfo;
import com.cydalin.mobiletrans.core.net.base.BaseSocket;
import com.cydalin.mobiletrans.core.net.protocol.CodeFactory;
import com.cydalin.mobiletrans.core.net.protocol.ProtocolFactory;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Sends what its provider hands out over one socket. A file goes in chunks: each package holds
 * the length of its JSON description, the description (progress = offset of the chunk) and the
 * bytes.
 */
public class DataSender {
    private static final int CHUNK = 64 * 1024;
    private final BaseSocket mSocket;
    private DataProvider mDataProvider;
    private volatile boolean isStop = false;

    public DataSender(BaseSocket socket) {
        mSocket = socket;
    }

    public void setDataProvider(DataProvider dataProvider) {
        mDataProvider = dataProvider;
    }

    public void startLoop() {
        isStop = false;
        Object data;
        while (!isStop && mSocket.isConnect() && (data = mDataProvider.getData()) != null) {
            if (data instanceof TextSendInfo) {
                mSocket.send(ProtocolFactory.getBasePackage(CodeFactory.encode(data), ProtocolFactory.TYPE_TEXT));
            } else if (data instanceof FileSendInfo) {
                sendFile((FileSendInfo) data);
            }
        }
    }

    private void sendFile(FileSendInfo info) {
        try (RandomAccessFile file = new RandomAccessFile(info.path, "r")) {
            byte[] buffer = new byte[CHUNK];
            long offset = info.progress;
            file.seek(info.start + offset);
            while (!isStop && mSocket.isConnect()) {
                int read = file.read(buffer, 0, (int) Math.min(CHUNK, info.end - info.start - offset));
                if (read <= 0) {
                    break;
                }
                FileSendInfo chunk = new FileSendInfo();
                chunk.id = info.id;
                chunk.type = info.type;
                chunk.name = info.name;
                chunk.path = info.path;
                chunk.length = info.length;
                chunk.start = info.start;
                chunk.end = info.end;
                chunk.progress = offset;
                byte[] meta = CodeFactory.encode(chunk).getBytes(StandardCharsets.UTF_8);
                ByteBuffer body = ByteBuffer.allocate(4 + meta.length + read);
                body.putInt(meta.length).put(meta).put(buffer, 0, read);
                mSocket.send(ProtocolFactory.getBasePackage(body.array(), ProtocolFactory.TYPE_FILE));
                offset += read;
            }
        } catch (IOException e) {
            KLog.e("TAGTRANS_TRANSFER_TEST", "send file fail " + info.path + " " + e);
        }
    }

    public void stop() {
        isStop = true;
    }
}
