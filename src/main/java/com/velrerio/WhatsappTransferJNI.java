/*
 * Loads the WhatsappTransfer native library once, when the class is first used, and exposes its
 * entry points as native methods on one shared instance returned by getInstance. Loading falls
 * back from the system loader to ReLinker and back again. Failures are logged instead of thrown,
 * so the class always finishes initializing. If every attempt failed, the first native call throws
 * UnsatisfiedLinkError.
 */
package com.velrerio;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.getkeepsafe.relinker.ReLinker;
import com.lanvovel.OTGManager;
import com.cydalin.logger.KLog;

public class WhatsappTransferJNI {

    private static WhatsappTransferJNI whatsappTransferJNI;

    static {
        // Any Throwable from the plain load, not only a link error, sends control into the
        // ReLinker path, which needs OTGManager to already hold a context.
        try {
            System.loadLibrary("WhatsappTransfer");
        } catch (Throwable e) {
            try {
                // force() makes ReLinker extract the library again even if a copy already exists,
                // and recursively() loads its dependent libraries first.
                ReLinker.force().recursively().loadLibrary(OTGManager.INSTANCE.getContext(), "WhatsappTransfer");
            } catch (UnsatisfiedLinkError e1) {
                KLog.e("osLoader", "libWhatsappTransfer load fail,"+e1.getMessage());
            } catch (MissingLibraryException ex) {
                // A MissingLibraryException means ReLinker found nothing to extract, so the system
                // loader is tried a second time.
                try {
                    System.loadLibrary("WhatsappTransfer");
                } catch (UnsatisfiedLinkError e2) {
                    KLog.e("osLoader", "libWhatsappTransfer load fail,"+e2.getMessage());
                }
            } catch (RuntimeException e3) {
                KLog.e("osLoader", "libWhatsappTransfer load fail,"+e3.getMessage());
            }
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static WhatsappTransferJNI getInstance() {
        if (whatsappTransferJNI == null) {
            whatsappTransferJNI = new WhatsappTransferJNI();
        }
        return whatsappTransferJNI;
    }

    public native int WSConvertIosToMid(String slaveip, String Ios_file_path, String Ios_iPhone_backupPath, String Ios_tel, String Ios_cinfo, String Ios_time, String Ios_IMazing);

    public native void WSSetLogPath(String saveLogPath);

    //转换Mid文件到Android数据库
    public native int WSConvertMidToAndroid(String GidMid_file_path, String Android_tel, String Android_cinfo);

    public native int WSConvertAttachmentsToAndroid(String Transfer_type);

    //转换Gid和Mid文件到ios数据库
    public native String WSConvertAndroidToIos(String GidMid_file_path, String iPhone_backupPath, String SaveBackup_dirPath, boolean incremental, boolean backup);

    public native String ConvertIAndToAndDbBackup(String i_backupPath, String Android_dbpath, String i_saveBackupPath);

    public native String A2IConvertLablesKeepTarget(String srcIosBackupPath, String destIosBackupPath, String saveBackupPath, String targetiPhoneStr);

    public native String A2AConvertLables(String srcIosBackupPath, String destIosBackupPath, String destIosdb_WhatsAppDir, String targetNumStr);

    public native String MergeIosDB(String dbPath, String toMergeDBPath);

    public native String dbAnd2Iosset(String srcDBPath, String destBackupPath, String destDBfileName, String headInfo, String chainsStr, String fpahsehStr);
}
