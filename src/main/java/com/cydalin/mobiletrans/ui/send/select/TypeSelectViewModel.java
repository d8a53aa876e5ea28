package com.cydalin.mobiletrans.ui.send.select;

import android.app.Application;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cydalin.mobiletrans.common.utils.GlobalExecutorService;
import com.cydalin.mobiletrans.core.collect.DataCollect;
import com.cydalin.mobiletrans.core.collect.FileItem;
import com.cydalin.mobiletrans.core.collect.TransferType;
import com.cydalin.mobiletrans.core.collect.image.ImageItem;
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TextSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest;
import com.cydalin.mobiletrans.core.logic.data.TransferDetail;
import com.cydalin.mobiletrans.core.logic.transfer.TransferStartHelp;
import com.cydalin.mobiletrans.core.net.protocol.CodeFactory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The old phone's selection: one group a type (photos, videos and documents by album), built from
 * what DataCollect gathered; onSendClick starts the transfer of what is selected.
 */
public class TypeSelectViewModel extends AndroidViewModel {
    private final MutableLiveData<List<SelectGroupItem>> selectData = new MutableLiveData<>();
    private boolean requested;

    public TypeSelectViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<SelectGroupItem>> getSelectData() {
        return selectData;
    }

    /**
     * Collects once: the type list asks again each time it shows, and the album, grid and list
     * pages choose inside the groups already collected, which the list and the send then read.
     */
    public void requestAllDate() {
        if (requested) {
            return;
        }
        requested = true;
        GlobalExecutorService.execute(() -> {
            DataCollect.getInstance().prepare(getApplication());
            HashMap<TransferType, List<Object>> data = DataCollect.getInstance().getAllData(getApplication());
            List<SelectGroupItem> list = new ArrayList<>();
            for (TransferType type : TransferType.values()) {
                List<Object> items = data.get(type);
                SelectGroupItem group = new SelectGroupItem();
                group.setMType(type);
                Map<String, SelectGroupItem> albums = new LinkedHashMap<>();
                for (Object item : items == null ? new ArrayList<>() : items) {
                    SelectItem leaf = new SelectItem(item, item instanceof FileItem ? ((FileItem) item).mLength : 0);
                    String bucket = getBucket(type, item);
                    if (bucket == null) {
                        group.addChild(leaf);
                    } else {
                        SelectGroupItem album = albums.get(bucket);
                        if (album == null) {
                            album = new SelectGroupItem();
                            album.setMType(type);
                            album.setMBucket(bucket);
                            albums.put(bucket, album);
                            group.addChild(album);
                        }
                        album.addChild(leaf);
                    }
                }
                list.add(group);
            }
            selectData.postValue(list);
        });
    }

    /**
     * Photos and videos go by album, documents by kind (a MIME type); other types have no album.
     */
    private static String getBucket(TransferType type, Object item) {
        if (item instanceof ImageItem) {
            return ((ImageItem) item).bucket == null ? "" : ((ImageItem) item).bucket;
        }
        if (type == TransferType.Document) {
            String path = ((FileItem) item).mPath;
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            String[] mimes = DocumentType.Companion.getType(mime).getMimeTypes();
            return mimes.length == 0 ? "" : mimes[0];
        }
        return null;
    }

    /**
     * Sends every selected item: files by path, contacts and events as JSON text.
     */
    public void onSendClick() {
        List<SelectGroupItem> groups = selectData.getValue();
        if (groups == null) {
            return;
        }
        TransferInfoRequest request = new TransferInfoRequest();
        request.id = System.currentTimeMillis();
        TransferDetail detail = new TransferDetail();
        long id = 0;
        for (SelectGroupItem group : groups) {
            TransferType type = group.getMType();
            List<FileSendInfo> files = new ArrayList<>();
            List<TextSendInfo> texts = new ArrayList<>();
            TransferInfoRequest.TypeInfo typeInfo = new TransferInfoRequest.TypeInfo();
            typeInfo.type = type.type;
            for (Object value : selectedValues(group, new ArrayList<>())) {
                if (value instanceof FileItem) {
                    FileItem item = (FileItem) value;
                    FileSendInfo info = new FileSendInfo();
                    info.id = id++;
                    info.type = type.type;
                    info.path = item.mPath;
                    info.name = item.mName;
                    info.length = item.mLength;
                    info.end = item.mLength;
                    files.add(info);
                    typeInfo.length += info.length;
                } else {
                    TextSendInfo info = new TextSendInfo();
                    info.id = id++;
                    info.type = type.type;
                    info.content = CodeFactory.encode(value);
                    info.length = info.content.getBytes(StandardCharsets.UTF_8).length;
                    texts.add(info);
                    typeInfo.length += info.length;
                }
                typeInfo.count++;
            }
            if (typeInfo.count > 0) {
                if (!files.isEmpty()) {
                    detail.mFileMap.put(type, files);
                }
                if (!texts.isEmpty()) {
                    detail.mTextMap.put(type, texts);
                }
                request.list.add(typeInfo);
                request.length += typeInfo.length;
            }
        }
        TransferStartHelp.getInstance().startTransfer(getApplication(), request, detail);
    }

    private static List<Object> selectedValues(SelectItem item, List<Object> out) {
        if (item instanceof SelectGroupItem) {
            for (SelectItem child : item.getMChildList()) {
                selectedValues(child, out);
            }
        } else if (item.getSelected()) {
            out.add(item.getValue());
        }
        return out;
    }
}
