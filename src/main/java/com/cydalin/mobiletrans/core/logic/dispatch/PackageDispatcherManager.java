package com.cydalin.mobiletrans.core.logic.dispatch;

import android.content.Context;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.collect.TransferType;
import com.cydalin.mobiletrans.core.collect.calendar.TransferCalendarManager;
import com.cydalin.mobiletrans.core.collect.calendar.bean.CalendarEvent;
import com.cydalin.mobiletrans.core.collect.contact.TransferContactManager;
import com.cydalin.mobiletrans.core.collect.contact.bean.ITarget;
import com.cydalin.mobiletrans.core.logic.bean.DeviceInfo;
import com.cydalin.mobiletrans.core.logic.bean.FileReceiveInfo;
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TextSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest;
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo;
import com.cydalin.mobiletrans.core.logic.data.LastRole;
import com.cydalin.mobiletrans.core.logic.data.TransferDataBaseHelp;
import com.cydalin.mobiletrans.core.logic.data.TransferDatabase;
import com.cydalin.mobiletrans.core.logic.transfer.FilePathHelp;
import com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp;
import com.cydalin.mobiletrans.core.logic.transfer.TransferStartHelp;
import com.cydalin.mobiletrans.core.net.base.BasePackage;
import com.cydalin.mobiletrans.core.net.base.PackageReadCallback;
import com.cydalin.mobiletrans.core.net.iml.SocketClient;
import com.cydalin.mobiletrans.core.net.protocol.CodeFactory;
import com.cydalin.mobiletrans.core.net.protocol.ProtocolFactory;
import com.cydalin.mobiletrans.core.net.protocol.VarLengthPackage;
import com.hwangjr.rxbus.RxBus;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles every package either phone reads: the handshake, the request, the items (written to
 * storage or inserted, then acknowledged with a progress report) and the progress reports.
 */
public class PackageDispatcherManager implements PackageReadCallback {
    private static PackageDispatcherManager mInstance;
    private final Context mContext;
    private final Map<String, File> mFiles = new ConcurrentHashMap<>();

