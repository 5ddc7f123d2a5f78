/*
 * Holds an UpdatePresent created in its private constructor and exposes no other members.
 */
package com.syritra.yiban.model.update;

import com.syritra.yiban.present.update.UpdatePresent;

public class UpdateModelManager {
    private UpdatePresent updatePresent;

    private UpdateModelManager() {
        updatePresent = new UpdatePresent();
    }


}
