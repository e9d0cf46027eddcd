package com.dradelio.raapi.structures;

// RAH Smart RoomData record, the same 16-byte layout as RAPacketRoomBlock.
@StructureAnnotation(dataLength = 16)
public class RAHSmartRoomBlock extends RAPacketRoomBlock {
}
