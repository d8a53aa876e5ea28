/*
 * Gives Java access to a native library named "Connection", which connects to a device and moves
 * chat-app data and backups. A static initializer loads the library once, when the class is first
 * used. Callers start work through the native methods. The native side reports back by calling
 * this object's private handlers, which forward to the IOnConnect listener, and its public
 * callbacks, which forward to the onTransferCallBack listener. Both listeners are optional fields
 * that must be set before work starts, or those events are only logged.
 */
package com.connection;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.getkeepsafe.relinker.ReLinker;

import com.cydalin.dm.utils.DocumentFileHelper;
import mt.cydalin.baselibrary.utils.UIUtils;
import com.cydalin.logger.KLog;

public class ConnectJNI {
    /**
     * Receives the transfer and backup callbacks below. When null, those callbacks only log.
     */
    private ConnectJNI.onTransferCallBack mCallBack;

    public IOnConnect getmOnConnect() {
        return mOnConnect;
    }

    public void setmOnConnect(IOnConnect mOnConnect) {
        this.mOnConnect = mOnConnect;
    }

    /**
     * Receives the connection events from the native side. When null, those events are only
     * logged.
     */
    private IOnConnect mOnConnect;

    static {
        // Loading falls back in stages: plain System.loadLibrary first, then ReLinker, which can
        // re-extract the library from the installed app, then System.loadLibrary again if ReLinker
        // reports the library missing. Every failure is logged, not rethrown, so the class still
        // loads. Any native method called after a failed load throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("Connection");
        } catch (UnsatisfiedLinkError e) {
            try {
                // ReLinker needs an application Context, so UIUtils.getContext() must already
                // return one when this class is first touched.
                ReLinker.force().recursively().loadLibrary(UIUtils.getContext(), "Connection");
            } catch (UnsatisfiedLinkError e1) {
                KLog.e("osLoader", "Connection load fail," + e1.getMessage());
            } catch (MissingLibraryException e2) {
                try {
                    System.loadLibrary("Connection");
                } catch (UnsatisfiedLinkError e3) {
                    KLog.e("osLoader", "Connection load fail," + e3.getMessage());
                }
            } catch (RuntimeException e4) {
                KLog.e("osLoader", "Connection load fail," + e4.getMessage());
            }
        } catch (MissingLibraryException e) {
            try {
                System.loadLibrary("Connection");
            } catch (UnsatisfiedLinkError e2) {
                KLog.e("osLoader", "Connection load fail," + e2.getMessage());
            }
        }
    }

    /**
     * The native methods are bound by the name ConnectJNI and their signatures, so renaming or
     * moving this class or its methods breaks the link to the library.
     */
    public native void connect(String uuid, int vid, int pid);

    public native void cancelconnect(String uuid, int vid, int pid);

    public native void cleaniTunesBackupPassowrd(String uuid, int vid, String password);

    public native boolean disablePwd(String uuid, int vid, String password);

    public native boolean isNeedPwd(String uuid, int vid);

    public native boolean socialAppIOSBackupToAndroid(String uuid_str, int vid, String backupPath, String srcfile, int socialAppKind);

    public native boolean socialAppAndroidToIOS2(String uuid, int vid, String appFile2, String dstPath, int kind, String game_name, long status1, int vector_num);


    // call through  jni
    private void onStepChange(int step) {
        // JNI calls this handler by name and signature even though it is private. The step is a
        // raw int and is not converted to ConnectStep here.
        KLog.d("ConnectJNI--onStepChange:" + step);
        if (mOnConnect != null)
            mOnConnect.onStepChange(step);
    }

    private void onUserInteraction(ConnectUserInteraction userInteraction) {
        // The switch only adds log lines for two cases; every value still reaches the listener. A
        // null value would throw at the switch.
        switch (userInteraction) {
            case NeedPwd:
                KLog.d("ConnectJNI-- need pwd!!!");
                break;
            case NeedAuth:
                KLog.d("ConnectJNI--need auth!!!");
                break;
        }
        KLog.d("ConnectJNI--onUserInteraction:" + userInteraction.ordinal());
        if (mOnConnect != null)
            mOnConnect.onUserInteraction(userInteraction);
    }

    private void onConnectResult(ConnectResult result) {
        // The log line dereferences result.node and result.error, so native code must fill both,
        // or this throws before the listener is called.
        KLog.d("ConnectJNI--onConnectResult:" + result.node.display_name + "--" + result.state + "--" + result.error.code);
        if (mOnConnect != null)
            mOnConnect.onConnectResult(result);
    }

    public native BaseInfo getBaseInfo(String udId, int vid);

    public native void cancelTransfer();

    public native void cancelBackup();

    public native boolean CheckAppInstalled(String AppName, int vid, int pid);

    public void setmCallBack(ConnectJNI.onTransferCallBack callBack) {
        mCallBack = callBack;
    }

    public void CopyFile_cb(String uri, String TargetPath) {

        // The native side passes a path without a leading slash, so one is added before the
        // lookup. For example, "a/b.db" becomes "/a/b.db", with file name "b.db".
        String path = "/"+uri;
        // the chat app's folders of the chosen type (1 = WhatsApp Business)
        boolean wb = UIUtils.getTransType() == 1;
        String pkg = wb ? "com.whatsapp.w4b" : "com.whatsapp";
        String app = wb ? "WhatsApp Business" : "WhatsApp";
        Uri srcUri = DocumentFileHelper.INSTANCE.covertWAFilePathToUri2(UIUtils.getContext(), path, new File(path).getName(), pkg, app);
        // A null or empty URI from the helper falls back to the raw path as given, without the
        // added slash. For example, srcPath becomes "a/b.db".
        String srcPath = srcUri == null ? null : srcUri.toString();
        if (TextUtils.isEmpty(srcPath)){
            srcPath = uri;
        }
        // This only skips the copy when the incoming uri itself is empty. For example, "" gives
        // the path "/" and an empty name, the fallback is also "", and nothing is copied.
        if (!TextUtils.isEmpty(srcPath)) {
            DocumentFileHelper.INSTANCE.copyFileWhitOldPath(UIUtils.getContext(), srcPath, TargetPath, pkg, app);
        }
    }

    /**
     * The following callbacks are public and are invoked from native code; each one logs and then
     * forwards its arguments unchanged.
     */
    public void transferStep(int index, int result) {
        KLog.d("ConnectJNI--transferStep: step:" + index + " result:" + result);
        if (mCallBack != null)
            mCallBack.transferStep(index, result);
    }

    public void progress_cb(double progress) {
        KLog.d("ConnectJNI--progress_cb:" + progress);
        System.out.println(progress);
        if (mCallBack != null)
            mCallBack.progress_cb(progress);
    }

    //core call back
    public void Backupprogress_cb(double progress) {
        System.out.println(progress);
        KLog.d("ConnectJNI--Backupprogress_cb:" + progress);
        if (mCallBack != null)
            mCallBack.Backupprogress_cb(progress);
    }

    // core call back
    public void BackupResult_cb(int result, String id) {
        // The log labels the backup result as a step and the id as a result; the listener receives
        // them in their real order.
        KLog.d("ConnectJNI--transferStep: step:" + result + " result:" + id);
        if (mCallBack != null)
            mCallBack.BackupResult_cb(result, id);
    }

    public static void main(String[] args) {
    }

    /**
     * The ordering of these constants fixes their ordinal values, which is what the logging prints
     * for ConnectUserInteraction. Inserting or reordering constants changes those numbers.
     */
    public static enum ConnectStep {
        Init,
        checkDriver,
        SearchDriver,
        DownloadDriver,
        DecompressDriver,
        InstallDriver,
        InstallDriverFinish,
        WaitDevice,
        Ready,
        UpdateDaemon,
        InstallDaemon,
        StartDaemon,
        StopDaemon,
        LoadInfo,
        Finished,
    }

    public static enum ConnectType {
        USB,
        WIFI,
    }

    public static enum ConnectUserInteraction {
        NeedDebuggingMode,
        NeedPwd,
        NeedAuth,
        NeedUnlock,
        NeedReplug,
        NeedReboot,
    }

    public static enum MobilePlatform {
        Unkown,
        Android,
        IOS,
        IPod,
        Symbian,
        WinPhone,
        BlackBerry,
    }

    public static enum State {
        Unkonw,
        Success,
        Cancel,
        Fail,
        DeviceRemove,
        Timeout,
    }

    public static enum DeviceMode {
        Normal,
        Recovery,
        DFU,
        Restore,
        Download,
        Bootloader,
    }

    public static enum SocialAppKind {
        /**
         * Each id is a distinct single bit: for example, 1 << 2 = 4 and 1 << 11 = 2048. The int
         * kind arguments of the social-app native methods take plain ints, not this enum.
         */
        WhatsApp_Social(1),
        WABusiness_Social(1 << 2),

        WeChat_Social(1 << 3),
        Line_Social(1 << 4),
        Kik_Social(1 << 5),
        Viber_Social(1 << 6),
        FacebookMessenger_Social(1 << 7),

        // only transfer db
        WhatsAppDB_Only(1 << 8),
        WABusinessDB_Only(1 << 9),

        // messages and call logs (OTGManager)
        Sms(1 << 10),
        SmsAndCallLog(1 << 11),

        ;
        /**
         * This field is public and not final, so any caller can change a constant's id for the
         * whole process.
         */
        public int id;

        SocialAppKind(int id) {
            this.id = id;
        }


    }


    /**
     * This and the later result classes are inner, not static, classes, so each instance holds a
     * reference to a ConnectJNI. Native code has to supply that outer instance when it constructs
     * one.
     */
    public class IError {
        public int code;
        public String errorDesc;

        IError(int code, String desc) {
            this.code = code;
            this.errorDesc = desc;
        }
    }

    /**
     * The numeric id and the uuid string are held separately. toString prints the uuid before the
     * id.
     */
    public class ID {
        public int id;
        public String uuid;

        ID(int id, String uuid) {
            this.id = id;
            this.uuid = uuid;
        }

        @Override
        public String toString() {
            return "ID{" +
                    ", uuid=" + uuid +
                    ", id=" + id +
                    '}';
        }
    }

    /**
     * Describes one connected device as reported in a ConnectResult. It carries the platform, the
     * vid/pid pair, the ID, the display name, the connection type and the device mode.
     */
    public class Node {
        public MobilePlatform platform;
        public int vid;
        public int pid;
        public ID id;
        public String display_name;
        public ConnectType connect_type;
        public DeviceMode mode;

        Node(MobilePlatform platform, int vid, int pid, ID id, String display_name, ConnectType connect_type, DeviceMode mode) {
            this.platform = platform;
            this.vid = vid;
            this.pid = pid;
            this.id = id;
            this.display_name = display_name;
            this.connect_type = connect_type;
            this.mode = mode;
        }

        @Override
        public String toString() {
            return "Node{" +
                    "platform=" + platform +
                    ", vid=" + vid +
                    ", pid=" + pid +
                    ", id=" + id +
                    ", display_name='" + display_name + '\'' +
                    ", connect_type=" + connect_type +
                    ", mode=" + mode +
                    '}';
        }
    }

    /**
     * Delivered once per connection attempt through onConnectResult. The error field holds a code
     * and a description alongside the state.
     */
    public class ConnectResult {
        public State state;
        public Node node;
        public IError error;

        public ConnectResult(State state, Node node, IError error) {
            this.state = state;
            this.node = node;
            this.error = error;
        }

        @Override
        public String toString() {
            return "ConnectResult{" +
                    "state=" + state +
                    ", node=" + node +
                    ", error=" + error +
                    '}';
        }
    }

    /**
     * Has no constructor, so any field that native code does not set keeps its default: null for
     * the strings and 0 for vid and pid.
     */
    public class INode {
        public String disPlayName;
        public String uuid;
        public int vid;
        public int pid;

        @Override
        public String toString() {
            return "INode{" +
                    ", vid=" + vid +
                    ", pid=" + pid +
                    ", uuid=" + uuid +
                    ", disPlayName='" + disPlayName + "}";
        }
    }

    /**
     * Returned by getBaseInfo. The trailing comments show sample values for one device model. The
     * capacity fields are longs, so sizes above 2^31 fit.
     */
    public class BaseInfo {
        public String BasebandVersion; // "06.13.03"
        public int BoardId; // 24
        public String BuildVersion; // "14B72"
        public int ChipID; // 35154;
        public String DeviceClass; // "iPhone"
        public String DeviceColor; // "1"
        public String DeviceName; // "iPhone 6"
        public String HardwareModel; // "N61AP"
        public boolean HasSiDP; // true
        public String ProductName; // "iPhone OS"
        public String ProductType; // "iPhone7,1"
        public String ProductVersion; // "8.0"
        public long UniqueChipID;
        public String UniqueDeviceID;
        public String WiFiAddress;
        public String SerialNumber;
        public String IMEI;
        public String Language; // "en"
        public String Locale; // "US"
        public long SystemDiskCapacity;
        public long DiskTotalCapacity;
        public long DataTotalCapacity;
        public long DataAvailableCapacity;
        public long DataUsedCapacity;

        /**
         * The 24 parameters must stay in this order and keep these types, because native code that
         * builds this object matches the constructor by its exact signature.
         */
        BaseInfo(String basebandVersion, int boardId, String buildVersion, int chipID, String deviceClass, String deviceColor, String deviceName, String hardwareModel, boolean hasSiDP, String productName, String productType, String productVersion, long uniqueChipID, String uniqueDeviceID, String wiFiAddress, String serialNumber, String IMEI, String language, String locale, long systemDiskCapacity, long diskTotalCapacity, long dataTotalCapacity, long dataAvailableCapacity, long dataUsedCapacity) {
            BasebandVersion = basebandVersion;
            BoardId = boardId;
            BuildVersion = buildVersion;
            ChipID = chipID;
            DeviceClass = deviceClass;
            DeviceColor = deviceColor;
            DeviceName = deviceName;
            HardwareModel = hardwareModel;
            HasSiDP = hasSiDP;
            ProductName = productName;
            ProductType = productType;
            ProductVersion = productVersion;
            UniqueChipID = uniqueChipID;
            UniqueDeviceID = uniqueDeviceID;
            WiFiAddress = wiFiAddress;
            SerialNumber = serialNumber;
            this.IMEI = IMEI;
            Language = language;
            Locale = locale;
            SystemDiskCapacity = systemDiskCapacity;
            DiskTotalCapacity = diskTotalCapacity;
            DataTotalCapacity = dataTotalCapacity;
            DataAvailableCapacity = dataAvailableCapacity;
            DataUsedCapacity = dataUsedCapacity;
        }

        @Override
        public String toString() {
            return "BaseInfo{" +
                    "BasebandVersion='" + BasebandVersion + '\'' +
                    ", BoardId=" + BoardId +
                    ", BuildVersion='" + BuildVersion + '\'' +
                    ", ChipID=" + ChipID +
                    ", DeviceClass='" + DeviceClass + '\'' +
                    ", DeviceColor='" + DeviceColor + '\'' +
                    ", DeviceName='" + DeviceName + '\'' +
                    ", HardwareModel='" + HardwareModel + '\'' +
                    ", HasSiDP=" + HasSiDP +
                    ", ProductName='" + ProductName + '\'' +
                    ", ProductType='" + ProductType + '\'' +
                    ", ProductVersion='" + ProductVersion + '\'' +
                    ", UniqueChipID=" + UniqueChipID +
                    ", UniqueDeviceID='" + UniqueDeviceID + '\'' +
                    ", WiFiAddress='" + WiFiAddress + '\'' +
                    ", SerialNumber='" + SerialNumber + '\'' +
                    ", IMEI='" + IMEI + '\'' +
                    ", Language='" + Language + '\'' +
                    ", Locale='" + Locale + '\'' +
                    ", SystemDiskCapacity=" + SystemDiskCapacity +
                    ", DiskTotalCapacity=" + DiskTotalCapacity +
                    ", DataTotalCapacity=" + DataTotalCapacity +
                    ", DataAvailableCapacity=" + DataAvailableCapacity +
                    ", DataUsedCapacity=" + DataUsedCapacity +
                    '}';
        }
    }

    /**
     * Its three methods mirror the three private handlers above. They run on whatever thread the
     * native side calls from.
     */
    public interface IOnConnect {
        void onStepChange(int step);

        void onUserInteraction(ConnectUserInteraction userInteraction);

        void onConnectResult(ConnectResult result);
    }

    /**
     * Its four methods mirror the public callbacks above. Progress arrives as a double, and the
     * backup result comes as an int code with a string id.
     */
    public interface onTransferCallBack {
        void transferStep(int index, int result);

        void progress_cb(double progress);

        void Backupprogress_cb(double progress);

        void BackupResult_cb(int result, String id);

    }

}
