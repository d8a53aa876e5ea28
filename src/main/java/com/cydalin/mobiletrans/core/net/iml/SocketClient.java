package com.cydalin.mobiletrans.core.net.iml;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.net.base.BasePackage;
import com.cydalin.mobiletrans.core.net.base.BaseReader;
import com.cydalin.mobiletrans.core.net.base.BaseSocket;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * BaseSocket over a java.net.Socket: a reading thread hands each package to the read callback,
 * and send writes a package on the caller's thread.
 */
public class SocketClient extends BaseSocket {
    private final BaseReader mReader;
    private OutputStream mOutput;
    private final Object mWriteLock = new Object();
    private volatile boolean isClosed = false;
    private volatile boolean stopSend = false;
    private volatile boolean stopReceive = false;

    public SocketClient(String name, Socket socket, BaseReader reader) {
        super(name, socket);
        mReader = reader;
    }

    /**
     * Starts the reading thread; packages read before a callback is set are dropped.
     */
    public void start() {
        try {
            mOutput = new BufferedOutputStream(mSocket.getOutputStream());
            InputStream input = new BufferedInputStream(mSocket.getInputStream());
            Thread thread = new Thread(() -> {
                try {
                    while (!isClosed) {
                        BasePackage basePackage = mReader.read(input);
                        if (basePackage != null && !stopReceive && mCallback != null) {
                            mCallback.onRead(basePackage, this);
                        }
                    }
                } catch (Exception e) {
                    KLog.d("TAGTRANS_TRANSFER_TEST", getName() + " read end " + e);
                }
                close();
            }, getName());
            thread.start();
        } catch (IOException e) {
            close();
        }
    }

    @Override
    public void send(BasePackage basePackage) {
        if (!stopSend) {
            sendIgnoreStop(basePackage);
        }
    }

    @Override
    public void sendIgnoreStop(BasePackage basePackage) {
        if (isClosed || mOutput == null) {
            return;
        }
        try {
            synchronized (mWriteLock) {
                mOutput.write(basePackage.getPackageData(), 0, basePackage.getPackageLength());
                mOutput.flush();
            }
        } catch (IOException e) {
            KLog.d("TAGTRANS_TRANSFER_TEST", getName() + " write end " + e);
            close();
        }
    }

    @Override
    public void close() {
        synchronized (this) {
            if (isClosed) {
                return;
            }
            isClosed = true;
        }
        try {
            mSocket.close();
        } catch (IOException ignored) {
        }
        if (mClosedCallback != null) {
            mClosedCallback.onClosed(this);
        }
    }

    @Override
    public boolean isConnect() {
        return !isClosed && mSocket.isConnected();
    }

    @Override
    public void stopTransfer(boolean sender, boolean receiver) {
        stopSend = sender;
        stopReceive = receiver;
    }
}
