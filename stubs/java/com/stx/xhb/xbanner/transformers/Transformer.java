/*
 * Stand-in for XBanner (com.xhb:xbanner), which no registry serves. It shows its pages through
 * the code's loader and reports a tap on a page.
 */
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
