package com.evnerex.mediator;

/**
 * mediator item type
 */

public enum MediatorPartnerType {

    /**
     * Types Mediator can wait on before choosing doTask or retry.
     */
    CHECK_VERSION,

    GLOBAL_CONFIG
}
