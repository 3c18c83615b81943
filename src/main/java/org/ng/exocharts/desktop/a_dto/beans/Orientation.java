/*
 * Two constants naming horizontal or vertical orientation.
 */
package org.ng.exocharts.desktop.a_dto.beans;

public enum Orientation {HORIZONTAL, VERTICAL}
