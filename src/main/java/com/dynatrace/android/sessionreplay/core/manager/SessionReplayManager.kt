/*
 * Acts as the single process-wide entry point for session replay. It wires the tracking,
 * configuration, crash and scheduling collaborators and drives them from a lifecycle state machine
 * whose start, record and stop callbacks land in onStart, onRecord and onStop. Work leaves this
 * object as tasks that enqueueTask hands to one shared TaskManager, but only after onStart has
 * stored the application context, because execute silently drops blocks before that. A shared
 * TrackingState carries the current visit id that logs, background handling and stopping all read.
 * onStart must run before onRecord or onStop, which use the crash listener it creates.
 */
package com.dynatrace.android.sessionreplay.core.manager

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import com.dynatrace.android.agent.SessionReplayStateNotifier
import com.dynatrace.android.agent.crash.CrashCatcher
import com.dynatrace.android.agent.crash.CrashListener
import com.dynatrace.android.lifecycle.appstate.ApplicationStateListener
import com.dynatrace.android.lifecycle.appstate.ApplicationStateTracker
import com.dynatrace.android.lifecycle.callback.ActivityComponentIdentifier
import com.dynatrace.android.lifecycle.callback.ComponentIdentifier
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.TrackingState
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationController
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationControllerProvider
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationWrapper
import com.dynatrace.android.sessionreplay.core.configuration.TransmissionMode
import com.dynatrace.android.sessionreplay.core.configuration.masking.MaskingComposeConfigurationProvider
import com.dynatrace.android.sessionreplay.core.configuration.masking.MaskingLevelConfig
import com.dynatrace.android.sessionreplay.core.executor.Task
import com.dynatrace.android.sessionreplay.core.executor.TaskManager
import com.dynatrace.android.sessionreplay.core.executor.TaskManagerImpl
import com.dynatrace.android.sessionreplay.core.injection.AgentInjection
import com.dynatrace.android.sessionreplay.core.manager.listeners.SessionReplayCrashListener
import com.dynatrace.android.sessionreplay.core.manager.model.SessionStateConfiguration
import com.dynatrace.android.sessionreplay.core.observer.EventsObserver
import com.dynatrace.android.sessionreplay.core.observer.TrackingObserverProvider
import com.dynatrace.android.sessionreplay.core.reactnative.RnUiChangeCapturer
import com.dynatrace.android.sessionreplay.core.scheduler.SecondaryProcessServiceConnector
import com.dynatrace.android.sessionreplay.core.scheduler.SyncScheduler
import com.dynatrace.android.sessionreplay.core.scheduler.SyncSchedulerCoroutines
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveAgentConfigurationUseCase
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveTransmissionModeUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.TrackRageTapUseCase
import com.dynatrace.android.sessionreplay.core.usecases.log.SaveLogUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.SaveScreenshotUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.CreateSessionUseCase
import com.dynatrace.android.sessionreplay.core.utils.DiceSimulatorImpl
import com.dynatrace.android.sessionreplay.core.utils.generateUUID
import com.dynatrace.android.sessionreplay.core.utils.isMainThread
import com.dynatrace.android.sessionreplay.core.executor.createSessionTask
import com.dynatrace.android.sessionreplay.core.executor.saveAgentConfigTask
import com.dynatrace.android.sessionreplay.core.executor.saveLogTask
import com.dynatrace.android.sessionreplay.core.executor.saveTransmissionModeTask
import com.dynatrace.android.sessionreplay.core.executor.stopFlowTask
import com.dynatrace.android.sessionreplay.core.executor.trackRageTap
import com.dynatrace.android.sessionreplay.data.screenshots.ScreenshotInfoHelper
import com.dynatrace.android.sessionreplay.data.screenshots.hashing.MD5ByteArrayHasher
import com.dynatrace.android.sessionreplay.model.Log
import com.dynatrace.android.sessionreplay.tracking.TrackingManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Main class that manages the library.
 */
internal object SessionReplayManager : ContextExecutor, CoroutineScope {

    /**
     * Assigned only in onStart, so reading any of these earlier throws
     * UninitializedPropertyAccessException; appContext is instead checked with isInitialized, and
     * that check gates all task execution.
     */
    private lateinit var syncScheduler: SyncScheduler
    private lateinit var crashListener: CrashListener
    private lateinit var appContext: Context