    private PackageDispatcherManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PackageDispatcherManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PackageDispatcherManager(context);
        }
        return mInstance;
    }

    @Override
    public void onRead(BasePackage basePack, SocketClient client) {
        if (!(basePack instanceof VarLengthPackage)) {
            return;
        }
        VarLengthPackage pack = (VarLengthPackage) basePack;
        switch (pack.getHeader().type) {
            case ProtocolFactory.TYPE_DEVICE:
                onDeviceInfo(CodeFactory.decode(pack.getContent(), DeviceInfo.class));
                break;
            case ProtocolFactory.TYPE_REQUEST:
                onRequest(CodeFactory.decode(pack.getContent(), TransferInfoRequest.class));
                break;
            case ProtocolFactory.TYPE_FILE:
                onFile(pack.getBody(), client);
                break;
            case ProtocolFactory.TYPE_TEXT:
                onText(CodeFactory.decode(pack.getContent(), TextSendInfo.class), client);
                break;
            case ProtocolFactory.TYPE_PROGRESS:
                TransferProgressHelp.getInstance().onTransferProgress(mContext,
                        CodeFactory.decode(pack.getContent(), FileReceiveInfo.class));
                break;
            case ProtocolFactory.TYPE_CANCEL:
                // The other phone cancelled: the progress page tears down as on a manual cancel.
                RxBus.get().post("CANCEL_RESPONSE");
                break;
            default:
                break;
        }
    }

    private void onDeviceInfo(DeviceInfo info) {
        ConstantInfo.INSTANCE.setRemoteAvailable(info.available);
        ConstantInfo.INSTANCE.setRemoteAndroid(info.from == 1);
        if (info.change) {
            // The peer took the new phone's role, so this phone sends.
            ConstantInfo.INSTANCE.setNewPhone(!info.newPhone);
            ConstantInfo.INSTANCE.notifyChange();
        }
        TransferStartHelp.getInstance().onTransferAgainCheck(mContext, info);
    }

    private void onRequest(TransferInfoRequest request) {
        TransferInfoRequest last = TransferDataBaseHelp.getInstance().getTransferInfoRequest(mContext);
        if (last != null && last.id == request.id) {
            TransferProgressHelp.getInstance().onTransferStartAgain(mContext, request,
                    TransferDataBaseHelp.getInstance().getTransferDetail(mContext));
        } else {
            TransferDatabase db = TransferDatabase.getDb(mContext);
            db.transferInfoRequestDao().deleteAll();
            db.transferInfoRequestDao().insert(request);
            new LastRole(mContext).save(true);
            TransferProgressHelp.getInstance().onTransferStart(mContext, request, null);
        }
    }

    private void onFile(byte[] body, SocketClient client) {
        ByteBuffer buffer = ByteBuffer.wrap(body);
        byte[] meta = new byte[buffer.getInt()];
        buffer.get(meta);
        FileSendInfo info = CodeFactory.decode(new String(meta, StandardCharsets.UTF_8), FileSendInfo.class);
        // A file's first chunk makes a new file; its later chunks go where it landed.
        File file = mFiles.get(info.type + info.id);
        int reason = 0;
        try {
            if (info.progress == 0) {
                file = FilePathHelp.createNewFile(info.path);
                mFiles.put(info.type + info.id, file);
            } else if (file == null) {
                // Resumed after a restart: where the last transfer recorded its first chunk.
                file = FilePathHelp.getAndCreateFile(info.path);
                for (FileSendInfo landed : TransferProgressHelp.getInstance().getAllSuccessList()) {
                    if (landed.id == info.id && info.type.equals(landed.type) && landed.path != null) {
                        file = new File(landed.path);
                    }
                }
            }
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.seek(info.progress);
                out.write(body, buffer.position(), buffer.remaining());
            }
        } catch (IOException e) {
            KLog.e("TAGTRANS_TRANSFER_TEST", "write file fail " + file + " " + e);
            reason = 1;
        }
        long progress = info.progress + buffer.remaining();
        report(client, info.id, info.type, info.length, info.start, info.end, progress, reason, 1);
        if (reason == 0 && (info.progress == 0 || progress == info.end - info.start)) {
            // Counted above first, so this only records where the file landed (from its first chunk, for a resume).
            info.path = file.getPath();
            if (progress == info.end - info.start) {
                info.progress = progress;
            }
            TransferProgressHelp.getInstance().onReceiveFileSuccess(info);
        }
    }

    private void onText(TextSendInfo info, SocketClient client) {
        int reason = 0;
        try {
            TransferType type = TransferType.getType(info.type);
            if (type == TransferType.Contact) {
                ITarget.TRawContact contact = CodeFactory.decode(info.content, ITarget.TRawContact.class);
                TransferContactManager.insertContact(mContext, Collections.singletonList(contact), ConstantInfo.INSTANCE.getRemoteAndroid());
            } else if (type == TransferType.Calendar) {
                CalendarEvent event = CodeFactory.decode(info.content, CalendarEvent.class);
                TransferCalendarManager.insertCalendar(mContext, Collections.singletonList(event), ConstantInfo.INSTANCE.getRemoteAndroid());
            }
        } catch (Exception e) {
            KLog.e("TAGTRANS_TRANSFER_TEST", "insert fail " + info.type + " " + e);
            reason = 1;
        }
        report(client, info.id, info.type, info.length, 0, info.length, info.length, reason, info.count);
    }

    /**
     * Counts the item on this phone and tells the sending phone the same.
     */
    private void report(SocketClient client, long id, String type, long length, long start, long end, long progress, int reason, int count) {
        FileReceiveInfo receiveInfo = new FileReceiveInfo();
        receiveInfo.id = id;
        receiveInfo.type = type;
        receiveInfo.length = length;
        receiveInfo.start = start;
        receiveInfo.end = end;
        receiveInfo.progress = progress;
        receiveInfo.reason = reason;
        receiveInfo.count = count;
        TransferProgressHelp.getInstance().onTransferProgress(mContext, receiveInfo);
        client.sendIgnoreStop(ProtocolFactory.getBasePackage(CodeFactory.encode(receiveInfo), ProtocolFactory.TYPE_PROGRESS));
    }
}
