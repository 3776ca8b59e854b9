package com.parkingwang.vehiclekeyboard;

import com.parkingwang.vehiclekeyboard.view.InputView;

/**
 * Stand-in for the parkingwang keyboard's input controller: sets the plate shown in the InputView.
 */
public class KeyboardInputController {

    private final InputView mInputView;

    KeyboardInputController(InputView inputView) {
        mInputView = inputView;
    }

    /**
     * An 8-character plate is taken as a new-energy plate.
     */
    public void updateNumber(String number) {
        mInputView.set(number, number.length() == 8);
    }

    /**
     * lockNewEnergy puts the field in new-energy mode (8 characters).
     */
    public void updateNumberLockType(String number, boolean lockNewEnergy) {
        mInputView.set(number, lockNewEnergy);
    }
}
