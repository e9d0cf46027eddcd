package com.dradelio.raapi.structures;

// One enable bit per room 0..511; BridgeDevice edits the raw bytes (0xFF = all enabled).
@StructureAnnotation(dataLength = 64)
public class RoomEnables extends RaStructureImpl {
}
