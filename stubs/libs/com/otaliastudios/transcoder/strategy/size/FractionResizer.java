// Shim for the Transcoder library: the code imports FractionResizer from its 0.9 package
// (strategy.size); the served 0.10.5 has it in com.otaliastudios.transcoder.resize.
package com.otaliastudios.transcoder.strategy.size;

public class FractionResizer extends com.otaliastudios.transcoder.resize.FractionResizer {

    public FractionResizer(float fraction) {
        super(fraction);
    }
}
