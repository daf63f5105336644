// Stand-in for the Qiniu PLDroid Player SDK (not served here): PLOnErrorListener.
package com.pili.pldroid.player;

public interface PLOnErrorListener {

    /** The stream could not be opened (e.g. the anchor is not pushing it). */
    int ERROR_CODE_OPEN_FAILED = -2;

    boolean onError(int errorCode);
}
