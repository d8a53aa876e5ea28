/*
 * Plain holder for one media record: its type, message id, local path and URI, timestamp, origin,
 * duration and length, plus a video check based on the path.
 */
package com.cydalin.wa.domain.model.profile;

import java.util.Locale;

public class MsgStoreInfoBean {
    public int media_type;
    public long message_id;

    public String filePath;
    public String fileUri;
    public long timestamp;
    public int origin;
    private boolean isVideo = false;

    public boolean isVideo() {
        if (filePath != null && filePath.isEmpty() == false) {
            String path = filePath.toLowerCase(Locale.US);

            // Matched on the lower-cased path's ending, so "/a/clip.MP4" gives true; a null or
            // empty path keeps the last answer, false at first.
            isVideo = path.endsWith("mp4")
                    || path.endsWith("rm")
                    || path.endsWith("rmvb")
                    || path.endsWith("mkv")
                    || path.endsWith("avi")
                    || path.endsWith("flv");
        }

        return isVideo;
    }

    public long media_duration;
    public long fileLength;


}
