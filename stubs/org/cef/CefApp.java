package org.cef;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.cef.callback.CefCommandLine;
import org.cef.handler.CefAppHandler;

/**
 * STAND-IN for the patched browser host's CefApp: no Chromium, nothing is started and no native
 * library is loaded. getInstance walks the states of the real one and calls the app handler as
 * the real one does before Chromium starts: onBeforeCommandLineProcessing for the browser
 * process ("") with a command line held in memory, then onContextInitialized. createClient makes
 * the stand-in CefClient.
 */
public class CefApp {

    /**
     * The states of the real CefApp; the app handler interfaces of JCEF name this type.
     */
    public enum CefAppState {
        NONE, NEW, INITIALIZING, INITIALIZED, INITIALIZATION_FAILED, SHUTTING_DOWN, TERMINATED
    }

    private static CefApp self;
    private static CefAppHandler appHandler_;
    private static volatile CefAppState state_ = CefAppState.NONE;

    /**
     * The flow is always on in the host, so its callers take their checked path (null checks on
     * the focused browser and on the library loader).
     */
    public static boolean isFlowEnabled() {
        return true;
    }

    public static synchronized void addAppHandler(CefAppHandler appHandler) {
        if (self != null) {
            throw new IllegalStateException("Must be called before CefApp is initialized");
        }
        appHandler_ = appHandler;
    }

    /**
     * The arguments and settings configure Chromium, which the stand-in does not start.
     */
    public static synchronized CefApp getInstance(String[] args, CefSettings settings) {
        if (self == null) {
            self = new CefApp();
        }
        return self;
    }

    private CefApp() {
        setState(CefAppState.NEW);
        setState(CefAppState.INITIALIZING);
        if (appHandler_ != null) {
            appHandler_.onBeforeCommandLineProcessing("", new CommandLine());
        }
        setState(CefAppState.INITIALIZED);
        if (appHandler_ != null) {
            appHandler_.onContextInitialized();
        }
    }

    private static void setState(CefAppState state) {
        state_ = state;
        if (appHandler_ != null) {
            appHandler_.stateHasChanged(state);
        }
    }

    public synchronized CefClient createClient() {
        if (state_ != CefAppState.INITIALIZED) {
            throw new IllegalStateException("Can't create client in state " + state_);
        }
        return new CefClient();
    }

    /**
     * The command line of the browser process, in memory; it starts empty, as no process was
     * started with switches.
     */
    private static final class CommandLine implements CefCommandLine {
        private String program_ = "";
        private final Map<String, String> switches_ = new HashMap<>();
        private final Vector<String> arguments_ = new Vector<>();

        @Override public void reset() { switches_.clear(); arguments_.clear(); }
        @Override public String getProgram() { return program_; }
        @Override public void setProgram(String program) { program_ = program; }
        @Override public boolean hasSwitches() { return !switches_.isEmpty(); }
        @Override public boolean hasSwitch(String name) { return switches_.containsKey(name); }
        @Override public String getSwitchValue(String name) { return switches_.get(name); }
        @Override public Map<String, String> getSwitches() { return Collections.unmodifiableMap(switches_); }
        @Override public void appendSwitch(String name) { switches_.put(name, ""); }
        @Override public void appendSwitchWithValue(String name, String value) { switches_.put(name, value); }
        @Override public boolean hasArguments() { return !arguments_.isEmpty(); }
        @Override public Vector<String> getArguments() { return new Vector<>(arguments_); }
        @Override public void appendArgument(String argument) { arguments_.add(argument); }
    }
}
