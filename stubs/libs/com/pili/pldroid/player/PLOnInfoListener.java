// Stand-in for the Qiniu PLDroid Player SDK (not served here): PLOnInfoListener.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
