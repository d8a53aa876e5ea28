/*
 * Holds one video's size, duration, timestamp, path and day. Equality and hashing use only path,
 * which must be non-null, so entries sharing a path count as one video.
 */
package cydalin.web.file.transfer.data;

public class VideoInfo {
	public long id;
	public long size;
	public long duration;
	public long dateTime;
	public String path;
	public String folder;
	public String strDuration;
	public String day;
	public boolean isSelected = false;

	@Override
	public boolean equals(Object o) {
		if(o instanceof VideoInfo){
			VideoInfo videoInfo = (VideoInfo) o;
			return path.equals(videoInfo.path);
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

}
