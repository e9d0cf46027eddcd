package com.dradelio.raapi;

/**
 * Storage of the transfer list in the project.
 */
public interface TransferItemsDb {
}
