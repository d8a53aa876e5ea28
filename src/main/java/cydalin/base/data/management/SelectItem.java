package cydalin.base.data.management;

import cydalin.android.data.management.FileItem;

/**
 * A choosable entry of a selection page. A leaf holds one FileItem (value) standing for
 * itemCount records of length bytes; count and selectCount are its leaves and the chosen ones.
 */
public class SelectItem {
    public int count;
    public int selectCount;
    public int itemCount;
    public long length;
    public boolean selected;
    public Object value;

    public void initLeaf(int count, long length, FileItem item) {
        this.count = count;
        this.length = length;
        this.value = item;
        this.selected = item != null && item.isSelect();
        this.selectCount = selected ? count : 0;
    }

    public void changeSelected(boolean selected) {
        this.selected = selected;
        this.selectCount = selected ? count : 0;
        if (value instanceof FileItem) {
            ((FileItem) value).setSelect(selected);
        }
    }
}