    /**
     * Volatile because it may be assigned on one thread and read in onRecord or onStop on another;
     * while it is null, state changes are simply not reported.
     */
    @Volatile
    internal var sessionReplayStateNotifier: SessionReplayStateNotifier? = null

    /**
     * Built in init from the DSL below; it is also the lock that setTransmissionMode synchronizes
     * on.
     */
    internal val lifecycleHandler: LifecycleStateMachine

    private val taskManager: TaskManager = TaskManagerImpl()

    /**
     * Shared with the crash handler, configuration handler, sync scheduler and events observer, so
     * they all see the same current visit id.
     */
    private val trackingState = TrackingState()
    /**
     * Receives this object as its executor, so it can only reach a context after onStart has set
     * it.
     */
    private val secondaryProcessServiceConnector = SecondaryProcessServiceConnector(this)

    internal val configHandler: ConfigurationHandler
    private val configControllerProvider: ConfigurationControllerProvider =
        ConfigurationControllerProvider()
    private val trackingObserverProvider: TrackingObserverProvider = TrackingObserverProvider()
    /**
     * Passes this object as executor, so crash handling runs work only once onStart has stored the
     * context.
     */
    private val crashHandler: CrashHandler =
        CrashHandlerImpl(
            executor = this,
            trackingState = trackingState,
            taskManager = taskManager
        )
    private val deviceResolutionProvider: DeviceResolutionProvider = DeviceResolutionProviderImpl()
    private val sessionStateCalculator: SessionStateCalculator = SessionStateCalculatorImpl()
    private val srParamCalculator: SrParamCalculator = SrParamCalculatorImpl()
    private val applicationStateTracker =
        ApplicationStateTracker(ActivityComponentIdentifier() as ComponentIdentifier)
    /**
     * Forwards each captured React Native UI change through trackCrossPlatformEvent, so it is
     * tracked only when the capturer invokes it on the main thread and otherwise becomes a warning
     * and session log.
     */
    private val rnUiChangeCapturer = RnUiChangeCapturer {
        trackCrossPlatformEvent("ReactNativeUIChange")
    }

    /**
     * Runs once, on first access to the object; configHandler and lifecycleHandler are assigned
     * here because they need this object and the fields initialized above.
     */
    init {
        val randomizer = DiceSimulatorImpl()

        // The builder gets its own DiceSimulatorImpl instance as randomizer; nothing else in this
        // object uses it.
        configHandler = ConfigurationHandlerImpl(
            executor = this,
            trackingState = trackingState,
            taskManager = taskManager,
            deviceResolutionProvider = deviceResolutionProvider,
            sessionStateConfigurationBuilder = SessionStateConfiguration.Builder(randomizer),
            sessionStateCalculator = sessionStateCalculator,
            srParamCalculator = srParamCalculator,
        )

        // The qualified receiver makes each call reach this object's private method rather than
        // the builder function of the same name.
        lifecycleHandler = lifecycleStateMachine {
            onStart { application, configurationWrapper ->
                this@SessionReplayManager.onStart(application, configurationWrapper)
            }

            onRecord {
                this@SessionReplayManager.onRecord()
            }

            onStop {
                this@SessionReplayManager.onStop(it)
            }
        }
    }

    /**
     * Each read creates a new Job, so coroutines launched through separate reads of this scope do
     * not share a parent job; the work runs on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    /**
     * Sets the custom Masking Configuration to the SDK.
     *
     * @see MaskingLevelConfig
     */
    fun setMaskingConfiguration(maskingLevelConfig: MaskingLevelConfig) {
        // Writes nativeMaskingConfigProvider, a separate property from the
        // defaultNativeMaskingConfigProvider that onStart sets, and does so whether or not the
        // agent has started.
        TrackingManager.configurationApi.nativeMaskingConfigProvider = maskingLevelConfig
    }

    fun setReactNativeUiChangeTrackingEnabled(enabled: Boolean) {
        rnUiChangeCapturer.setEnabled(enabled)
    }

    /**
     * Called at the end of onStart with the configured compose flag; the default native masking
     * level is always Safest.
     */
    private fun setDefaultMaskingConfiguration(composeEnabled: Boolean) {
        MaskingComposeConfigurationProvider.updateComposeEnabled(composeEnabled)

        TrackingManager.configurationApi.defaultNativeMaskingConfigProvider =
            MaskingLevelConfig.Safest
    }

