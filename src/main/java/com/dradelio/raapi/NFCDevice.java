package com.dradelio.raapi;

/**
 * A device configured over NFC, identified by its NFC tag UID.
 */
public interface NFCDevice {
}
