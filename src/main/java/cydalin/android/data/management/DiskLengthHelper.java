/*
 * Works out the byte length a media-scan entry should count. It uses the on-disk size when the
 * path names a regular file, and otherwise the size supplied from metadata. A file reporting zero
 * bytes yields length 0 with skipItem set, so the caller leaves it out.
 */
package cydalin.android.data.management;

import android.text.TextUtils;

import java.io.File;

/**
 * 媒体库扫描里对 {@link File#length()} 的校验（0 字节项跳过、避免空路径构造 File）。
 */
public final class DiskLengthHelper {

    private DiskLengthHelper() {
    }

    /**
     * @param dataPath 媒体文档中的绝对路径
     * @param mediaSizeFromDoc 数据库 / 元数据已给出的大小（仅在无法作为文件读取 length 时回退）
     */
    public static ScanLengthResult resolveForMediaScan(String dataPath, long mediaSizeFromDoc) {
        // A null or empty path returns before any File is built, so the entry keeps its metadata
        // size.
        if (TextUtils.isEmpty(dataPath)) {
            return new ScanLengthResult(mediaSizeFromDoc, false);
        }
        try {
            File file = new File(dataPath);
            // Directories, missing paths and other non-regular entries fall back to the metadata
            // size and are never skipped.
            if (!file.isFile()) {
                return new ScanLengthResult(mediaSizeFromDoc, false);
            }
            long length = file.length();
            if (length == 0L) {
                return new ScanLengthResult(0L, true);
            }
            return new ScanLengthResult(length, false);
        } catch (SecurityException e) {
            return new ScanLengthResult(mediaSizeFromDoc, false);
        }
    }

    /**
     * @param length 归一化后的「计数」长度（可能因 0 字节置 0）
     * @param skipItem 为 true 时当前项不参与收录
     */
    public static final class ScanLengthResult {
        public final long length;
        public final boolean skipItem;

        public ScanLengthResult(long length, boolean skipItem) {
            this.length = length;
            this.skipItem = skipItem;
        }
    }
}
