package app.ui;

import app.domain.FilterOption;
import java.util.List;

/**
 * Calls httpRequestForm again with the URL, method, header list and body, each paired with its own
 * change callback.
 */
public final class SettingsSectionLambda implements o6.e_2 {
    public final String url;
    public final o6.c_2 onUrlChange;
    public final boolean enabled;
    public final boolean showHeaders;
    public final FilterOption method;
    public final o6.c_2 onMethodChange;
    public final List headers;
    public final o6.c_2 onHeadersChange;
    public final String body;
    public final o6.c_2 onBodyChange;

    public SettingsSectionLambda(String url, o6.c_2 onUrlChange, boolean enabled, boolean showHeaders, FilterOption method, o6.c_2 onMethodChange, List headers, o6.c_2 onHeadersChange, String body, o6.c_2 onBodyChange, int i) {
        this.url = url;
        this.onUrlChange = onUrlChange;
        this.enabled = enabled;
        this.showHeaders = showHeaders;
        this.method = method;
        this.onMethodChange = onMethodChange;
        this.headers = headers;
        this.onHeadersChange = onHeadersChange;
        this.body = body;
        this.onBodyChange = onBodyChange;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        l0.p_2 composer = (l0.p_2) composerObject;
        ((Number) changed).intValue();
        // This class passes the fixed constant 818085937 to S, not 1 or a stored word. The
        // trailing constructor int is discarded, so callers cannot alter these flags.
        int updateChangedFlags = l0.d_2.S(818085937);
        DestinationEditorKt.httpRequestForm(this.url, this.onUrlChange, this.enabled, this.showHeaders, this.method, this.onMethodChange, this.headers, this.onHeadersChange, this.body, this.onBodyChange, composer, updateChangedFlags);
        return b6.a0_2.a;
    }
}
