/*
 * Collects every file below a document-tree folder on a background thread and reports the list
 * through a callback. run first walks the tree with DocumentsContract child queries. Only when
 * that yields no files does it walk it again through DocumentFile.listFiles. Both walks build a
 * slash-separated relative path from targetPath, recurse into folders and add files to the shared
 * dataList. Both return early once ConstantStatus reports that thread tasks must stop, so a
 * stopped search still reports the files it had already found.
 */
package com.cydalin.dm.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.cydalin.logger.KLog;

import java.util.ArrayList;
import java.util.List;

import mt.cydalin.baselibrary.utils.UIUtils;

public class FileSearchFromWARunnable  implements Runnable{
    /**
     * Filled by both walks and handed to the callback itself, so it holds the results of one run.
     */
    private final List<DocumentFileHelper.DocumentFileBean> dataList = new ArrayList<>();

    private FileSearchInWhatsAppCallBack fileSearchCallBack;
    private final Uri searchUri;
    private final String targetPath;

    public FileSearchFromWARunnable(Uri searchUri, String targetPath, FileSearchInWhatsAppCallBack fileSearchCallBack) {
        this.searchUri = searchUri;
        this.targetPath = targetPath;
        this.fileSearchCallBack = fileSearchCallBack;
    }

    @Override
    public void run() {
        KLog.d(Thread.currentThread().getName(),"search path:" + searchUri+"  "
                +"targetPath-->  "+targetPath);
        readPath(searchUri,targetPath,dataList);
        if(dataList.size()==0){
            KLog.d(Thread.currentThread().getName(),targetPath+" size=0,use child list to search");
            // The fallback gets a null DocumentFile, so it builds one from searchUri. It also runs
            // when the first walk was interrupted, but then it returns at its first check.
            readPathByChildList(searchUri,null,targetPath,dataList);
        }
        KLog.d(Thread.currentThread().getName(),targetPath+"  finish！"+"count:"+dataList.size());
        fileSearchCallBack.onSearchFinish(searchUri.toString(),dataList);
        // Dropping the reference lets the callback be collected after the single report this
        // runnable makes.
        fileSearchCallBack = null;
    }

    private void readPath(Uri searchUri, String name, List<DocumentFileHelper.DocumentFileBean> dataList) {
        if(ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()){
            return;
        }
        Cursor cursor = null;
        // The tree uri's document id names the folder whose children are listed. Nested folders
        // come back as document uris on the same tree and are passed here in the recursion.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(searchUri, DocumentsContract.getDocumentId(searchUri));
        try {
            if(ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()){
                return;
            }
            cursor = UIUtils.getContext().getContentResolver().query(childrenUri, new String[]{
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                    DocumentsContract.Document.COLUMN_MIME_TYPE}, null, null, null);
            if(ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()){
                if (cursor != null)
                    cursor.close();
                return ;
            }
            if (cursor != null) {
                // 0 marks an index not yet looked up, so each column index is resolved once on the
                // first row. A column that really sits at index 0 is looked up again on each row,
                // which gives the same value.
                int nameIndex = 0;
                int mimeIndex = 0;
                int documentIdIndex = 0;
                String displayName;
                String mimeType;
                while (cursor.moveToNext()) {
                    if(ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()){
                        if (cursor != null)
                            cursor.close();
                        return ;
                    }
                    if (nameIndex == 0)
                        nameIndex = cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME);

                    displayName = cursor.getString(nameIndex);

                    if (mimeIndex == 0)
                        mimeIndex = cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_MIME_TYPE);
                    mimeType = cursor.getString(mimeIndex);
                    // Null names and names starting with a dot are skipped, folders included, so
                    // hidden folders are never entered.
                    if (displayName != null && !displayName.startsWith(".")) {
                        if (documentIdIndex == 0)
                            documentIdIndex = cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID);
                        Uri uriByDocumentFile = DocumentsContract.buildDocumentUriUsingTree(
                                searchUri,
                                cursor.getString(documentIdIndex));
                        // Avoids a double slash: name "WhatsApp" or "WhatsApp/" with child "Media"
                        // both give "WhatsApp/Media".
                        String path = name.endsWith("/")?name+displayName:name  +"/"+displayName;
                        if (mimeType.equals(DocumentsContract.Document.MIME_TYPE_DIR)) {
                            readPath(uriByDocumentFile, path,dataList);
                        } else {
                            dataList.add(new DocumentFileHelper.DocumentFileBean(path, uriByDocumentFile));
                        }
                    }
                }
            } else {
                KLog.d("cursor == null");
            }
        } catch (Exception e) {
            KLog.e("findBackupCryptFile","search crypt file error:" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    // 根据目录的子目录循环遍历
    // 遍历指定uri下面所有文件
    private void readPathByChildList(Uri searchUri,@Nullable DocumentFile documentFile, String name, List<DocumentFileHelper.DocumentFileBean> dataList) {
        try {
            if(ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()){
                return;
            }
            if (documentFile == null){
                documentFile = DocumentFile.fromTreeUri(UIUtils.getContext(), searchUri);
            }
            if(ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()){
                return;
            }
            if (documentFile != null) {
                DocumentFile[] documentFiles = documentFile.listFiles();
                if (documentFiles != null && documentFiles.length > 0) {
                    for (DocumentFile childFile : documentFiles) {
                        String path = name.endsWith("/")?name+childFile.getName():name +"/"+childFile.getName();
                        if (childFile.isDirectory()) {
                            // The recursion passes the child DocumentFile directly, so searchUri
                            // is read only at the top level, where documentFile is null.
                            readPathByChildList(null,childFile, path,dataList);
                        } else {
                            // Unlike readPath, this walk does not skip names that start with a
                            // dot.
                            dataList.add(new DocumentFileHelper.DocumentFileBean(path, childFile.getUri()));
                        }
                    }
                } else {
                    KLog.d("documentFile child list == null");
                }
            }
        } catch (Exception e) {
            KLog.e("findBackupCryptFile","search crypt file error:" + e.getMessage());
        }
    }
}
