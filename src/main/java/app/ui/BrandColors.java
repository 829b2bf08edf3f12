package app.ui;

/**
 * Immutable palette of 28 colors stored as longs. The fields, the constructor parameters, equals,
 * hashCode and toString all list the colors in the same order. A new color has to go into all five
 * places at the same position.
 */
public final class BrandColors {
    public final long paper;
    public final long surface;
    public final long surface2;
    public final long ink;
    public final long inkSoft;
    public final long line;
    public final long teal;
    public final long tealDeep;
    public final long tealInk;
    public final long tealSoft;
    public final long tealSoftInk;
    public final long yellow;
    public final long yellowInk;
    public final long yellowSoft;
    public final long yellowSoftInk;
    public final long coral;
    public final long coralInk;
    public final long coralSoft;
    public final long coralSoftInk;
    public final long green;
    public final long greenSoft;
    public final long greenSoftInk;
    public final long blue;
    public final long blueSoft;
    public final long blueSoftInk;
    public final long violet;
    public final long violetSoft;
    public final long violetSoftInk;

    /**
     * Every parameter is a long, so two colors passed in swapped positions still compile and
     * quietly produce a wrong palette. The argument order must match the field declarations
     * exactly.
     */
    public BrandColors(long paper, long surface, long surface2, long ink, long inkSoft, long line, long teal, long tealDeep, long tealInk, long tealSoft, long tealSoftInk, long yellow, long yellowInk, long yellowSoft, long yellowSoftInk, long coral, long coralInk, long coralSoft, long coralSoftInk, long green, long greenSoft, long greenSoftInk, long blue, long blueSoft, long blueSoftInk, long violet, long violetSoft, long violetSoftInk) {
        this.paper = paper;
        this.surface = surface;
        this.surface2 = surface2;
        this.ink = ink;
        this.inkSoft = inkSoft;
        this.line = line;
        this.teal = teal;
        this.tealDeep = tealDeep;
        this.tealInk = tealInk;
        this.tealSoft = tealSoft;
        this.tealSoftInk = tealSoftInk;
        this.yellow = yellow;
        this.yellowInk = yellowInk;
        this.yellowSoft = yellowSoft;
        this.yellowSoftInk = yellowSoftInk;
        this.coral = coral;
        this.coralInk = coralInk;
        this.coralSoft = coralSoft;
        this.coralSoftInk = coralSoftInk;
        this.green = green;
        this.greenSoft = greenSoft;
        this.greenSoftInk = greenSoftInk;
        this.blue = blue;
        this.blueSoft = blueSoft;
        this.blueSoftInk = blueSoftInk;
        this.violet = violet;
        this.violetSoft = violetSoft;
        this.violetSoftInk = violetSoftInk;
    }

