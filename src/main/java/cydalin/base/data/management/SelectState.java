package cydalin.base.data.management;

/** How much of a list is chosen. */
public enum SelectState {
    ALL, Section, None
}
