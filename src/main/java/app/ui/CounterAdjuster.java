package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableIntState;

public final class CounterAdjuster implements Function0 {
    public final int mode;
    public final MutableIntState counter;

    public CounterAdjuster(MutableIntState pagerState, int mode) {
        this.mode = mode;
        this.counter = pagerState;
    }

    @Override
    public final Object invoke() {
        // Mode 0 moves one page forward and any other mode moves one back. No bounds are checked
        // here; getIntValue() plus or minus one goes to setPage as is.
        switch (this.mode) {
            case 0:
                FontProviderTypefaces.setPage(this.counter, this.counter.getIntValue() + 1);
                break;
            default:
                FontProviderTypefaces.setPage(this.counter, this.counter.getIntValue() - 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
