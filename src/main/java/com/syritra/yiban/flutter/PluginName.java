/*
 * Declares an empty interface that has no members.
 */
package com.syritra.yiban.flutter;

public interface PluginName {
}