    /**
     * Two palettes are equal only when all 28 fields match. The checks run in declaration order
     * and return false at the first field that differs, so a different paper value exits before
     * any other field is read.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrandColors brandColors)) {
            return false;
        }
        if (!e1.w_2.c(this.paper, brandColors.paper)) {
            return false;
        }
        if (!e1.w_2.c(this.surface, brandColors.surface)) {
            return false;
        }
        if (!e1.w_2.c(this.surface2, brandColors.surface2)) {
            return false;
        }
        if (!e1.w_2.c(this.ink, brandColors.ink)) {
            return false;
        }
        if (!e1.w_2.c(this.inkSoft, brandColors.inkSoft)) {
            return false;
        }
        if (!e1.w_2.c(this.line, brandColors.line)) {
            return false;
        }
        if (!e1.w_2.c(this.teal, brandColors.teal)) {
            return false;
        }
        if (!e1.w_2.c(this.tealDeep, brandColors.tealDeep)) {
            return false;
        }
        if (!e1.w_2.c(this.tealInk, brandColors.tealInk)) {
            return false;
        }
        if (!e1.w_2.c(this.tealSoft, brandColors.tealSoft)) {
            return false;
        }
        if (!e1.w_2.c(this.tealSoftInk, brandColors.tealSoftInk)) {
            return false;
        }
        if (!e1.w_2.c(this.yellow, brandColors.yellow)) {
            return false;
        }
        if (!e1.w_2.c(this.yellowInk, brandColors.yellowInk)) {
            return false;
        }
        if (!e1.w_2.c(this.yellowSoft, brandColors.yellowSoft)) {
            return false;
        }
        if (!e1.w_2.c(this.yellowSoftInk, brandColors.yellowSoftInk)) {
            return false;
        }
        if (!e1.w_2.c(this.coral, brandColors.coral)) {
            return false;
        }
        if (!e1.w_2.c(this.coralInk, brandColors.coralInk)) {
            return false;
        }
        if (!e1.w_2.c(this.coralSoft, brandColors.coralSoft)) {
            return false;
        }
        if (!e1.w_2.c(this.coralSoftInk, brandColors.coralSoftInk)) {
            return false;
        }
        if (!e1.w_2.c(this.green, brandColors.green)) {
            return false;
        }
        if (!e1.w_2.c(this.greenSoft, brandColors.greenSoft)) {
            return false;
        }
        if (!e1.w_2.c(this.greenSoftInk, brandColors.greenSoftInk)) {
            return false;
        }
        if (!e1.w_2.c(this.blue, brandColors.blue)) {
            return false;
        }
        if (!e1.w_2.c(this.blueSoft, brandColors.blueSoft)) {
            return false;
        }
        if (!e1.w_2.c(this.blueSoftInk, brandColors.blueSoftInk)) {
            return false;
        }
        if (!e1.w_2.c(this.violet, brandColors.violet)) {
            return false;
        }
        if (!e1.w_2.c(this.violetSoft, brandColors.violetSoft)) {
            return false;
        }
        if (!e1.w_2.c(this.violetSoftInk, brandColors.violetSoftInk)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the 28 per-field hashes left to right with multiplier 31, over the same fields equals
     * compares, so equal palettes hash alike. With just two fields a and b this would be hash(a) *
     * 31 + hash(b), e.g. 2 * 31 + 5 = 67. The running product leaves int range well before the
     * last field and wraps, which is intended.
     */
    @Override
    public final int hashCode() {
        return ((((((((((((((((((((((((((b6.v_2.a(this.paper) * 31 + b6.v_2.a(this.surface)) * 31 + b6.v_2.a(this.surface2)) * 31 + b6.v_2.a(this.ink)) * 31 + b6.v_2.a(this.inkSoft)) * 31 + b6.v_2.a(this.line)) * 31 + b6.v_2.a(this.teal)) * 31 + b6.v_2.a(this.tealDeep)) * 31 + b6.v_2.a(this.tealInk)) * 31 + b6.v_2.a(this.tealSoft)) * 31 + b6.v_2.a(this.tealSoftInk)) * 31 + b6.v_2.a(this.yellow)) * 31 + b6.v_2.a(this.yellowInk)) * 31 + b6.v_2.a(this.yellowSoft)) * 31 + b6.v_2.a(this.yellowSoftInk)) * 31 + b6.v_2.a(this.coral)) * 31 + b6.v_2.a(this.coralInk)) * 31 + b6.v_2.a(this.coralSoft)) * 31 + b6.v_2.a(this.coralSoftInk)) * 31 + b6.v_2.a(this.green)) * 31 + b6.v_2.a(this.greenSoft)) * 31 + b6.v_2.a(this.greenSoftInk)) * 31 + b6.v_2.a(this.blue)) * 31 + b6.v_2.a(this.blueSoft)) * 31 + b6.v_2.a(this.blueSoftInk)) * 31 + b6.v_2.a(this.violet)) * 31 + b6.v_2.a(this.violetSoft)) * 31 + b6.v_2.a(this.violetSoftInk);
    }

    /**
     * Each color appears as name=value in declaration order, all in one string.
     */
    @Override
    public final String toString() {
        return "BrandColors(paper=" + e1.w_2.i(this.paper) + ", surface=" + e1.w_2.i(this.surface) + ", surface2=" + e1.w_2.i(this.surface2) + ", ink=" + e1.w_2.i(this.ink) + ", inkSoft=" + e1.w_2.i(this.inkSoft) + ", line=" + e1.w_2.i(this.line) + ", teal=" + e1.w_2.i(this.teal) + ", tealDeep=" + e1.w_2.i(this.tealDeep) + ", tealInk=" + e1.w_2.i(this.tealInk) + ", tealSoft=" + e1.w_2.i(this.tealSoft) + ", tealSoftInk=" + e1.w_2.i(this.tealSoftInk) + ", yellow=" + e1.w_2.i(this.yellow) + ", yellowInk=" + e1.w_2.i(this.yellowInk) + ", yellowSoft=" + e1.w_2.i(this.yellowSoft) + ", yellowSoftInk=" + e1.w_2.i(this.yellowSoftInk) + ", coral=" + e1.w_2.i(this.coral) + ", coralInk=" + e1.w_2.i(this.coralInk) + ", coralSoft=" + e1.w_2.i(this.coralSoft) + ", coralSoftInk=" + e1.w_2.i(this.coralSoftInk) + ", green=" + e1.w_2.i(this.green) + ", greenSoft=" + e1.w_2.i(this.greenSoft) + ", greenSoftInk=" + e1.w_2.i(this.greenSoftInk) + ", blue=" + e1.w_2.i(this.blue) + ", blueSoft=" + e1.w_2.i(this.blueSoft) + ", blueSoftInk=" + e1.w_2.i(this.blueSoftInk) + ", violet=" + e1.w_2.i(this.violet) + ", violetSoft=" + e1.w_2.i(this.violetSoft) + ", violetSoftInk=" + e1.w_2.i(this.violetSoftInk) + ")";
    }
}
