package app.ui;

/**
 * Maps CreatorSheet ordinals to switch case numbers. Each slot is filled in its own try block, so a
 * missing constant leaves that slot at 0 instead of failing class loading.
 */
public abstract class ModeSwitchMap {
    public static final int[] caseByOrdinal;

    static {
        int[] mapping = new int[CreatorSheet.values().length];
        try {
            CreatorSheet mode = CreatorSheet.Template;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CreatorSheet mode = CreatorSheet.Template;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        caseByOrdinal = mapping;
    }
}
