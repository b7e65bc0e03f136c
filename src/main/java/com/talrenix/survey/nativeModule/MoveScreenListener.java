/*
 * CallbackHub relays the view model's abbcBalance value to this single callback.
 */
package com.talrenix.survey.nativeModule;

public interface MoveScreenListener {
    void onMoveScreen(String screen);
}
