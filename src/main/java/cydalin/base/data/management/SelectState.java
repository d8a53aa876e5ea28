package cydalin.base.data.management;

import mt.cydalin.mobiletrans.R;

/** How much of a list is chosen, with the check-box image that shows it. */
public enum SelectState {
    ALL(R.mipmap.ic_check_on), Section(R.mipmap.ic_check_half), None(R.mipmap.ic_check_off);

    private final int imgResource;

    SelectState(int imgResource) {
        this.imgResource = imgResource;
    }

    public int getImgResource() {
        return imgResource;
    }
}
