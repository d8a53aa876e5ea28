/*
 * Groups VideoInfo entries under one day string in yyyy-MM-dd form, with a selection flag and
 * count. Equality and hashing use only the day, so hash sets and maps keep one header per day, and
 * sorting orders headers by the parsed day.
 */
package cydalin.web.file.transfer.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoHeader implements Comparable<VideoHeader> {
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	public String day = "";
	public boolean isSelected = false;
	public int selectNum = 0;
	public List<VideoInfo> subVideos = new ArrayList<>();

	public VideoHeader(String day){
		this.day = day;
	}

	@Override
	public int hashCode() {
		return day.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof VideoHeader){
			return ((VideoHeader)o).day.equals(day);
		}
		return super.equals(o);
	}

	// Newest day first; an unparseable day falls back to the current date
	@Override
	public int compareTo(VideoHeader videoHeader) {
		Date date1 = new Date();
		Date date2 = new Date();
		try {
			date1 = formatter.parse(day);
			date2 = formatter.parse(videoHeader.day);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The argument's date comes first, which reverses natural order, so a later day gives a
		// negative result and sorts ahead.
		return date2.compareTo(date1);
	}
}
