package com.dradelio.raapi;

/**
 * An input device whose number of inputs varies by model.
 */
public interface VariableInputDevice {
}
