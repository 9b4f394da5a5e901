/*
 * Declares an empty generic interface with a type parameter D and no methods.
 */
package com.galvitro.wo.callback;

public interface Callback<D> {
}
