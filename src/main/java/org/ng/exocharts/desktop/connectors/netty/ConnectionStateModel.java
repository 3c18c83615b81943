/*
 * Holds a connection's current state in an AtomicReference that starts at CLOSED and publishes
 * changes through a BehaviorSubject. setState swaps the value atomically and emits only when the
 * new state differs from the one it replaced, and stateObservable hands out a shared view of those
 * emissions.
 */
package org.ng.exocharts.desktop.connectors.netty;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.concurrent.atomic.AtomicReference;

public final class ConnectionStateModel {

    private final AtomicReference<State> state = new AtomicReference<>(State.CLOSED);
    /**
     * BehaviorSubject replays the latest emitted state to new subscribers; nothing is emitted at
     * construction, so subscribers receive nothing until the first change away from CLOSED.
     */
    private final Subject<State> stateSubject = BehaviorSubject.<State>create();

    public enum State {
        CONNECT,
        OFFLINE,
        CLOSED,
        ERROR,
        OPEN,
        LIVE,
        RELOAD
    }

    public State getState() {
        return state.get();
    }

    public void setState(State state) {
        // getAndSet returns the prior state atomically, so each concurrent caller compares against
        // the exact value it replaced; setting CLOSED while already CLOSED emits nothing.
        State oldState = this.state.getAndSet(state);
        if (state != oldState) {
            stateSubject.onNext(state);
        }
    }

    public Observable<State> stateObservable() {
        // share() multicasts one upstream subscription to all observers of the returned
        // Observable.
        return stateSubject.share();
    }
}
