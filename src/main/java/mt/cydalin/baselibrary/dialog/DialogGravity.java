package mt.cydalin.baselibrary.dialog;

/**
 * Where a dialog stands on the screen.
 */
public enum DialogGravity {
    Top, Center, Bottom
}
