package ir.solvevex.smsredirector;

import android.app.Application;

import app.input.b0_2;
import app.input.i0_2;
import app.input.o1_2;

import app.repository.TemplateRepository;

import di.AppComponent;
import di.ComponentRoot;
import app.di.ObjectHolder;

import f7.c_2;

import h7.d_2;
import h7.e_2;

import j5.f_2;

import l5.b_2;

import p4.a_2;

import tasks.StartupTask;

import java.util.Collections;
import java.util.Map;

public final class SmsRedirectorApplication extends Application implements a_2, b_2 {
    public TemplateRepository settingsRepository;
    public boolean initialized = false;

    public w3.a_2 preferences;

    public final f_2 component;
    public final c_2 scope;

    public SmsRedirectorApplication() {
        this.component = new f_2(new ObjectHolder(0, this));
        o1_2 job = b0_2.c();
        e_2 dispatcher = i0_2.a;
        this.scope = b0_2.a(a.a_2.D(job, d_2.f));
    }

    // Injects the application's dependencies once, then runs the platform onCreate.
    public final void initialize() {
        // The flag keeps the dependency lookups to one run even if initialize is called again.
        // super.onCreate below still runs on every call.
        if (!initialized) {
            initialized = true;
            AppComponent component = (AppComponent) (ComponentRoot) this.component.c();
            Map map = Collections.EMPTY_MAP;
            this.preferences = new w3.a_2();
            this.settingsRepository = (TemplateRepository) component.templateRepositoryProvider.get();
        }
        super.onCreate();
    }

    @Override
    public final Object c() {
        return component.c();
    }

    @Override
    public final void onCreate() {
        // Dependencies are set before the startup task is launched, so the task, given this
        // application, finds settingsRepository and preferences already assigned.
        initialize();
        // Launches the startup coroutine in the application scope.
        b0_2.q(scope, null, null, new StartupTask(this, null, 5), 3);
    }
}
