package com.evnerex.mediator;

/**
 * mediator item status
 */

public enum MediatorPartnerStatus {

    /**
     * Outcome each partner reports; any FAILURE makes Mediator retry.
     */
    STATUS_SUCCESS,

    STATUS_FAILURE
}
