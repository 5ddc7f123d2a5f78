package com.syritra.yiban.player;

/**
 * Declares no methods, so implementing it adds no behavior.
 */
public interface Player {
}
