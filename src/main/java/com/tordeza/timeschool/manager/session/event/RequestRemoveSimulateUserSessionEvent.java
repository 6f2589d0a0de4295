/*
 * Holds a single TordezaSimulate value as the payload of a simulated-user session removal request.
 */
package com.tordeza.timeschool.manager.session.event;

import com.tordeza.timeschool.enums.TordezaSimulate;

public class RequestRemoveSimulateUserSessionEvent {
    public TordezaSimulate getTordezaSimulate() {
        return tordezaSimulate;
    }

    public void setTordezaSimulate(TordezaSimulate tordezaSimulate) {
        this.tordezaSimulate = tordezaSimulate;
    }

    /**
     * The field is public as well as having accessors, so it can be changed without going through
     * the setter.
     */
    public TordezaSimulate tordezaSimulate;

    public RequestRemoveSimulateUserSessionEvent(TordezaSimulate tordezaSimulate) {
        this.tordezaSimulate = tordezaSimulate;
    }
}
