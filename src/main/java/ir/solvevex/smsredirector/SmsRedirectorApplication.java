package ir.solvevex.smsredirector;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.DelegatingWorkerFactory;

import app.repository.TemplateRepository;

import di.AppComponent;
import app.di.ObjectHolder;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import tasks.StartupTask;


public final class SmsRedirectorApplication extends Application implements Configuration.Provider, GeneratedComponentManager<Object> {
    public TemplateRepository templateRepository;
    public boolean initialized = false;

    public DelegatingWorkerFactory workerFactory;

    public final ApplicationComponentManager component;
    public final CoroutineScope scope;

    public SmsRedirectorApplication() {
        this.component = new ApplicationComponentManager(new ObjectHolder(0, this));
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        this.scope = CoroutineScopeKt.CoroutineScope(job.plus(dispatcher));
    }

    // Injects the application's dependencies once, then runs the platform onCreate.
    public final void initialize() {
        // The flag keeps the dependency lookups to one run even if initialize is called again.
        // super.onCreate below still runs on every call.
        if (!initialized) {
            initialized = true;
            AppComponent component = (AppComponent) this.component.generatedComponent();
            this.workerFactory = new DelegatingWorkerFactory();
            this.templateRepository = (TemplateRepository) component.templateRepositoryProvider.get();
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return component.generatedComponent();
    }

    // WorkManager starts on demand with this configuration (its own initializer is not registered).
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    @Override
    public final void onCreate() {
        // Dependencies are set before the startup task is launched, so the task, given this
        // application, finds templateRepository and workerFactory already assigned.
        initialize();
        // Launches the startup coroutine in the application scope.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupTask(this, null, 5));
    }
}
