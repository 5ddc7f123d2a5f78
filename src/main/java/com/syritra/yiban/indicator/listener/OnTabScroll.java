/*
 * An empty interface that declares no methods for implementers.
 */
package com.syritra.yiban.indicator.listener;

public interface OnTabScroll {
}
