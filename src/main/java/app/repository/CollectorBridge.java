/*
 * Maps each preferences snapshot to one typed setting and emits it downstream, with the mode fixed
 * at construction. Each emit has two entries. On a first call, emit makes a mode-specific
 * continuation with label 1, reads and defaults the value, and hands it on. On a resumption, the
 * matching continuation comes back with a negative label, and emit only checks the downstream
 * result. passOn and resumed give the two ways out: COROUTINE_SUSPENDED while downstream waits,
 * and Unit once it is done.
 */
package app.repository;

import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector that the stores' {@code data.map { prefs -> ... }} compiles to: mode picks the
 * mapping and the continuation class of a suspended emit. Modes 5 to 8 read the settings (defaults:
 * onboarding not complete, foreground service on, Persian, system theme); mode 10 reads the day's
 * forward count.
 */
public final class CollectorBridge implements FlowCollector {

  public final FlowCollector downstream;

  public final int mode;

  public CollectorBridge(FlowCollector downstream, int mode) {
    this.downstream = downstream;
    this.mode = mode;
  }

  @Override
  public final Object emit(Object value, Continuation continuation) {
    // A negative label is the resumption mark set by the continuation's invokeSuspend.
    switch (this.mode) {
        case 5: {
            // A matching continuation with a negative label means downstream has finished with the
            // earlier value, so no preference is read again.
            if (continuation instanceof OnboardingCompleteEmitContinuation && ((OnboardingCompleteEmitContinuation) continuation).label < 0) {
                return resumed(((OnboardingCompleteEmitContinuation) continuation).result);
            }
            OnboardingCompleteEmitContinuation frame = new OnboardingCompleteEmitContinuation(this, continuation);
            // The label is set before downstream can suspend, and invokeSuspend later adds the
            // sign bit to it.
            frame.label = 1;
            Boolean completed = ((Preferences) value).get(AppSettingsStore.onboardingCompleteKey);
            return passOn(completed != null ? completed : Boolean.FALSE, frame);
        }
        case 6: {
            if (continuation instanceof ForegroundServiceEmitContinuation && ((ForegroundServiceEmitContinuation) continuation).label < 0) {
                return resumed(((ForegroundServiceEmitContinuation) continuation).result);
            }
            ForegroundServiceEmitContinuation frame = new ForegroundServiceEmitContinuation(this, continuation);
            frame.label = 1;
            Boolean enabled = ((Preferences) value).get(AppSettingsStore.foregroundServiceKey);
            return passOn(enabled != null ? enabled : Boolean.TRUE, frame);
        }
        case 7: {
            if (continuation instanceof AppLanguageEmitContinuation && ((AppLanguageEmitContinuation) continuation).label < 0) {
                return resumed(((AppLanguageEmitContinuation) continuation).result);
            }
            AppLanguageEmitContinuation frame = new AppLanguageEmitContinuation(this, continuation);
            frame.label = 1;
            String stored = ((Preferences) value).get(AppSettingsStore.appLanguageKey);
            AppLanguage language = AppLanguage.Persian;
            // Matching is by exact, case-sensitive name: stored "English" gives English, while
            // "english", "en" or no value leave Persian.
            for (AppLanguage candidate : AppLanguage.values()) {
                if (candidate.name().equals(stored)) language = candidate;
            }
            return passOn(language, frame);
        }
        case 8: {
            if (continuation instanceof AppThemeModeEmitContinuation && ((AppThemeModeEmitContinuation) continuation).label < 0) {
                return resumed(((AppThemeModeEmitContinuation) continuation).result);
            }
            AppThemeModeEmitContinuation frame = new AppThemeModeEmitContinuation(this, continuation);
            frame.label = 1;
            String stored = ((Preferences) value).get(AppSettingsStore.appThemeModeKey);
            AppThemeMode themeMode = AppThemeMode.System;
            // Stored "Dark" gives Dark, while "dark" or a missing value leave System.
            for (AppThemeMode candidate : AppThemeMode.values()) {
                if (candidate.name().equals(stored)) themeMode = candidate;
            }
            return passOn(themeMode, frame);
        }
        case 10: {
            if (continuation instanceof DailyForwardCountEmitContinuation && ((DailyForwardCountEmitContinuation) continuation).label < 0) {
                return resumed(((DailyForwardCountEmitContinuation) continuation).result);
            }
            DailyForwardCountEmitContinuation frame = new DailyForwardCountEmitContinuation(this, continuation);
            frame.label = 1;
            // Each key defaults on its own, so a stored count with no day gives
            // DailyForwardCount(0, count).
            Long epochDay = ((Preferences) value).get(ForwardCountStore.epochDayKey);
            Integer count = ((Preferences) value).get(ForwardCountStore.countKey);
            return passOn(new DailyForwardCount(epochDay != null ? epochDay : 0L, count != null ? count : 0), frame);
        }
        default:
            // A mode without a case, such as 9, throws on the first value emitted.
            throw new IllegalStateException("No mapping for collector mode " + this.mode);
    }
  }

  private Object passOn(Object mapped, Continuation frame) {
    // The frame goes downstream as the continuation, so a suspension resumes through the frame's
    // invokeSuspend.
    Object emitted = this.downstream.emit(mapped, frame);
    // COROUTINE_SUSPENDED must pass up unchanged so the caller suspends too; any other return
    // means downstream finished, and emit yields Unit.
    return emitted == CoroutineSingletons.COROUTINE_SUSPENDED ? emitted : Unit.INSTANCE;
  }

  private static Object resumed(Object result) {
    // On resumption, a failed downstream emit is rethrown here to the collector's caller.
    ResultKt.throwOnFailure(result);
    return Unit.INSTANCE;
  }
}