    /**
     * Saves the transmission mode, if the agent has been started.
     *
     * @param transmissionMode the transmission mode as enum
     * @see [com.dynatrace.android.sessionreplay.core.configuration.TransmissionMode]
     */
    fun setTransmissionMode(transmissionMode: TransmissionMode) {
        // Locks on lifecycleHandler so the isStarted check and the enqueue are not interleaved
        // with other code synchronizing on the same object.
        synchronized(lifecycleHandler) {
            // Before start the mode is dropped, not kept for later.
            if (!lifecycleHandler.isStarted) {
                return
            }

            enqueueTask(
                saveTransmissionModeTask(
                    SaveTransmissionModeUseCase.Params(
                        transmissionMode = transmissionMode
                    )
                )
            )
        }
    }

    /**
     * A null view tracks the full screen, otherwise only the view's part; off the main thread
     * nothing is tracked and a warning plus session log are produced instead.
     */
    fun trackCustomEvent(name: String, view: View?) {
        if (isMainThread()) {
            if (view == null) {
                TrackingManager.trackingApi.trackCustomFull(name)
            } else {
                TrackingManager.trackingApi.trackCustomPartial(name, view)
            }
        } else {
            processCustomEventOnBackground()
        }
    }

    fun trackCustomEvent(name: String, rect: Rect) {
        if (isMainThread()) {
            TrackingManager.trackingApi.trackCustomArea(name, rect)
        } else {
            processCustomEventOnBackground()
        }
    }

    /**
     * timestamp and screenshot default to null and are passed on unchanged to the tracking API.
     */
    fun trackCrossPlatformEvent(
        name: String,
        timestamp: Long? = null,
        screenshot: Bitmap? = null,
    ) {
        if (isMainThread()) {
            TrackingManager.trackingApi.trackCrossPlatformEvent(name, timestamp, screenshot)
        } else {
            processOnBackground("Trying to track Cross Platform event in a background thread")
        }
    }

    private fun processCustomEventOnBackground() {
        processOnBackground("Trying to track custom event in a background thread")
    }

    /**
     * The message goes to the local logger and, when a visit is active, is also persisted as a
     * session log.
     */
    private fun processOnBackground(logMsg: String) {
        DTLogger.warning(logMsg)

        sendSessionLog(logMsg)
    }

    private fun sendSessionLog(logMsg: String) {
        // Without a current visit id the log is skipped, since each Log is created for a visit id.
        trackingState.currentVisitId?.let {
            val log = Log(it, logMsg)
            enqueueTask(
                saveLogTask(
                    SaveLogUseCase.Params(log)
                )
            )
        }
    }

    /**
     * All tasks go through execute, so a task enqueued before onStart has stored appContext is
     * discarded rather than queued.
     */
    fun enqueueTask(task: Task) {
        execute {
            taskManager.enqueueTask(it, task)
        }
    }

    /**
     * Sends a rage tap event.
     *
     * @param startTime timestamp of the first touch of the rage tap
     * @param endTime timestamp of the last touch of the rage tap
     * @param numOfTouches number of touches of the rage tap
     */
    fun onRageTap(startTime: Long, endTime: Long, numOfTouches: Int) {
        // The values are wrapped as given into the use case params and go through the same
        // context-gated queue as other tasks.
        enqueueTask(
            trackRageTap(
                TrackRageTapUseCase.Params(startTime, endTime, numOfTouches)
            )
        )
    }

    /**
     * Runs the block synchronously on the caller's thread with the application context, or does
     * nothing if onStart has not run yet.
     */
    override fun execute(block: (Context) -> Unit) {
        if (this::appContext.isInitialized) {
            block(appContext)
        }
    }

    /**
     * Same gate as execute, additionally handing this object as the coroutine scope, whose context
     * is Dispatchers.IO with a fresh Job.
     */
    override fun executeWithCoroutine(block: (Context, CoroutineScope) -> Unit) {
        if (this::appContext.isInitialized) {
            block(appContext, this)
        }
    }

