/*
 * Provides two fixed composable bodies behind one three-argument function, chosen at each invoke
 * by the kind field. Kind 0 reads the changed mask from the third argument, then either skips or
 * builds one layout node with a Box measure policy; its modifier fills the space, clips to a
 * rounded shape sized from the AppTheme dimens, applies the theme's danger colour and padding, and
 * its only child is a white trash icon. Any other kind emits a premium notice text. Neither branch
 * reads the first argument, and both return Unit.
 */
package app.ui;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import ir.solvevex.smsredirector.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import static androidx.compose.ui.res.StringResources_androidKt.stringResource;

// kind 0: swipe-to-dismiss background with a delete icon; otherwise the premium-required notice.
public final class SwipeDismissContentLambda implements Function3 {
    /**
     * Final and set once, so an instance always takes the same branch. The two shared constants at
     * the bottom are the only instances created in this file.
     */
    public final int kind;

    public SwipeDismissContentLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) o1;
                // o1 must be a Composer and o2 a Number, or these casts throw ClassCastException
                // before anything is emitted.
                int changed = ((Number) o2).intValue();
                // Bits 0 and 4 of changed pick the skip path. With 16, 16 and 0x11 = 16, so the
                // body is skipped when getSkipping() also holds. With 17 or 0 it always redraws.
                if ((changed & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    androidx.compose.runtime.ProvidableCompositionLocal<AppTheme> themeLocal = ThemeKt.LocalAppTheme;
                    // Corner radius comes from the current AppTheme dimens, not from a fixed
                    // value.
                    Shape shape = ComposeInterop.roundedCornerShape(((AppTheme) composer.consume(themeLocal)).getDimens().getCornerRadius());
                    // The chain reads inside out: fillMaxSize, then the clip to the rounded shape,
                    // then ComposeInterop.background with the danger colour and a rectangle shape,
                    // then ComposeInterop.padding with 24 and 0.
                    Modifier modifier = ComposeInterop.padding(
                        ComposeInterop.background(
                            ClipKt.clip(SizeKt.fillMaxSize(Modifier.Companion, 1f), shape),
                            ((AppTheme) composer.consume(themeLocal)).colors.getDanger(),
                            RectangleShapeKt.getRectangleShape()
                        ),
                        24f,
                        0.0f
                    );
                    // CenterEnd places the icon at the end side, vertically centred. The false
                    // argument keeps the child's minimum constraints from being propagated.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenterEnd(), false);
                    // The key hash, the current locals and the materialized modifier are taken
                    // before startReusableNode. They therefore describe the calling position, and
                    // the setters below write them into the node.
                    int keyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    Function0 constructor = ComposeUiNode.Companion.getConstructor();
                    // The icon call sits between startReusableNode() and the closing endNode(); moving it
                    // after endNode() takes it out of this block.
                    composer.startReusableNode();
                    // A node is created only while inserting. On later compositions useNode keeps
                    // the existing node at this position.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposeInterop.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeInterop.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The key hash is written while inserting, or when rememberedValue() no longer matches
                    // the keyHash captured above.
                    if (composer.getInserting() || !Integer.valueOf(keyHash).equals(composer.rememberedValue())) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash);
                    }
                    ComposeInterop.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                    // The label is resolved from R.string.delete with the current composer. The
                    // size, the white colour and the two trailing int masks are fixed values.
                    UiComponents.vectorIcon(
                        "trash",
                        null,
                        22f,
                        0.0f,
                        ColorKt.Color(0xFFFFFFFF),
                        stringResource(R.string.delete, composer, 0),
                        composer,
                        24966,
                        10
                    );
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
            default: {
                // This branch has no changed-mask check, so the notice is emitted on every call,
                // and o2 is never read.
                Composer composer = (Composer) o1;
                // The label is resolved from R.string.premium_required_filters. Its colour comes
                // from ComposeInterop.secondary on the current colour scheme, and its style is the
                // theme's bodySmall.
                ComposeInterop.text(
                    stringResource(R.string.premium_required_filters, composer, 0),
                    ComposeInterop.secondary((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())),
                    ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall(),
                    composer,
                    0
                );
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * These are shared instances. Any kind other than 0 gives the premium notice, so 1 is only
     * the second value.
     */
    public static final SwipeDismissContentLambda DISMISS_BACKGROUND = new SwipeDismissContentLambda(0);

    public static final SwipeDismissContentLambda PREMIUM_NOTICE = new SwipeDismissContentLambda(1);
}
