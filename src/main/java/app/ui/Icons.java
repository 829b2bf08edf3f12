/*
 * Keeps a fixed table of named icon outlines as SVG path strings, plus an empty shared cache typed
 * for ImageVector objects. The static initializer creates both once, when the class first loads.
 * Nothing in this class reads the table or fills the cache. Names such as "check" and "alert",
 * which StatusRow passes as arguments, are keys of this table.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.Map;

/**
 * Declared abstract and holding only statics, so it works as a namespace and cannot be
 * instantiated directly.
 */
public abstract class Icons {
    // SVG path data of each icon, keyed by icon name
    public static final Map<String, String> icons;
    /**
     * Starts empty. Its String keys and ImageVector values let it hold one vector per name, and
     * since it is static, anything stored in it stays for as long as the class is loaded.
     */
    public static final HashMap<String, ImageVector> iconCache;

    static {
        icons = MapsKt.mapOf(new Pair("home", "M3 10.5 12 3l9 7.5M5 9.5V20h5v-6h4v6h5V9.5"), new Pair("rules", "M8 6h13M8 12h13M8 18h13M3 6h.01M3 12h.01M3 18h.01"), new Pair("send", "M14 3.5 21 12l-7 8.5M3.5 12H20"), new Pair("forward", "M13 5l7 7-7 7M4 5l7 7-7 7"), new Pair("template", "M3 4.5h18v15H3zM3 9h18M9 9v10.5"), new Pair("logs", "M5 3.5h11l3 3V20.5H5zM9 9h6M9 13h6M9 17h3"), new Pair("settings", "M6 5v14M6 5a2 2 0 1 0 0 .01M18 5v6m0 8V11m0 0a2 2 0 1 0 0-.01M12 19v-6m0-8v6m0 0a2 2 0 1 0 0 .01"), new Pair("sliders", "M4 7h10M18 7h2M4 17h2M10 17h10M14 5v4M8 15v4"), new Pair("plus", "M12 5v14M5 12h14"), new Pair("check", "M5 12.5 10 17.5 19.5 6.5"), new Pair("checkCircle", "M21 12a9 9 0 1 1-3.6-7.2M8.5 12l2.5 2.5L20 5"), new Pair("x", "M6 6l12 12M18 6 6 18"), new Pair("chevL", "M15 5l-7 7 7 7"), new Pair("chevR", "M9 5l7 7-7 7"), new Pair("chevDown", "M5 9l7 7 7-7"), new Pair("chevUp", "M5 15l7-7 7 7"), new Pair("phone", "M5 4h4l2 5-2.5 1.5a11 11 0 0 0 5 5L16 13l5 2v4a2 2 0 0 1-2 2A16 16 0 0 1 3 6a2 2 0 0 1 2-2z"), new Pair("telegram", "M21 5 3 12l5 2 2 6 3-4 5 4 3-15z"), new Pair("chat", "M4 5h16v11H9l-5 4V5z"), new Pair("bell", "M6 9a6 6 0 0 1 12 0c0 5 2 6 2 6H4s2-1 2-6M10 20a2 2 0 0 0 4 0"), new Pair("battery", "M3 8h15v8H3zM21 11v2M6.5 12h4"), new Pair("shield", "M12 3 5 6v5c0 4.5 3 7.5 7 9 4-1.5 7-4.5 7-9V6l-7-3zM9 12l2 2 4-4"), new Pair("crown", "M4 7l3.5 4L12 5l4.5 6L20 7l-1.5 11H5.5L4 7z"), new Pair("star", "M12 3.5l2.6 5.5 5.9.7-4.4 4 1.2 5.8L12 16.7 6.7 19.5l1.2-5.8-4.4-4 5.9-.7z"), new Pair("filter", "M3 5h18l-7 8v5l-4 2v-7L3 5z"), new Pair("trash", "M4 7h16M9 7V4h6v3M6 7l1 13h10l1-13"), new Pair("pencil", "M4 20h4L19 9l-4-4L4 16v4zM14 6l4 4"), new Pair("alert", "M12 4 2.5 20h19L12 4zM12 10v5M12 18h.01"), new Pair("info", "M12 21a9 9 0 1 0 0-18 9 9 0 0 0 0 18zM12 11v5M12 8h.01"), new Pair("globe", "M12 3a9 9 0 1 0 0 18 9 9 0 0 0 0-18zM3 12h18M12 3c2.5 2.5 2.5 15.5 0 18M12 3c-2.5 2.5-2.5 15.5 0 18"), new Pair("sun", "M12 7a5 5 0 1 0 0 10 5 5 0 0 0 0-10zM12 1v2M12 21v2M4 4l1.5 1.5M18.5 18.5 20 20M1 12h2M21 12h2M4 20l1.5-1.5M18.5 5.5 20 4"), new Pair("moon", "M20 14.5A8 8 0 0 1 9.5 4 8 8 0 1 0 20 14.5z"), new Pair("user", "M12 12a4 4 0 1 0 0-8 4 4 0 0 0 0 8zM4.5 20a7.5 7.5 0 0 1 15 0"), new Pair("sim", "M6 3h8l5 5v13H6zM10 21v-7h7M10 14v-3h7"), new Pair("clock", "M12 21a9 9 0 1 0 0-18 9 9 0 0 0 0 18zM12 7v5l3.5 2"), new Pair("copy", "M9 9h11v11H9zM5 15H4V4h11v1"), new Pair("more", "M12 6h.01M12 12h.01M12 18h.01"), new Pair("zap", "M13 3 4 14h7l-1 7 9-11h-7l1-7z"), new Pair("upRight", "M7 17 17 7M9 7h8v8"), new Pair("search", "M11 18a7 7 0 1 0 0-14 7 7 0 0 0 0 14zM21 21l-4-4"), new Pair("lock", "M6 11h12v9H6zM9 11V8a3 3 0 0 1 6 0v3"), new Pair("key", "M14 7a4 4 0 1 1-4 4M10 11l-6 6v3h3l1-1v-2h2v-2l2-2"), new Pair("sparkle", "M12 3l1.8 5.2L19 10l-5.2 1.8L12 17l-1.8-5.2L5 10l5.2-1.8L12 3z"), new Pair("flag", "M5 21V4M5 4c3-2 7 2 10 0v9c-3 2-7-2-10 0"), new Pair("dot", "M12 12h.01"), new Pair("inbox", "M3 13h5l1.5 3h5L21 13M3 13l3-9h12l3 9v7H3v-7z"), new Pair("arrowDown", "M12 5v14M6 13l6 6 6-6"), new Pair("refresh", "M21 12a9 9 0 1 1-2.6-6.3M21 4v5h-5"), new Pair("eye", "M2 12s3.5-7 10-7 10 7 10 7-3.5 7-10 7-10-7-10-7zM12 15a3 3 0 1 0 0-6 3 3 0 0 0 0 6z"), new Pair("grid", "M4 4h7v7H4zM13 4h7v7h-7zM4 13h7v7H4zM13 13h7v7h-7z"));
        iconCache = new HashMap<>();
    }
}