    private fun onStart(application: Application, configurationWrapper: ConfigurationWrapper) {
        // Must come first: every later enqueueTask, including the one in updateAgentConfig, is
        // dropped until appContext is set.
        appContext = application.applicationContext

        updateAgentConfig(configurationWrapper)

        // Created before the events observer below, which takes this scheduler; the image
        // threshold comes from the configuration.
        syncScheduler = SyncSchedulerCoroutines(
            executor = this,
            taskManager = taskManager,
            trackingState = trackingState,
            imageKbThreshold = configurationWrapper.syncImageKbThreshold
        )

        // The secondary process service connector is started only when newLogicForSecondaryAllowed
        // is true.
        if (newLogicForSecondaryAllowed) {
            secondaryProcessServiceConnector.start()
        }

        // Must precede AgentInjection.get() further down, which supplies the screenshot use case.
        AgentInjection.init(appContext)
        val configurationController = ConfigurationController(application)
        configControllerProvider.setConfigurationController(configurationController)

        // The listener is registered before the tracker is hooked into activity callbacks, so the
        // first activity transitions already reach onForeground and onBackground.
        applicationStateTracker.registerAppStateListener(getAppStateListener())
        application.registerActivityLifecycleCallbacks(applicationStateTracker)
        rnUiChangeCapturer.register(application)

        val byteArrayHasher = MD5ByteArrayHasher()
        val screenshotInfoCreator = ScreenshotInfoHelper(byteArrayHasher)
        val saveScreenshotUseCase: SaveScreenshotUseCase = AgentInjection.get().dataAccessUseCaseFactory.getSaveTmpScreenshotUseCase()

        // The observer is only stored here; onRecord subscribes it to TrackingManager.
        trackingObserverProvider.setTrackingObserver(EventsObserver(this, trackingState, taskManager, screenshotInfoCreator, saveScreenshotUseCase, syncScheduler))

        // Created here and used by onRecord and onStop to register and unregister with
        // CrashCatcher, which is why those must not run before onStart.
        crashListener = SessionReplayCrashListener(crashHandler)

        TrackingManager.init(
            application = application,
            triggerFlavor = configurationWrapper.triggerFlavor
        )

        setDefaultMaskingConfiguration(configurationWrapper.composeEnabled)

        DTLogger.info("Session replay agent started.")
    }

    private fun getAppStateListener() = object : ApplicationStateListener {
        override fun onForeground() {
            // Each foreground transition starts a new session with a freshly generated UUID and
            // then re-evaluates session state from server configuration.
            enqueueTask(createSessionTask(CreateSessionUseCase.Params(uuid = generateUUID())))
            configHandler.updateSessionStateBasedOnServerConfig()
        }

        override fun onBackground() {
            // Stops the current visit without forced deletion before the tracking state is closed,
            // so the stop task still receives the visit id.
            trackingState.currentVisitId?.let {
                enqueueTask(stopFlowTask(it, false))
            }

            trackingState.close()
        }
    }

    /**
     * Hooks up event tracking and crash capture, then reports the enabled state to the notifier if
     * one is set.
     */
    private fun onRecord() {
        TrackingManager.subscribe(trackingObserverProvider.getTrackingObserver())
        CrashCatcher.registerUncaughtExceptionListener(crashListener)

        DTLogger.info("[SessionReplayStateNotifier] session_replay_enabled = true (onRecord)")

        sessionReplayStateNotifier?.onSessionReplayStateChanged(true)

        DTLogger.info("Session replay agent working.")
    }

    /**
     * Undoes what onRecord registered, then ends the current visit, passing forceDelete into the
     * stop flow task.
     */
    private fun onStop(forceDelete: Boolean) {
        TrackingManager.unsubscribe()
        CrashCatcher.unregisterUncaughtExceptionListener(crashListener)

        DTLogger.info("[SessionReplayStateNotifier] session_replay_enabled = false (onStop, forceDelete=$forceDelete)")

        sessionReplayStateNotifier?.onSessionReplayStateChanged(false)

        trackingState.currentVisitId?.let { id ->
            enqueueTask(stopFlowTask(id, forceDelete))
            // Clearing the id keeps a later onBackground from enqueuing a second stop for the same
            // visit and stops new session logs from being attached to it.
            trackingState.currentVisitId = null
        }

        DTLogger.info("Session replay agent stopped.")
    }

    /**
     * Enables logging as configured and stores the app id, beacon url, logging & certificate
     * validation settings.
     */
    private fun updateAgentConfig(config: ConfigurationWrapper) {
        // Logging is switched before the save task is queued, so log calls from here on follow the
        // configured setting.
        DTLogger.enableLogs(config.loggingEnabled)

        enqueueTask(
            saveAgentConfigTask(
                SaveAgentConfigurationUseCase.Params(
                    config.appId,
                    config.beaconUrl,
                    config.loggingEnabled,
                    config.certificateValidation
                )
            )
        )
    }
}
