/*
 * Contract for translating one int position into another; implementations decide the mapping.
 */
package com.galvitro.wo.widget;

public interface PositionMapper {
	  public int mapPosition( final int position);
}
