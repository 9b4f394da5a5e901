/*
 * Serializable base of the domain classes; each subclass declares its own serialVersionUID.
 */
package com.galvitro.wo.domain;

import java.io.Serializable;

public class BaseDomain implements Serializable {

    private static final long serialVersionUID = -932138072492152987L;

}
