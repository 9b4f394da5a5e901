/*
 * An empty final class with no members or state.
 */
package com.galvitro.wo;

public final class Placeholder {}
