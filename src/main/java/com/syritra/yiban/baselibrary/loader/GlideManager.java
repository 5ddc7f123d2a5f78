/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.syritra.yiban.baselibrary.loader;

public class GlideManager {
}
