/*
 * Holds an immutable palette of 28 colors, each stored as a long, and gives it value semantics.
 * The constructor fills every field once, equals compares all 28 fields one by one, hashCode folds
 * them in the same order, and toString prints each one through ThemeKt.colorToString. The class
 * and these methods are final, so two palettes with the same 28 values always compare equal and
 * hash alike, which makes them usable as map or set keys.
 */
package app.ui;

public final class BrandColors {
    /**
     * The fields are public and final, so callers read them directly and a palette can only change
     * by building a new instance. Each field name is also the label that toString prints for it.
     */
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
     * All 28 parameters are longs, so passing two of them in swapped order still compiles and
     * silently swaps the colors; arguments must follow the field order exactly. Adding a color
     * means updating this constructor, equals, hashCode and toString together, or equals and
     * hashCode could disagree.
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
     * The same instance returns true at once. Otherwise the pattern match rejects null and every
     * other type, and each color is then compared with != in declaration order, with the first
     * difference returning false. The comparison is on the raw long values, bit for bit.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrandColors brandColors)) {
            return false;
        }
        if (this.paper != brandColors.paper) {
            return false;
        }
        if (this.surface != brandColors.surface) {
            return false;
        }
        if (this.surface2 != brandColors.surface2) {
            return false;
        }
        if (this.ink != brandColors.ink) {
            return false;
        }
        if (this.inkSoft != brandColors.inkSoft) {
            return false;
        }
        if (this.line != brandColors.line) {
            return false;
        }
        if (this.teal != brandColors.teal) {
            return false;
        }
        if (this.tealDeep != brandColors.tealDeep) {
            return false;
        }
        if (this.tealInk != brandColors.tealInk) {
            return false;
        }
        if (this.tealSoft != brandColors.tealSoft) {
            return false;
        }
        if (this.tealSoftInk != brandColors.tealSoftInk) {
            return false;
        }
        if (this.yellow != brandColors.yellow) {
            return false;
        }
        if (this.yellowInk != brandColors.yellowInk) {
            return false;
        }
        if (this.yellowSoft != brandColors.yellowSoft) {
            return false;
        }
        if (this.yellowSoftInk != brandColors.yellowSoftInk) {
            return false;
        }
        if (this.coral != brandColors.coral) {
            return false;
        }
        if (this.coralInk != brandColors.coralInk) {
            return false;
        }
        if (this.coralSoft != brandColors.coralSoft) {
            return false;
        }
        if (this.coralSoftInk != brandColors.coralSoftInk) {
            return false;
        }
        if (this.green != brandColors.green) {
            return false;
        }
        if (this.greenSoft != brandColors.greenSoft) {
            return false;
        }
        if (this.greenSoftInk != brandColors.greenSoftInk) {
            return false;
        }
        if (this.blue != brandColors.blue) {
            return false;
        }
        if (this.blueSoft != brandColors.blueSoft) {
            return false;
        }
        if (this.blueSoftInk != brandColors.blueSoftInk) {
            return false;
        }
        if (this.violet != brandColors.violet) {
            return false;
        }
        if (this.violetSoft != brandColors.violetSoft) {
            return false;
        }
        if (this.violetSoftInk != brandColors.violetSoftInk) {
            return false;
        }
        return true;
    }

    /**
     * Combines all 28 fields with the multiply-by-31 scheme in the same order as equals, so equal
     * palettes always get equal hashes. Long.hashCode first reduces each long to an int by XOR-ing
     * its upper and lower 32 bits.
     */
    @Override
    public final int hashCode() {
        // Worked example with only the first two terms: paper = 1 and surface = 2 give
        // Long.hashCode values 1 and 2, so the running value is 1 * 31 + 2 = 33, and the next step
        // is 33 * 31 plus the hash of surface2. The int arithmetic wraps on overflow, which is
        // harmless for a hash, but reordering the terms changes every hash value.
        return ((((((((((((((((((((((((((Long.hashCode(this.paper) * 31 + Long.hashCode(this.surface)) * 31 + Long.hashCode(this.surface2)) * 31 + Long.hashCode(this.ink)) * 31 + Long.hashCode(this.inkSoft)) * 31 + Long.hashCode(this.line)) * 31 + Long.hashCode(this.teal)) * 31 + Long.hashCode(this.tealDeep)) * 31 + Long.hashCode(this.tealInk)) * 31 + Long.hashCode(this.tealSoft)) * 31 + Long.hashCode(this.tealSoftInk)) * 31 + Long.hashCode(this.yellow)) * 31 + Long.hashCode(this.yellowInk)) * 31 + Long.hashCode(this.yellowSoft)) * 31 + Long.hashCode(this.yellowSoftInk)) * 31 + Long.hashCode(this.coral)) * 31 + Long.hashCode(this.coralInk)) * 31 + Long.hashCode(this.coralSoft)) * 31 + Long.hashCode(this.coralSoftInk)) * 31 + Long.hashCode(this.green)) * 31 + Long.hashCode(this.greenSoft)) * 31 + Long.hashCode(this.greenSoftInk)) * 31 + Long.hashCode(this.blue)) * 31 + Long.hashCode(this.blueSoft)) * 31 + Long.hashCode(this.blueSoftInk)) * 31 + Long.hashCode(this.violet)) * 31 + Long.hashCode(this.violetSoft)) * 31 + Long.hashCode(this.violetSoftInk);
    }

    /**
     * Builds a readable dump that lists every field name with its color as formatted by
     * ThemeKt.colorToString, in declaration order. The labels are typed out by hand, so renaming a
     * field does not rename its label.
     */
    @Override
    public final String toString() {
        return "BrandColors(paper=" + ThemeKt.colorToString(this.paper) + ", surface=" + ThemeKt.colorToString(this.surface) + ", surface2=" + ThemeKt.colorToString(this.surface2) + ", ink=" + ThemeKt.colorToString(this.ink) + ", inkSoft=" + ThemeKt.colorToString(this.inkSoft) + ", line=" + ThemeKt.colorToString(this.line) + ", teal=" + ThemeKt.colorToString(this.teal) + ", tealDeep=" + ThemeKt.colorToString(this.tealDeep) + ", tealInk=" + ThemeKt.colorToString(this.tealInk) + ", tealSoft=" + ThemeKt.colorToString(this.tealSoft) + ", tealSoftInk=" + ThemeKt.colorToString(this.tealSoftInk) + ", yellow=" + ThemeKt.colorToString(this.yellow) + ", yellowInk=" + ThemeKt.colorToString(this.yellowInk) + ", yellowSoft=" + ThemeKt.colorToString(this.yellowSoft) + ", yellowSoftInk=" + ThemeKt.colorToString(this.yellowSoftInk) + ", coral=" + ThemeKt.colorToString(this.coral) + ", coralInk=" + ThemeKt.colorToString(this.coralInk) + ", coralSoft=" + ThemeKt.colorToString(this.coralSoft) + ", coralSoftInk=" + ThemeKt.colorToString(this.coralSoftInk) + ", green=" + ThemeKt.colorToString(this.green) + ", greenSoft=" + ThemeKt.colorToString(this.greenSoft) + ", greenSoftInk=" + ThemeKt.colorToString(this.greenSoftInk) + ", blue=" + ThemeKt.colorToString(this.blue) + ", blueSoft=" + ThemeKt.colorToString(this.blueSoft) + ", blueSoftInk=" + ThemeKt.colorToString(this.blueSoftInk) + ", violet=" + ThemeKt.colorToString(this.violet) + ", violetSoft=" + ThemeKt.colorToString(this.violetSoft) + ", violetSoftInk=" + ThemeKt.colorToString(this.violetSoftInk) + ")";
    }
}
