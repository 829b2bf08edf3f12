/*
 * Immutable value that pairs a day number with a forwarded-message count; two instances are equal
 * when both fields match.
 */
package app.repository;

public final class DailyForwardCount {

    public final long epochDay;

    public final int count;

    public DailyForwardCount(long epochDay, int count) {
        this.epochDay = epochDay;
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DailyForwardCount)) {
            return false;
        }
        DailyForwardCount that = (DailyForwardCount) other;
        if (this.epochDay != that.epochDay) {
            return false;
        }
        return this.count == that.count;
    }

    @Override
    public final int hashCode() {
        long epochDay = this.epochDay;
        // Folds the long into an int by xoring its two halves, then mixes in count: epochDay 19000
        // and count 3 give 19000 * 31 + 3 = 589003.
        return ((int) (epochDay ^ (epochDay >>> 32))) * 31 + this.count;
    }

    @Override
    public final String toString() {
        return "DailyForwardCount(epochDay=" + this.epochDay + ", count=" + this.count + ")";
    }
}
