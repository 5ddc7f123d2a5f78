/*
 * Player listener base that adds an abstract, package-private loading-start callback.
 */
package com.syritra.yiban.player;

public abstract class PlayerAdapterListener implements PlayerListener {

    abstract void onLoadingStart();

}
