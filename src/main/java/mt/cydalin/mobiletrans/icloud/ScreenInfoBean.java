/*
 * Plain data holder for a progress string, a done flag and a remaining-time string; the
 * one-argument constructor leaves both strings null.
 */
package mt.cydalin.mobiletrans.icloud;

public class ScreenInfoBean {
    public String progress;
    public boolean isDone;
    public String remiainingTime;

    public ScreenInfoBean(boolean isDone) {
        this.isDone = isDone;
    }

    public ScreenInfoBean(String progress, boolean isDone, String remiainingTime) {
        this.progress = progress;
        this.isDone = isDone;
        this.remiainingTime = remiainingTime;
    }

}
