package com.dradelio.raapi.structures;

// RAH Smart SceneData record, the same 16-byte layout as RAPacketSceneBlock.
@StructureAnnotation(dataLength = 16)
public class RAHSmartSceneBlock extends RAPacketSceneBlock {
}
