package com.galvitro.wo.access;

/**
 * Record operations for API 16 and up: the same as API 15's.
 */
class JellyBeanRecordImpl extends IceCreamSandwichMr1RecordImpl {
}
