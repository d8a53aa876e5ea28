package cydalin.android.data.management;

/** One scanned file or database of a data type: where it is, its size, and whether it is chosen. */
public class FileItem {
    public String mId;
    public String mPath;
    public String mName;
    public long mLength;
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** The number of records the item holds; a plain file is one. */
    public long getTotalCount() {
        return 1;
    }
}
