/*
 * Holds one purchasable plan as a product id plus four int fields. Equality, hashing and the text
 * form all use the same five fields, so equal options always hash alike.
 */
package app.ui;

public final class PremiumPlanOption {
    public final String productId;
    public final int label;
    public final int price;
    public final int per;
    public final int months;

    public PremiumPlanOption(String productId, int label, int price, int per, int months) {
        this.productId = productId;
        this.label = label;
        this.price = price;
        this.per = per;
        this.months = months;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PremiumPlanOption)) return false;
        PremiumPlanOption that = (PremiumPlanOption) o;
        // productId is dereferenced on this side, so it must not be null. The int fields compare
        // by value.
        return this.productId.equals(that.productId)
                && this.label == that.label
                && this.price == that.price
                && this.per == that.per
                && this.months == that.months;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31, and int overflow wraps. For example, with
        // a productId hash h and all ints zero, the result is h * 923521, that is h * 31^4.
        return (((((this.productId.hashCode() * 31 + this.label) * 31
                + this.price) * 31) + this.per) * 31) + this.months;
    }

    @Override
    public String toString() {
        return "PremiumPlanOption(productId="
                + this.productId
                + ", label="
                + this.label
                + ", price="
                + this.price
                + ", per="
                + this.per
                + ", months="
                + this.months
                + ")";
    }
}
