/*
 * Player listener that is also told when loading starts and ends.
 */
package com.syritra.yiban.player;

public interface PlayerLoadingListener extends PlayerListener {

    void onLoadingStart();

    void onLoadingEnd();

}
