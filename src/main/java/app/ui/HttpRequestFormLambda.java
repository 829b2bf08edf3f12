/*
 * A function of composer and changed value that composes the HTTP request form again from ten
 * stored values. invoke forwards them in constructor order, so the URL, the invalid flag, the
 * warning flag, the method, the headers and the body each reach httpRequestForm in the position
 * they were captured in. The incoming changed value only has to be a Number; its value never
 * reaches the form.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import app.domain.HttpMethod;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Calls httpRequestForm again with the URL, method, header list and body, each paired with its own
 * change callback.
 */
public final class HttpRequestFormLambda implements Function2 {
    public final String url;
    public final Function1 onUrlChange;
    public final boolean isUrlInvalid;
    public final boolean showInsecureWarning;
    public final HttpMethod method;
    public final Function1 onMethodChange;
    /**
     * headers is a raw List, so its element type is never checked here.
     */
    public final List headers;
    public final Function1 onHeadersChange;
    public final String body;
    public final Function1 onBodyChange;

    public HttpRequestFormLambda(String url, Function1 onUrlChange, boolean isUrlInvalid, boolean showInsecureWarning, HttpMethod method, Function1 onMethodChange, List headers, Function1 onHeadersChange, String body, Function1 onBodyChange, int i) {
        this.url = url;
        this.onUrlChange = onUrlChange;
        this.isUrlInvalid = isUrlInvalid;
        this.showInsecureWarning = showInsecureWarning;
        this.method = method;
        this.onMethodChange = onMethodChange;
        this.headers = headers;
        this.onHeadersChange = onHeadersChange;
        this.body = body;
        this.onBodyChange = onBodyChange;
    }

    /**
     * The first argument must be a Composer and the second a Number; anything else throws
     * ClassCastException, and a null second argument throws NullPointerException when it is
     * unboxed.
     */
    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        // This class passes the fixed constant 818085937 to updateChangedFlags, not 1 or a stored word. The
        // trailing constructor int is discarded, so callers cannot alter these flags.
        int updateChangedFlags = updateChangedFlags(818085937);
        // Arguments keep the field order and end with the composer and the flags computed just
        // above.
        DestinationEditorKt.httpRequestForm(this.url, this.onUrlChange, this.isUrlInvalid, this.showInsecureWarning, this.method, this.onMethodChange, this.headers, this.onHeadersChange, this.body, this.onBodyChange, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
