/*
 * Four constants naming the top, bottom, left or right side.
 */
package org.ng.exocharts.desktop.a_dto.beans;

public enum Side {TOP, BOTTOM, LEFT, RIGHT}
