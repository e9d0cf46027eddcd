package com.dradelio.raapi.structures;

// RMT-PILL option byte at 230 (aux input pin options).
@StructureAnnotation(dataLength = 1)
public class RmtOptions extends RaStructureImpl {
}
