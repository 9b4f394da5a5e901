/*
 * Adds nothing to IceCreamSandwichRecordImpl; RecordCompat picks it for ICS MR1 devices below
 * Jelly Bean.
 */
package com.galvitro.wo.access;

class IceCreamSandwichMr1RecordImpl extends IceCreamSandwichRecordImpl {

}
