package com.dradelio.raapi.structures;

// RAH Smart ChannelData record, the same 16-byte layout as RAPacketChannelBlock.
@StructureAnnotation(dataLength = 16)
public class RAHSmartChannelBlock extends RAPacketChannelBlock {
}
